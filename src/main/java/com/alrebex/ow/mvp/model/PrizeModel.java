/*
 * Declares the prize page's model. startOffer and startTask begin an exchange and pass the outcome
 * to their success or fail callbacks. reportResult posts an order's status. The two loaders pass
 * parsed prize data to a callback or call emptyList. All remaining methods record page events from
 * the config.
 */
package com.alrebex.ow.mvp.model;

import android.content.Context;

import com.alrebex.ow.entity.OWConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The prize requests (prize/info, prize/exchange, prize/exchange/result, prize/exchange/log,
 * call/exchange) and the prize page's events. Every track method receives only the config, except
 * where an id or number is named.
 */
public interface PrizeModel {

    /**
     * Besides the user and country code, this path takes a numeric call id and a phone number.
     * success and fail are untyped Kotlin two-argument functions, so the implementation decides
     * what each one receives.
     */
    void startOffer(Context context, String userId, int callId, String phoneNumber, String cCode, Function2 success, Function2 fail);

    /**
     * Same callback shape as startOffer, but it names a prize by its string id instead of a call
     * id and phone number.
     */
    void startTask(Context context, String userId, String prizeId, String cCode, Function2 success, Function2 fail);

    /**
     * status is a plain int, and this interface gives no meaning to its values.
     */
    void reportResult(String userId, String orderId, int status);

    /**
     * This loader and loadWithTemplate differ only in the parse callback: it takes two arguments
     * here and three there. Both take a no-argument emptyList callback.
     */
    void loadWithCallback(String uid, Function2 parseDataSuccess, Function0 emptyList);

    void loadWithTemplate(String uid, Function3 parseDataSuccess, Function0 emptyList);

    void trackPrizeImpression(OWConfig owConfig);

    void trackInAppPrizeImpression(OWConfig owConfig, String prizeId);

    void trackCallChargesPrizeImpression(OWConfig owConfig);

    void trackCallChargesPrizeClick(OWConfig owConfig);

    void trackPhoneWindowImpression(OWConfig owConfig);

    void trackPhoneWindowClick(OWConfig owConfig, String phoneNumber);

    void trackPrizeClick(OWConfig owConfig);

    void trackExWindowImpression(OWConfig owConfig);

    void trackExWindowExchangeClick(OWConfig owConfig);

    void trackExWindowCloseClick(OWConfig owConfig);

    void trackCpWindowImpression(OWConfig owConfig);

    void trackCpWindowCheckPrizeClick(OWConfig owConfig);

    void trackCpWindowCloseClick(OWConfig owConfig);

    void trackPrClick(OWConfig owConfig);

    void trackPrWindowImpression(OWConfig owConfig);

    void trackPrWindowCloseClick(OWConfig owConfig);
}
