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

/**
 * Loads the user's exchange log and stores it as the model's cache before reporting it.
 */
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
    public void onCodeError(int i, Response<String> response) {
        this.error.invoke();
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestFailed(int i, Response<String> response) {
        this.error.invoke();
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestSucceed(int i, Response<String> response) {
        if (response != null) {
            Function0 error = this.error;
            PrizeModelImpl model = this.model;
            Function2 success = this.success;
            String str = response.get();
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            try {
                JSONObject json = new JSONObject(str);
                // On error, nothing is written to the model, so the cache keeps its previous
                // state.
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
                if (giftList != null) {
                    int length = giftList.length();
                    for (int i2 = 0; i2 < length; i2++) {
                        // A non-object element yields null, but a bean is still added, one per
                        // array slot.
                        JSONObject myPrizeRecordJson = giftList.optJSONObject(i2);
                        MyPrizeRecordBean myPrizeRecordBean = new MyPrizeRecordBean();
                        myPrizeRecordBean.updateFromJson(myPrizeRecordJson);
                        arrayList.add(myPrizeRecordBean);
                    }
                }
                JSONArray callList = data.optJSONArray("call_list");
                if (callList != null) {
                    int length2 = callList.length();
                    for (int i3 = 0; i3 < length2; i3++) {
                        JSONObject phonePrizeRecordJson = callList.optJSONObject(i3);
                        PhonePrizeRecordBean phonePrizeRecordBean = new PhonePrizeRecordBean();
                        phonePrizeRecordBean.updateFromJson(phonePrizeRecordJson);
                        arrayList2.add(phonePrizeRecordBean);
                    }
                }
                // Both setters run before success, so the cache is already filled when callers
                // react. Empty lists are cached too and count as a hit.
                PrizeModelImpl.setMyPrizeRecords(model, AppUtil.getSnapshot(arrayList));
                PrizeModelImpl.setPhonePrizeRecords(model, AppUtil.getSnapshot(arrayList2));
                // Success receives the freshly built lists; the model holds the getSnapshot
                // results.
                success.invoke(arrayList, arrayList2);
            } catch (Exception e) {
                e.printStackTrace();
                error.invoke();
            }
        }
    }
}
