/*
 * Opens the adjoe offerwall in stages. onCreate builds AdjoeParams from the placement and starts
 * Adjoe.init with the user id and the sdk_hash param. When init succeeds, InitListener installs
 * WallListener and starts the offerwall intent. WallListener dismisses the progress dialog when
 * the wall opens and finishes the activity when it closes. An init or intent failure dismisses the
 * dialog, shows a toast with the exception message and finishes.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.dialogs.DialogUtils;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeInitialisationListener;
import io.adjoe.sdk.AdjoeOfferwallListener;
import io.adjoe.sdk.AdjoeParams;

import java.util.HashMap;

import app.ui.BaseActivity;

/**
 * Opens the adjoe offerwall for the "user" extra, using "placement" and "sdk_hash" from the
 * params. Callbacks are in InitListener.
 */
public class adjoe extends BaseActivity{
    public ProgressDialog progressDialog;
    /**
     * Kept on the activity because the same params object is passed again when the offerwall
     * intent is fetched.
     */
    public AdjoeParams params;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        // Missing params or user ends the activity before init starts.
        if(d==null || u==null){finish();return;}

        progressDialog=DialogUtils.createProgressDialog(this);
        progressDialog.show();

        params = new AdjoeParams.Builder().setPlacement(d.get("placement")).build();

        Adjoe.Options options = new Adjoe.Options().setUserId(u).setParams(params);

        Adjoe.init(this, d.get("sdk_hash"), options, new InitListener(this));
    }

    static class InitListener implements AdjoeInitialisationListener {
        public final adjoe owner;

        public InitListener(adjoe owner) {
            this.owner=owner;
        }

        /**
         * The offerwall listener is set before the intent is fetched, so open and close events reach
         * WallListener.
         */
        @Override
        public final void onInitialisationFinished() {
            // Get intent from adjoe to start the offerwall activity
            Adjoe.setOfferwallListener(new WallListener(this));
            try {
                Intent intent = Adjoe.getOfferwallIntent(owner, owner.params);
                owner.startActivity(intent);
            } catch (Exception e) {if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}
                Toast.makeText(owner, "Exception: " + e.getMessage(), Toast.LENGTH_LONG).show();owner.finish();
            }
        }

        @Override
        public final void onInitialisationError(Exception e) {if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}
            Toast.makeText(owner, "InitialisationError: " + e.getMessage(), Toast.LENGTH_LONG).show();owner.finish();
        }

    }

    static class WallListener implements AdjoeOfferwallListener {
        public final InitListener parent;

        public WallListener(InitListener adjoe$1Instance) {
            parent = adjoe$1Instance;
        }

        @Override
        public final void onOfferwallOpened(String s) {
            // Clears the dialog left showing since onCreate once the wall is visible.
            if(parent.owner.progressDialog.isShowing()){parent.owner.progressDialog.dismiss();}
        }

        @Override
        public final void onOfferwallClosed(String s) {
            // The dialog is dismissed here too if it is still showing, and then the activity
            // finishes.
            if(parent.owner.progressDialog.isShowing()){parent.owner.progressDialog.dismiss();}
            parent.owner.finish();
        }
    }
}
