/*
 * Implements the prize model in two parts. It sends analytics events for prize-screen impressions
 * and clicks. It also issues GET requests for prize info, exchange records, prize and call
 * exchanges, and result reports, while caching the two exchange-record lists. Each request hands
 * its reply to a listener class that parses it and calls the caller's callbacks. The record
 * listener fills the cache through the static setters. A successful prize or call exchange, or any
 * outcome of reportResult, empties it. loadWithCallback answers from the cache only when both
 * lists are set. Every endpoint passes through AreaDomainManager.rewriteUrl before the request.
 */
package com.alrebex.ow.mvp.model.impl;

import android.content.Context;

import com.alrebex.http.RHttpHelper;
import com.alrebex.ow.core.manager.AreaDomainManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.PrizeModel;
import com.alrebex.ow.mvp.model.entity.MyPrizeRecordBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeRecordBean;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.tools.OWParamsBuilder;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PrizeModelImpl implements PrizeModel {
    /**
     * Null means not loaded. The pair counts as cached only when both lists are non-null.
     */
    private List<MyPrizeRecordBean> myPrizeRecords;
    private List<PhonePrizeRecordBean> phonePrizeRecords;

    /**
     * Static bridge that lets the listener classes reach the private clearCache.
     */
    public static final void clearCacheOf(PrizeModelImpl model) {
        model.clearCache();
    }

    /**
     * Written by ExchangeLogListener. Whatever list is stored here is later emptied in place by
     * clearCache.
     */
    public static final void setPhonePrizeRecords(PrizeModelImpl model, List records) {
        model.phonePrizeRecords = records;
    }

    @Override
    public void trackCallChargesPrizeImpression(OWConfig owConfig) {
        // Every tracking method sends an event name with the config's unit id and resource id. All
        // of them except trackPhoneWindowClick pass an empty parameter map.
        OWEventAgentKt.sendOWAdEvent("ow_prize_call_charges_prize_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackCpWindowCloseClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_cp_window_colse_button_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackExWindowExchangeClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_ex_window_exchange_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackCpWindowImpression(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_cp_window_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackExWindowImpression(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_ex_window_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPrizeImpression(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackCallChargesPrizeClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_call_charges_prize_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPrWindowCloseClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_pr_window_close_button_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPhoneWindowImpression(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_phone_window_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPrClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_pr_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPrWindowImpression(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_pr_window_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPrizeClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    public static final void setMyPrizeRecords(PrizeModelImpl model, List records) {
        model.myPrizeRecords = records;
    }

    @Override
    public void trackCpWindowCheckPrizeClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_cp_window_check_prize_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackPhoneWindowClick(OWConfig owConfig, String phoneNumber) {
        String unitId = owConfig.getUnitId();
        String userId = owConfig.getResourceId();
        Map<String, String> params = new LinkedHashMap<>();
        // The phone number is the only extra parameter sent with any of these events.
        params.put("phone_number", phoneNumber);
        OWEventAgentKt.sendOWAdEvent("ow_prize_phone_window_click", unitId, userId, params);
    }

    @Override
    public void trackInAppPrizeImpression(OWConfig owConfig, String prizeId) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_in_app_prize_impression", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void trackExWindowCloseClick(OWConfig owConfig) {
        OWEventAgentKt.sendOWAdEvent("ow_prize_ex_window_colse_button_click", owConfig.getUnitId(), owConfig.getResourceId(), new LinkedHashMap<>());
    }

    @Override
    public void loadWithCallback(String userId, Function2 success, Function0 error) {
        // Example: after a successful prize exchange clears the cache, myPrizeRecords is null, so
        // the shortcut is skipped and the log is requested. The listener then refills both lists.
        List<MyPrizeRecordBean> list = this.myPrizeRecords;
        if (list != null) {
            List<PhonePrizeRecordBean> list2 = this.phonePrizeRecords;
            if (list2 != null) {
                // Both record lists are cached, so no request is needed
                success.invoke(list, list2);
                return;
            }
        }
        // The listener gets this model so it can write both record lists before calling success.
        RHttpHelper.getRequest(AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.offerwall.example/prize/exchange/log"), OWParamsBuilder.INSTANCE.buildUserFpidParams(userId), new ExchangeLogListener(error, this, success));
    }

    @Override
    public void loadWithTemplate(String userId, Function3 success, Function0 error) {
        // Always goes to the network, because prize info is never cached here.
        RHttpHelper.getRequest(AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.offerwall.example/prize/info"), OWParamsBuilder.INSTANCE.buildUserParamsWithFpid(userId), new PrizeInfoListener(error, success));
    }

    @Override
    public void reportResult(String userId, String orderId, int status) {
        // The response body is ignored. Success, HTTP error and failure all clear the cache, so
        // the next loadWithCallback refetches the record lists whatever happened.
        RHttpHelper.getRequest(AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.offerwall.example/prize/exchange/result"), OWParamsBuilder.INSTANCE.buildOrderStatusParams(userId, orderId, status), new RCustomResponseListener<String>() {
            @Override
            public void onCodeError(int i, Response<String> response) {
                PrizeModelImpl.this.clearCache();
            }

            @Override
            public void onRequestFailed(int i, Response<String> response) {
                PrizeModelImpl.this.clearCache();
            }

            @Override
            public void onRequestSucceed(int i, Response<String> response) {
                PrizeModelImpl.this.clearCache();
            }
        });
    }

    @Override
    public void startOffer(Context context, String userId, int id, String phone, String cCode, Function2 success, Function2 error) {
        // CallExchangeListener maps server statuses to messages through the given context and
        // clears this model's cache on success.
        RHttpHelper.getRequest(AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.offerwall.example/call/exchange"), OWParamsBuilder.INSTANCE.buildCallParams(userId, id, phone, cCode), new CallExchangeListener(error, context, this, success));
    }

    @Override
    public void startTask(Context context, String userId, String prizeId, String cCode, Function2 success, Function2 error) {
        // PrizeExchangeListener maps server statuses to messages through the given context and
        // clears this model's cache on success.
        RHttpHelper.getRequest(AreaDomainManager.INSTANCE.rewriteUrl("https://sdk.offerwall.example/prize/exchange"), OWParamsBuilder.INSTANCE.buildPrizeParams(userId, prizeId, cCode), new PrizeExchangeListener(error, context, this, success));
    }

    /**
     * The list contents are cleared as well as the references nulled, so any other holder of the
     * same list objects also sees them empty.
     */
    private final void clearCache() {
        List<MyPrizeRecordBean> list = this.myPrizeRecords;
        if (list != null) {
            list.clear();
        }
        // Nulling, not emptying, is what makes loadWithCallback miss. An empty but non-null list
        // would still count as cached.
        this.myPrizeRecords = null;
        List<PhonePrizeRecordBean> list2 = this.phonePrizeRecords;
        if (list2 != null) {
            list2.clear();
        }
        this.phonePrizeRecords = null;
    }
}
