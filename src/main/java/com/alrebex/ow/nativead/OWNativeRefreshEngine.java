/*
 * Refreshes a single native offerwall offer, reporting ad type 16 like the native load controller.
 * Each server response is parsed into a new OfferOWNative. A valid offer is handed to the offer
 * callback, becomes the current offer and is reported as success; an invalid one is reported as
 * AD_ERROR_OFFER.
 */
package com.alrebex.ow.nativead;

import com.alrebex.RXError;
import com.alrebex.cache.database.entity.OfferOWNative;
import com.alrebex.out.RXAdInfo;
import com.alrebex.ow.core.base.BaseOWRefreshEngine;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class OWNativeRefreshEngine extends BaseOWRefreshEngine<OfferOWNative> {

    private final OfferOWNative offer;
    private final RXAdInfo adInfo;

    public OWNativeRefreshEngine(OfferOWNative offer, RXAdInfo adInfo, Function1<? super OfferOWNative, Unit> offerCallback) {
        super(offer, offerCallback);
        Intrinsics.checkNotNullParameter(offer, "offer");
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(offerCallback, "offerCallback");
        this.offer = offer;
        this.adInfo = adInfo;
    }


    @Override
    public int getAdType() {
        return 16;
    }

    @Override
    public void onRequestSuccess(String what, String json) throws JSONException {
        Intrinsics.checkNotNullParameter(what, "what");
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject jObj = new JSONObject(json);
        // The key is the stored offer's unit id plus the current time; parsing uses the ad info's
        // unit id, and the stored offer's unit id is then set on the result.
        OfferOWNative tempNativeInfo = new OfferOWNative(offer.getUnitId() + System.currentTimeMillis());
        tempNativeInfo.parseJson(adInfo.getUnitId(), jObj);
        tempNativeInfo.setUnitId(offer.getUnitId());
        tempNativeInfo.setRequestId(getRequestId());
        if (tempNativeInfo.isParamsValid()) {
            // The callback runs before setCurOffer, so at that moment the engine still holds the
            // previous offer.
            Function1<? super OfferOWNative, Unit> offerCallback = getOfferCallback();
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
