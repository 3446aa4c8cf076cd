/*
 * Parses the exchange-log reply into MyPrizeRecordBean entries from gift_list and
 * PhonePrizeRecordBean entries from call_list, then passes both lists to the success callback.
 * Before that it stores them on the model through setMyPrizeRecords and setPhonePrizeRecords. That
 * stored pair is what lets loadWithCallback answer later calls without a request. A status other
 * than 1, a missing data object, a transport failure or a parse exception calls the no-argument
 * error callback instead.
 */
package com.alrebex.ow.mvp.model.impl;

import com.alrebex.ow.mvp.model.entity.MyPrizeRecordBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeRecordBean;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.alrebex.rcommonlib.utils.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExchangeLogListener extends RCustomResponseListener<String> {

    final Function0 error;

    final PrizeModelImpl model;

    final Function2 success;

    public ExchangeLogListener(Function0 error, PrizeModelImpl model, Function2 success) {
        this.error = error;
        this.model = model;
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
        // With a null response neither callback is called.
        if (response != null) {
            String body = response.get();
            // Both lists are created before parsing, so an absent array still yields an empty list
            // rather than none.
            ArrayList prizeRecords = new ArrayList();
            ArrayList phoneRecords = new ArrayList();
            try {
                JSONObject json = new JSONObject(body);
                if (json.optInt("status", 2) != 1) {
                    error.invoke();
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    error.invoke();
                    return;
                }
                JSONArray giftList = data.optJSONArray("gift_list");
                // An absent gift_list is not an error. The resulting empty list is still cached
                // and, being non-null, still counts as a cache hit in loadWithCallback.
                if (giftList != null) {
                    int length = giftList.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject myPrizeRecordJson = giftList.optJSONObject(i);
                        MyPrizeRecordBean myPrizeRecordBean = new MyPrizeRecordBean();
                        myPrizeRecordBean.updateFromJson(myPrizeRecordJson);
                        prizeRecords.add(myPrizeRecordBean);
                    }
                }
                JSONArray callList = data.optJSONArray("call_list");
                if (callList != null) {
                    int length = callList.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject phonePrizeRecordJson = callList.optJSONObject(i);
                        PhonePrizeRecordBean phonePrizeRecordBean = new PhonePrizeRecordBean();
                        phonePrizeRecordBean.updateFromJson(phonePrizeRecordJson);
                        phoneRecords.add(phonePrizeRecordBean);
                    }
                }
                // The cache is written before success runs, so a loadWithCallback made from inside
                // the callback is answered from these lists.
                PrizeModelImpl.setMyPrizeRecords(model, AppUtil.getSnapshot(prizeRecords));
                PrizeModelImpl.setPhonePrizeRecords(model, AppUtil.getSnapshot(phoneRecords));
                success.invoke(prizeRecords, phoneRecords);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception inside the try ends here, including one thrown by the success
                // callback.
                error.invoke();
            }
        }
    }
}
