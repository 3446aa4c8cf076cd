package games.puzzlepanda.play.sdkoffers;

import io.adjoe.sdk.AdjoeOfferwallListener;

class adjoe$1$1 implements AdjoeOfferwallListener {
    public final adjoe$1 parent;

    public adjoe$1$1(adjoe$1 adjoe$1Instance) {
        parent = adjoe$1Instance;
    }

    @Override
    public final void onOfferwallOpened(String s) {
        // The spinner is dismissed when the wall opens, and closing the wall also closes the
        // hosting activity.
        if(parent.owner.progressDialog.isShowing()){parent.owner.progressDialog.dismiss();}
    }

    @Override
    public final void onOfferwallClosed(String s) {
        if(parent.owner.progressDialog.isShowing()){parent.owner.progressDialog.dismiss();}
        parent.owner.finish();
    }
}
