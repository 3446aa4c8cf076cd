/*
 * Handles a successful in-app prize exchange as a two-argument Kotlin function that receives a
 * numeric code and an order id. It first notifies the prize reward listener registered on
 * TCESZZCaller's instance with the prize id. It then reports the order through the presenter's
 * model with status 2. Only if the presenter's weakly held view still exists does it update the
 * dialogs and possibly reload the prize lists.
 */
package com.alrebex.ow.mvp.presenter.impl;

import com.alrebex.ow.api.RXWallPrizeRewardListener;
import com.alrebex.ow.api.RXWall;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.mvp.model.entity.InAppPrizeBean;
import com.alrebex.ow.mvp.view.PrizeRecordView;



import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ExchangeSuccessCallback extends Lambda implements Function2 {
    public final InAppPrizeBean bean;
    public final OWPrizePresenter presenter;
    public final String userId;

    public ExchangeSuccessCallback(InAppPrizeBean bean, OWPrizePresenter presenter, String userId) {
        super(2);
        this.bean = bean;
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Casting through Number accepts any boxed numeric type, but a null or non-numeric p1
        // throws here before anything else runs.
        int code = ((Number) p1).intValue();
        String orderId = (String) p2;
        RXWall caller = TCESZZCaller.Companion.getInstance();
        RXWallPrizeRewardListener listener = caller.getOfferWallPrizeRewardListener();
        if (listener != null) {
            listener.onReward(bean.getPrizeId());
        }
        // The report runs before the view check, so it is sent even when the view has already been
        // collected.
        OWPrizePresenter.getModel(presenter).reportResult(userId, orderId, 2);
        PrizeRecordView view = OWPrizePresenter.getViewRef(presenter).get();
        if (view != null) {
            view.dismissLoading();
            view.closeInAppPrizeExchangeDialog();
            view.showInAppPrizeSubmittedDialog(bean);
            OWPrizePresenter.getModel(presenter).trackCpWindowImpression(OWPrizePresenter.getOwConfig(presenter));
            view.refreshRXPFinished(code);
            // A one-time prize (prize_type 2) is sold out once exchanged, so the lists reload.
            if (bean.isTypeTwo()) {
                presenter.loadPhonePrizes();
            }
        }
        return Unit.INSTANCE;
    }
}
