// Stand-in for Google Mobile Ads' banner view: an empty view of the banner's size; loadAd keeps the
// request and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    /**
     * Setting the id again just overwrites it; the real AdView throws IllegalStateException.
     */
    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void loadAd(AdRequest adRequest) {
        this.request = adRequest;
    }
}
