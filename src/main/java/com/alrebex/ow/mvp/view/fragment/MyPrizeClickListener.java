/*
 * Routes a click to one of two static handlers on MyPrizeFragment, chosen by the int fixed at
 * construction: 0 calls onBalanceClick, and any other value calls onRecordGoClick, each with the
 * fragment and the clicked view.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.view.View;

public final class MyPrizeClickListener implements View.OnClickListener {
    public final int type;
    public final MyPrizeFragment fragment;

    public MyPrizeClickListener(MyPrizeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        int type = this.type;
        MyPrizeFragment myPrizeFragment = this.fragment;
        switch (type) {
            case 0:
                MyPrizeFragment.onBalanceClick(myPrizeFragment, view);
                break;
            default:
                MyPrizeFragment.onRecordGoClick(myPrizeFragment, view);
                break;
        }
    }
}
