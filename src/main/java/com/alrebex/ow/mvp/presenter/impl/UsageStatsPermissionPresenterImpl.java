/*
 * Runs the entry checks for the offer wall as a chain of view calls and saved state.
 * checkUsageStatsPermission decides which dialog to show, each dialog's buttons come back through
 * the on methods, and every path ends in checkRisk or in closing the wall. The terms flag lives in
 * shared preferences, so once stored the terms step is skipped on later visits. Each user-facing
 * step also sends a tracking event with the config's unit and resource ids.
 */
package com.alrebex.ow.mvp.presenter.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.presenter.UsageStatsPermissionPresenter;
import com.alrebex.ow.mvp.view.OfferWallView;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.track.OWEventName;
import com.alrebex.ow.utils.OWUtils;
import com.alrebex.ow.utils.UsageStatsPermissionChecker;
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

/**
 * The wall's entry gate. In order: the terms of usage (saved once accepted; a decline asks a
 * second time, and a second decline closes the wall), the usage-access overlay (accept opens the
 * usage-access settings, and RXWallActivity checks again on resume), the cheating dialog when the
 * device is flagged, then view.jumpToOfferWall(granted, code). Codes: 3 usage access granted,
 * 2 usage access refused (the wall loads without it), 1 risk (no offers).
 */
public final class UsageStatsPermissionPresenterImpl implements UsageStatsPermissionPresenter<OfferWallView> {
    public static final int CODE_RISK = 1;
    public static final int CODE_AUTH_REFUSED = 2;
    public static final int CODE_GRANTED = 3;
    private static final String OW_PREF = "ow_pref";
    private static final String TERMS_KEY = "ow_terms_agreed";

    private final OWConfig owConfig;
    private final WeakReference<OfferWallView> viewRef;
    /**
     * Set only by checkUsageStatsPermission, so that call must come before anything reads or
     * writes the terms flag.
     */
    private Context context;

    public UsageStatsPermissionPresenterImpl(OWConfig owConfig, OfferWallView view) {
        this.owConfig = owConfig;
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Sends null ids when no config was given.
     */
    private void event(String name) {
        OWEventAgentKt.sendOWAdEvent(name,
                owConfig != null ? owConfig.getUnitIdCopy() : null,
                owConfig != null ? owConfig.getResourceIdCopy() : null);
    }

    private boolean termsAgreed() {
        // Only a stored "1" counts as agreed; any other value, or a missing key, shows the terms.
        return "1".equals(SharedPreferencesUtil.getString(context, OW_PREF, TERMS_KEY, ""));
    }

    @Override
    public void checkUsageStatsPermission(Activity activity) {
        // The application context is kept rather than the activity, so holding it does not keep
        // the activity alive.
        this.context = activity.getApplicationContext();
        OfferWallView view = viewRef.get();
        // A collected view means the screen is gone, so nothing is shown.
        if (view == null) {
            return;
        }
        // Order matters: terms first, then usage access, then the risk check. Each missing step
        // shows its dialog and stops here until the user answers.
        if (!termsAgreed()) {
            view.showTermesOfUsage();
            event(OWEventName.OW_PROTOC_IMPRESSION);
            return;
        }
        if (!UsageStatsPermissionChecker.INSTANCE.hasPermission(context)) {
            view.showUsageStatsPermission();
            event(OWEventName.OW_AUTH_IMPRESSION);
            return;
        }
        // Reached only with the terms agreed and usage access granted.
        checkRisk(CODE_GRANTED);
    }

    /** The last step: the cheating dialog for a flagged device, else the wall itself. */
    private void checkRisk(int code) {
        OfferWallView view = viewRef.get();
        if (view == null) {
            return;
        }
        // A flagged device sees the cheating dialog instead of the wall; onCheatingConfirm then
        // opens the wall with CODE_RISK.
        if (OWUtils.INSTANCE.isRiskDetected()) {
            view.showCheating();
            event(OWEventName.OW_RISK_PPWINDOW_IMPRESSION);
        } else {
            // Passes true for both CODE_GRANTED and CODE_AUTH_REFUSED.
            view.jumpToOfferWall(true, code);
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Indexes 0, 1 and 2 map to the three tabs' events; any other index sends nothing.
        if (index == 0) {
            event(OWEventName.OW_HP_ICON_CLICK);
        } else if (index == 1) {
            event(OWEventName.OW_MA_ICON_CLICK);
        } else if (index == 2) {
            event(OWEventName.OW_PRIZE_ICON_CLICK);
        }
    }

    @Override
    public void onTermsAgree() {
        event(OWEventName.OW_PROTOC_ACCEPT_CLICK);
        acceptTerms();
    }

    private void acceptTerms() {
        // Saved before anything else, so the check run below sees the terms as agreed.
        SharedPreferencesUtil.putString(context, OW_PREF, TERMS_KEY, "1");
        OfferWallView view = viewRef.get();
        if (view == null) {
            return;
        }
        // Both dialogs are closed because this is reached from the first terms dialog and from the
        // second confirm.
        view.closeTermesOfUsage();
        view.closeSecConfirmTermesOfUsage();
        // Runs the checks again to move on to usage access; a view that is not an Activity gets no
        // further step here.
        if (view instanceof Activity) {
            checkUsageStatsPermission((Activity) view);
        }
    }

    @Override
    public void onTermsDecline(Activity activity) {
        event(OWEventName.OW_PROTOC_REJECT_CLICK);
        OfferWallView view = viewRef.get();
        if (view != null) {
            // The first decline only shows the second confirm; the terms flag is not written.
            view.showSecConfirmTermesOfUsage();
            event(OWEventName.OW_PROTOC_INT_IMPRESSION);
        }
    }

    /** "No" on the second confirm: the user stays, which accepts the terms. */
    @Override
    public void onSecConfirmAgree() {
        event(OWEventName.OW_PROTOC_INT_NO_CLICK);
        acceptTerms();
    }

    /** "Yes" on the second confirm: the user confirms the refusal and the wall closes. */
    @Override
    public void onSecConfirmDecline(Activity activity) {
        event(OWEventName.OW_PROTOC_INT_YES_CLICK);
        OfferWallView view = viewRef.get();
        if (view != null) {
            view.closeSecConfirmTermesOfUsage();
            view.close();
        }
    }

    /** Opens the usage-access settings; the overlay stays, and onResume checks again. */
    @Override
    public void onUsageStatsAccept(Activity activity) {
        event(OWEventName.OW_AUTH_ACCEPT_CLICK);
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void onUsageStatsReject() {
        event(OWEventName.OW_AUTH_REJECT_CLICK);
        OfferWallView view = viewRef.get();
        if (view != null) {
            view.closeUsageStatsPermission();
            // The wall still opens, with CODE_AUTH_REFUSED, unless the device is flagged.
            checkRisk(CODE_AUTH_REFUSED);
        }
    }

    @Override
    public void onCheatingConfirm() {
        event(OWEventName.OW_RISK_PPWINDOW_CLICK);
        OfferWallView view = viewRef.get();
        if (view != null) {
            view.closeCheating();
            // The only path that passes false to jumpToOfferWall.
            view.jumpToOfferWall(false, CODE_RISK);
        }
    }
}
