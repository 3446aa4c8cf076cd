package games.puzzlepanda.play.sdkoffers;

import android.content.Intent;
import android.widget.Toast;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeInitialisationListener;

class adjoe$1 implements AdjoeInitialisationListener {
    public final adjoe owner;

    public adjoe$1(adjoe owner) {
        this.owner=owner;
    }

    /**
     * The offerwall listener is set before the intent is fetched, so open and close events reach
     * adjoe$1$1.
     */
    @Override
    public final void onInitialisationFinished() {
        // Get intent from adjoe to start the offerwall activity
        Adjoe.setOfferwallListener(new adjoe$1$1(this));
        // Any failure getting or starting the offerwall shows its message and closes the activity.
        try {
            Intent intent = Adjoe.getOfferwallIntent(owner, owner.params);
            owner.startActivity(intent);
        } catch (Exception e) {if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}
            Toast.makeText(owner, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();owner.finish();
        }
    }

    /**
     * An initialisation error ends the same way: dismiss, toast, close.
     */
    @Override
    public final void onInitialisationError(Exception e) {if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}
        Toast.makeText(owner, "InitialisationError: " + e.getMessage(), Toast.LENGTH_LONG).show();owner.finish();
    }

}
