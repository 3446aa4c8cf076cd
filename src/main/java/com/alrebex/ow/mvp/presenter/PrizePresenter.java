/*
 * Declares the prize screen's calls: syncing config, loading prizes and records, and the button,
 * exchange, phone-number and close steps of in-app and phone prize redemption.
 */
package com.alrebex.ow.mvp.presenter;

import com.alrebex.ow.mvp.model.entity.InAppPrizeBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;

/**
 * The My prizes tab's presenter (OWPrizePresenter), driven by MyPrizeFragment.
 */
public interface PrizePresenter<V> {
    void syncConfig();

    void loadPhonePrizes();

    void refreshRecords();

    void loadRecords();

    void onBigButtonClick(InAppPrizeBean bean);

    void onClick();

    void exchangeInAppPrize(InAppPrizeBean bean);

    void onPhonePrizeBtnClick(PhonePrizeBean bean);

    void checkPhonePrizeExchange(PhonePrizeBean bean);

    void onPhonePrizeClick(PhonePrizeBean bean);

    void submitPhoneNumber(PhonePrizeBean bean, String phoneNumber);

    void submitPhonePrize(PhonePrizeBean bean);

    void exchangePrize();

    void onClose();

    void onPageClose();

    void onError();
}
