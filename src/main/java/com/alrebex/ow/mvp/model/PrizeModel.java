package com.alrebex.ow.mvp.model;

import android.content.Context;

import com.alrebex.ow.entity.OWConfig;

import rb.Function0;
import rb.o_2;
import rb.p_2;

/**
 * The -WithId methods take the same config plus an explicit user id. Every lifecycle hook from
 * onPageOpen to onFinish receives only the config.
 */
public interface PrizeModel {

    void startOffer(Context context, String offerId, int page, String cCode, String uid, o_2 success, o_2 fail);

    void startTask(Context context, String taskId, String cCode, String uid, o_2 success, o_2 fail);

    void syncConfig(OWConfig owConfig);

    void syncConfigWithId(OWConfig owConfig, String uid);

    void reportResult(String cCode, String rewardId, int type);

    /**
     * This and loadWithTemplate share uid and the emptyList handler and differ only in the success
     * handler type.
     */
    void loadWithCallback(String uid, o_2 parseDataSuccess, Function0 emptyList);

    void loadWithTemplate(String uid, p_2 parseDataSuccess, Function0 emptyList);

    void exchangePrize(OWConfig owConfig);

    void exchangePrizeWithId(OWConfig owConfig, String s);

    void onPageOpen(OWConfig owConfig);

    void onPageClose(OWConfig owConfig);

    void onRefresh(OWConfig owConfig);

    void onShow(OWConfig owConfig);

    void onClick(OWConfig owConfig);

    void onClose(OWConfig owConfig);

    void onLoad(OWConfig owConfig);

    void onError(OWConfig owConfig);

    void onReward(OWConfig owConfig);

    void onExpire(OWConfig owConfig);

    void onStart(OWConfig owConfig);

    void onFinish(OWConfig owConfig);
}
