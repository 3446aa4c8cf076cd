/*
 * Parses the prize-info reply into three values and passes them to the success callback in this
 * order: the user's gold balance, InAppPrizeBean entries from gift_list, and PhonePrizeBean
 * entries from call_list. It holds no model and stores nothing, so these results are not cached. A
 * status other than 1, a missing data object, a transport failure or a parse exception calls the
 * no-argument error callback.
 */
package com.alrebex.ow.mvp.model.impl;

import com.alrebex.ow.mvp.model.entity.InAppPrizeBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class PrizeInfoListener extends RCustomResponseListener<String> {

    final Function0 error;

    /**
     * Called with (Integer gold balance, in-app prize list, phone prize list).
     */
    final Function3 success;

    public PrizeInfoListener(Function0 error, Function3 success) {
        this.error = error;
        this.success = success;
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onCodeError(int what, Response<String> response) {
        this.error.invoke();
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestFailed(int what, Response<String> response) {
        this.error.invoke();
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestSucceed(int what, Response<String> response) {
        // A null response fires neither callback.
        if (response != null) {
            String body = response.get();
            ArrayList inAppPrizes = new ArrayList();
            ArrayList phonePrizes = new ArrayList();
            try {
                JSONObject json = new JSONObject(body);
                // Status defaults to 2 when missing or non-numeric, so such a reply goes to error.
                if (json.optInt("status", 2) != 1) {
                    error.invoke();
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    error.invoke();
                    return;
                }
                // The balance is truncated toward zero, so 30.8 is passed on as 30.
                int userGold = (int) data.optDouble("user_gold", 0.0d);
                JSONArray giftList = data.optJSONArray("gift_list");
                // An absent array leaves its list empty, and success still runs with it.
                if (giftList != null) {
                    int length = giftList.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject inAppPrizeJson = giftList.optJSONObject(i);
                        InAppPrizeBean inAppPrizeBean = new InAppPrizeBean();
                        inAppPrizeBean.updateFromJson(inAppPrizeJson);
                        inAppPrizes.add(inAppPrizeBean);
                    }
                }
                JSONArray callList = data.optJSONArray("call_list");
                if (callList != null) {
                    int length = callList.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject phonePrizeJson = callList.optJSONObject(i);
                        PhonePrizeBean phonePrizeBean = new PhonePrizeBean();
                        phonePrizeBean.updateFromJson(phonePrizeJson);
                        phonePrizes.add(phonePrizeBean);
                    }
                }
                success.invoke(userGold, inAppPrizes, phonePrizes);
            } catch (Exception e) {
                e.printStackTrace();
                // This is also reached when the success callback throws, since that call sits
                // inside the try.
                error.invoke();
            }
        }
    }
}
