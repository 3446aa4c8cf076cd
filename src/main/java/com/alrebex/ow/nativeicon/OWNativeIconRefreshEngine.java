/*
 * Refreshes a native icon offer, ad type 14. Each server response becomes a new OfferOWNativeIcon
 * carrying the stored offer's unit id and the engine's current request id. A valid offer goes to
 * the offer callback, becomes the current offer and is reported as success; otherwise
 * AD_ERROR_OFFER is reported.
 */
package com.alrebex.ow.nativeicon;

import com.alrebex.RXError;
import com.alrebex.cache.database.entity.OfferOWNativeIcon;
import com.alrebex.out.RXAdInfo;
import com.alrebex.ow.core.base.BaseOWRefreshEngine;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class OWNativeIconRefreshEngine extends BaseOWRefreshEngine<OfferOWNativeIcon> {
    private final OfferOWNativeIcon offer;
    private final RXAdInfo adInfo;

    public OWNativeIconRefreshEngine(OfferOWNativeIcon offer, RXAdInfo adInfo, Function1<? super OfferOWNativeIcon, Unit> offerCallback) {
        super(offer, offerCallback);
        Intrinsics.checkNotNullParameter(offer, "offer");
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(offerCallback, "offerCallback");
        this.offer = offer;
        this.adInfo = adInfo;
    }


    @Override
    public int getAdType() {
        return 14;
    }

    @Override
    public void onRequestSuccess(String what, String json) throws JSONException {
        Intrinsics.checkNotNullParameter(what, "what");
        Intrinsics.checkNotNullParameter(json, "json");
        // Unlike the native engine, the ids are set before parseJson, and the offer gets no key
        // from its constructor.
        OfferOWNativeIcon tempNativeInfo= new OfferOWNativeIcon();
        tempNativeInfo.setUnitId(offer.getUnitId());
        tempNativeInfo.setRequestId(getRequestId());
        tempNativeInfo.parseJson(offer.getUnitId(),new JSONObject(json));
        if (tempNativeInfo.isParamsValid()) {
            // The callback runs before setCurOffer; for icon ads it is NativeIconOfferCallback,
            // which updates the ad's tracking fields.
            Function1<? super OfferOWNativeIcon, Unit> offerCallback = getOfferCallback();
            if (offerCallback != null) {
                offerCallback.invoke(tempNativeInfo);
            }
            setCurOffer(tempNativeInfo);
            notifyRequestSuccess();
        } else {
            notifyRequestFailure(RXError.Companion.getAD_ERROR_OFFER());
        }
    }
}
