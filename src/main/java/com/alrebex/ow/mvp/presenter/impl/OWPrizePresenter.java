/*
 * Mediates between the prize record view and a PrizeModelImpl. User actions either send tracking
 * events through the model or start a load, exchange or submission, and the model answers through
 * Kotlin function callbacks that update the view. The view is held only weakly, so every callback
 * re-reads it and skips UI work when it is gone, while tracking and follow-up reloads still run.
 * The user id is read from TCESZZCaller on each request. lastRefreshTime, set only by successful
 * fetches, throttles refreshRecords to one fetch per minute.
 */
package com.alrebex.ow.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alrebex.RContext;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.InAppPrizeBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;
import com.alrebex.ow.mvp.model.PrizeModel;
import com.alrebex.ow.mvp.model.impl.PrizeModelImpl;
import com.alrebex.ow.mvp.presenter.PrizePresenter;
import com.alrebex.ow.mvp.view.PrizeRecordView;


import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class OWPrizePresenter implements PrizePresenter<PrizeRecordView> {

    /**
     * Passed unchanged to the model's tracking calls and, through getOwConfig, to
     * ExchangeSuccessCallback.
     */
    private final OWConfig owConfig;
    /**
     * Weak so the presenter does not keep a closed view alive; get() may return null at any
     * moment, hence a null check before each use.
     */
    private final WeakReference<PrizeRecordView> viewRef;
    private final PrizeModel model;
    /**
     * Epoch milliseconds of the last successful fetchRecords; it starts at 0, so the first
     * refreshRecords always fetches.
     */
    private long lastRefreshTime;

    public OWPrizePresenter(PrizeRecordView pView, OWConfig pOWConfig) {
        owConfig = pOWConfig;
        viewRef = new WeakReference<>(pView);
        model = new PrizeModelImpl();
    }

    // Accessors for the callback classes in this package
    public static final PrizeModel getModel(OWPrizePresenter presenter) {
        return presenter.model;
    }

    /**
     * Callers must call get() and handle null themselves, as ExchangeSuccessCallback does.
     */
    public static final WeakReference<PrizeRecordView> getViewRef(OWPrizePresenter presenter) {
        return presenter.viewRef;
    }

    public static final OWConfig getOwConfig(OWPrizePresenter presenter) {
        return presenter.owConfig;
    }

    /**
     * Closes the second confirm dialog before the first; does nothing when the view is gone.
     */
    private final void closePhonePrizeConfirmDialogs() {
        PrizeRecordView view = viewRef.get();
        if (view != null) {
            view.closePhonePrizeNumberSecConfirmDialog();
            view.closePhonePrizeNumberConfirmDialog();
        }
    }

    @Override
    public void syncConfig() {
        model.trackPrizeImpression(owConfig);
    }

    @Override
    public void loadRecords() {
        // Loading is shown before the request; both callbacks below dismiss it.
        PrizeRecordView view = viewRef.get();
        if (view != null) {
            view.showLoading();
        }
        model.trackPrClick(owConfig);
        String uid = TCESZZCaller.Companion.getInstance().getUserId();
        // The success callback receives the prize claim records and the phone prize records, in
        // that order.
        model.loadWithCallback(
                uid,
                /* pSuccess */ new Function2() {
                    @Override
                    public Unit invoke(Object p1, Object p2) {
                        List pPrizeClaimRecordList = (List) p1;
                        List pPhonePrizeRecordList = (List) p2;
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.dismissLoading();
                            view.showMyPrizeRecordDialog(pPrizeClaimRecordList, pPhonePrizeRecordList);
                            model.trackPrWindowImpression(owConfig);
                        }
                        return Unit.INSTANCE;
                    }
                },
                /* pFail */ new Function0() {
                    @Override
                    public Unit invoke() {
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.dismissLoading();
                            // On failure the record dialog still opens with two empty lists, and
                            // the same window impression is tracked as on success.
                            view.showMyPrizeRecordDialog(new ArrayList(), new ArrayList());
                            model.trackPrWindowImpression(owConfig);
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void checkPhonePrizeExchange(PhonePrizeBean bean) {
        // The click is tracked before the view check, so it is recorded even when nothing is
        // shown.
        model.trackCallChargesPrizeClick(owConfig);
        PrizeRecordView recordView = viewRef.get();
        if (recordView != null) {
            Context context = RContext.getInstance().getContext();
            // Exchanged is checked before limited, so a bean that is both shows only the first
            // error message.
            if (bean.isExchanged()) {
                recordView.showPhonePrizeVerifyError(
                        context.getString(com.alrebex.ow.R.string.roulax_prize_redeemed_7days));
            } else if (bean.isLimited()) {
                recordView.showPhonePrizeVerifyError(
                        context.getString(com.alrebex.ow.R.string.roulax_prize_insufficient_capital));
            } else {
                recordView.showPhonePrizeExchangeDialog(bean);
            }
        }
    }

    @Override
    public void exchangePrize() {
        model.trackCpWindowCheckPrizeClick(owConfig);
    }

    @Override
    public void onClick() {
        model.trackPrizeClick(owConfig);
        model.trackExWindowImpression(owConfig);
    }

    @Override
    public void onClose() {
        model.trackExWindowCloseClick(owConfig);
    }

    @Override
    public void onPageClose() {
        model.trackPrWindowCloseClick(owConfig);
    }

    @Override
    public void loadPhonePrizes() {
        PrizeRecordView view = viewRef.get();
        if (view != null) {
            view.showLoading();
        }
        fetchRecords(
                /* pOnSuccess */ new Function3() {
                    @Override
                    public Object invoke(Object pCode, Object pList1, Object pList2) {
                        int code = (Integer) pCode;
                        List pList = (List) pList1;
                        List phones = (List) pList2;
                        // Only success updates lastRefreshTime, so a failed load does not delay
                        // the next refreshRecords.
                        lastRefreshTime = System.currentTimeMillis();
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.dismissLoading();
                            view.refreshRXPFinished(code);
                            // An empty in-app list hides that section instead of setting empty
                            // data on it.
                            if (pList.isEmpty()) {
                                view.goneInAppList();
                            } else {
                                view.setInAppDataList(pList);
                            }
                            // Only the first phone bean is checked: a list [bean without pref,
                            // bean with pref] is treated as empty.
                            if (!phones.isEmpty() &&
                                    ((PhonePrizeBean) phones.get(0)).hasPhonePref()) {
                                view.setPhonePrizeDataList(phones);
                            } else {
                                view.phonePrizeEmpty();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                /* pOnFail */ new Function0() {
                    @Override
                    public Unit invoke() {
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            // On failure both sections are hidden or emptied, but
                            // refreshRXPFinished is not called here.
                            view.dismissLoading();
                            view.goneInAppList();
                            view.phonePrizeEmpty();
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void refreshRecords() {
        // Within 60,000 ms of the last successful fetch, no request is made and the view gets code
        // -1 plus the idle state. Example: last fetch at 100000, refresh at 130000 gives 30000 <
        // 60000 and returns early; a refresh at 160000 fetches.
        if (System.currentTimeMillis() - lastRefreshTime < 60 * 1000) {
            PrizeRecordView view = viewRef.get();
            if (view != null) {
                view.refreshRXPFinished(-1);
            }
            PrizeRecordView view2 = viewRef.get();
            if (view2 != null) {
                view2.refreshRXPIdling();
            }
            return;
        }
        // Unlike loadPhonePrizes, this shows no loading state and ignores the returned lists,
        // passing on only the code.
        fetchRecords(
                /* pOnSuccess */ new Function3() {
                    @Override
                    public Object invoke(Object pCode, Object pList1, Object pList2) {
                        int code = (Integer) pCode;
                        List pList = (List) pList1;
                        List pPrizeList = (List) pList2;
                        lastRefreshTime = System.currentTimeMillis();
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.refreshRXPFinished(code);
                        }
                        return Unit.INSTANCE;
                    }
                },
                /* pOnFail */ new Function0() {
                    @Override
                    public Unit invoke() {
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            // The throttled path also sends -1, so the view gets the same code for
                            // a skipped and a failed refresh.
                            view.refreshRXPFinished(-1);
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void onError() {
        model.trackCpWindowCloseClick(owConfig);
    }

    @Override
    public void onBigButtonClick(InAppPrizeBean bean) {
        // Only a tracking event is sent; the exchange itself starts in exchangeInAppPrize.
        model.trackInAppPrizeImpression(owConfig, bean.getPrizeId());
    }

    @Override
    public void onPhonePrizeClick(PhonePrizeBean bean) {
        PrizeRecordView view = viewRef.get();
        if (view != null) {
            // The impression is tracked only when the dialog could actually be shown.
            view.showPhonePrizeNumberConfirmDialog(bean);
            model.trackPhoneWindowImpression(owConfig);
        }
    }

    @Override
    public void exchangeInAppPrize(InAppPrizeBean bean) {
        PrizeRecordView view = viewRef.get();
        if (view != null) {
            view.showLoading();
        }
        // The click is tracked regardless of whether the view is still present.
        model.trackExWindowExchangeClick(owConfig);
        String uid = TCESZZCaller.Companion.getInstance().getUserId();
        Context context = RContext.getInstance().getContext();
        // Success is handled by ExchangeSuccessCallback, which holds this presenter to reach its
        // model and view through the static accessors.
        model.startTask(
                context,
                uid,
                bean.getPrizeId(),
                bean.getCountry(),
                new ExchangeSuccessCallback(bean, this, uid),
                new Function2() {
                    @Override
                    public Unit invoke(Object p1, Object p2) {
                        int code = ((Number) p1).intValue();
                        String msg = (String) p2;
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.dismissLoading();
                            view.toastExchangeFailed(msg);
                        }
                        // Some failure codes close the exchange dialog and reload the prize data
                        switch (code) {
                            // 2003 and 2005 close the dialog and run a full loadPhonePrizes. 2004
                            // closes it and goes through the throttled refreshRecords, which may
                            // end without a fetch if one succeeded less than a minute ago. Any
                            // other code leaves the dialog open after the toast.
                            case 2003:
                            case 2005: {
                                PrizeRecordView currentView = viewRef.get();
                                if (currentView != null) {
                                    currentView.closeInAppPrizeExchangeDialog();
                                }
                                loadPhonePrizes();
                                break;
                            }
                            case 2004: {
                                PrizeRecordView currentView = viewRef.get();
                                if (currentView != null) {
                                    currentView.closeInAppPrizeExchangeDialog();
                                }
                                refreshRecords();
                                break;
                            }
                            default:
                                break;
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void onPhonePrizeBtnClick(PhonePrizeBean bean) {
        model.trackCallChargesPrizeImpression(owConfig);
    }

    @Override
    public void submitPhonePrize(PhonePrizeBean bean) {
        PrizeRecordView view = viewRef.get();
        if (view != null) {
            view.showLoading();
        }
        String uid = TCESZZCaller.Companion.getInstance().getUserId();
        Context context = RContext.getInstance().getContext();
        // The remark sent here is the phone number that submitPhoneNumber stored on the bean.
        model.startOffer(
                context,
                uid,
                bean.getCallId(),
                bean.getRemark(),
                bean.getCCode(),
                new Function2() {
                    @Override
                    public Unit invoke(Object p1, Object p2) {
                        int code = ((Number) p1).intValue();
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.dismissLoading();
                            // closePhonePrizeConfirmDialogs re-reads the weak reference itself,
                            // then the submitted dialog is shown on top.
                            closePhonePrizeConfirmDialogs();
                            view.showPhonePrizeSubmittedDialog(bean);
                            view.refreshRXPFinished(code);
                        }
                        return Unit.INSTANCE;
                    }
                },
                new Function2() {
                    @Override
                    public Unit invoke(Object p1, Object p2) {
                        int code = ((Number) p1).intValue();
                        String msg = (String) p2;
                        PrizeRecordView view = viewRef.get();
                        if (view != null) {
                            view.dismissLoading();
                            view.showPhonePrizeVerifyError(msg);
                        }
                        // Failure codes decide which dialogs close and what gets reloaded
                        if (code != 9000) {
                            // 2003 also reloads everything, and 2004 runs the throttled refresh.
                            // 2005 and 2006 only close both confirm dialogs, the same as 9000.
                            // 2007 closes just the second confirm dialog, leaving the first open.
                            // Any other code leaves both open.
                            switch (code) {
                                case 2003:
                                    closePhonePrizeConfirmDialogs();
                                    loadPhonePrizes();
                                    break;
                                case 2004:
                                    closePhonePrizeConfirmDialogs();
                                    refreshRecords();
                                    break;
                                case 2005:
                                case 2006:
                                    closePhonePrizeConfirmDialogs();
                                    break;
                                case 2007: {
                                    PrizeRecordView currentView = viewRef.get();
                                    if (currentView != null) {
                                        currentView.closePhonePrizeNumberSecConfirmDialog();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            closePhonePrizeConfirmDialogs();
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void submitPhoneNumber(PhonePrizeBean bean, String phoneNumber) {
        // Null or empty input shows an error and stops; the bean's remark and tracking are
        // untouched.
        if (TextUtils.isEmpty(phoneNumber)) {
            Context context = RContext.getInstance().getContext();
            PrizeRecordView view = viewRef.get();
            if (view != null) {
                view.showPhonePrizeVerifyError(
                        context.getString(com.alrebex.ow.R.string.roulax_prize_phone_num_error));
            }
        } else {
            model.trackPhoneWindowClick(owConfig, phoneNumber);
            // The number is stored as the bean's remark for submitPhonePrize to send; nothing
            // beyond emptiness is checked here.
            bean.setRemark(phoneNumber);
            PrizeRecordView view = viewRef.get();
            if (view != null) {
                view.showPhonePrizeNumberSecConfirmDialog(bean);
            }
        }
    }

    /**
     * Shared by loadPhonePrizes and refreshRecords. The user id is read at call time, and the
     * wrappers adapt the model's callback signatures to the ones passed in.
     */
    private final void fetchRecords(Function3 pOnSuccess, Function0 pOnFail) {
        String uid = TCESZZCaller.Companion.getInstance().getUserId();
        model.loadWithTemplate(uid, new ListForwardingCallback(pOnSuccess), new UnitForwardingCallback(pOnFail));
    }
}
