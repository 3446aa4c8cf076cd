/*
 * A full-screen activity that shows the offer wall as pages in a ViewPager, with a navigation bar
 * and overlay dialogs. onCreate reads the OWConfig from the "ow_config" intent extra before
 * anything else, because each page fragment and the usage-stats presenter are lazy and capture
 * mConfig when they are first built. The presenter then drives the flow: through the OfferWallView
 * methods it asks the activity to show or close the terms, second-confirmation, cheating and
 * usage-permission views, and each button of those views calls back into the presenter.
 * jumpToOfferWall ends the flow by loading content or showing an error on the pages.
 */
package com.alrebex.ow.mvp;


import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.FlagHolder;
import com.alrebex.ow.core.manager.UnActionTaskManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.presenter.UsageStatsPermissionPresenter;
import com.alrebex.ow.mvp.presenter.impl.UsageStatsPermissionPresenterImpl;
import com.alrebex.ow.mvp.view.OfferWallView;
import com.alrebex.ow.mvp.view.fragment.DiscoveryFragment;
import com.alrebex.ow.mvp.view.fragment.MyAppsFragment;
import com.alrebex.ow.mvp.view.fragment.MyPrizeFragment;
import com.alrebex.ow.track.OWTrackUtil;
import com.alrebex.ow.widget.CheatDialogHelper;
import com.alrebex.ow.widget.DialogTermsView;
import com.alrebex.ow.widget.RXWallNavigation;
import com.alrebex.ow.widget.TermsOfUsageDialog;
import com.alrebex.ow.widget.UsageStatPermissionDialog;
import com.alrebex.rcommonlib.utils.AppUtil;
import com.alrebex.rcommonlib.utils.ResourceUtil;


import java.util.Arrays;


import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;


public final class RXWallActivity extends FragmentActivity implements OfferWallView {
    /**
     * The dialogs and pages below are held in Lazy fields, so each is built once, on first access,
     * and the same instance is returned afterwards.
     */
    private final Lazy mTermesOfUsageDialog$delegate = LazyKt.lazy(TermesOfUsageDialogFactory.INSTANCE);
    private final Lazy mSecConfirmTermesOfUsageDialog$delegate = LazyKt.lazy(SecConfirmTermesOfUsageDialogFactory.INSTANCE);
    private final Lazy mCheatingDialog$delegate = LazyKt.lazy(CheatingDialogFactory.INSTANCE);
    private final Lazy mDiscoveryFragment$delegate;
    private final Lazy mMyAppsFragment$delegate;
    private final Lazy mMyPrizeFragment$delegate;
    private final Lazy mUsageStatsPermissionPresenter$delegate;
    /**
     * The permission view currently added over the layout, or null when none is shown; onResume
     * and closeUsageStatsPermission test this field.
     */
    private UsageStatPermissionDialog mUsageStatsView;
    private RXWallNavigation mNavView;
    private View mNoAuthView;
    private ViewPager  mViewPager;
    private OWConfig mConfig;

    public RXWallActivity() {
        // The factories are inner classes because they read mConfig and the activity; they run
        // only on first access, after onCreate has set mConfig.
        DiscoveryFragmentFactory discoveryFragmentFactory = new DiscoveryFragmentFactory();

        this.mDiscoveryFragment$delegate = LazyKt.lazy(discoveryFragmentFactory);
        MyAppsFragmentFactory myAppsFragmentFactory = new MyAppsFragmentFactory();

        this.mMyAppsFragment$delegate = LazyKt.lazy(myAppsFragmentFactory);
        MyPrizeFragmentFactory myPrizeFragmentFactory = new MyPrizeFragmentFactory();

        this.mMyPrizeFragment$delegate = LazyKt.lazy(myPrizeFragmentFactory);
        UsageStatsPresenterFactory usageStatsPresenterFactory = new UsageStatsPresenterFactory();

        this.mUsageStatsPermissionPresenter$delegate = LazyKt.lazy(usageStatsPresenterFactory);
    }

    private final class DiscoveryFragmentFactory extends Lambda implements Function0 {
        DiscoveryFragmentFactory() {
            super(0);
        }

        public final Object invoke() {
            DiscoveryFragment fragment = new DiscoveryFragment();
            setOWSettingBundle(fragment);
            // Leaving the discovery page by its return action closes the whole activity.
            fragment.setOnReturnListener(new DiscoveryFinishAction(RXWallActivity.this));
            return fragment;
        }
    }

    private final class MyAppsFragmentFactory extends Lambda implements Function0 {
        MyAppsFragmentFactory() {
            super(0);
        }

        public final Object invoke() {
            MyAppsFragment fragment = new MyAppsFragment();
            setOWSettingBundle(fragment);
            return fragment;
        }
    }

    private final class MyPrizeFragmentFactory extends Lambda implements Function0 {
        MyPrizeFragmentFactory() {
            super(0);
        }

        public final Object invoke() {
            MyPrizeFragment fragment = new MyPrizeFragment();
            setOWSettingBundle(fragment);
            return fragment;
        }
    }

    private final class UsageStatsPresenterFactory extends Lambda implements Function0 {
        UsageStatsPresenterFactory() {
            super(0);
        }

        public final Object invoke() {
            // The presenter keeps the config as it was on first access; the activity is passed as
            // its OfferWallView.
            return new UsageStatsPermissionPresenterImpl(mConfig, RXWallActivity.this);
        }
    }

    private final CheatDialogHelper getMCheatingDialog() {
        return (CheatDialogHelper)mCheatingDialog$delegate.getValue();
    }

    final DiscoveryFragment getMDiscoveryFragment() {
        return (DiscoveryFragment)mDiscoveryFragment$delegate.getValue();
    }

    final MyAppsFragment getMMyAppsFragment() {
        return (MyAppsFragment)mMyAppsFragment$delegate.getValue();
    }

    final MyPrizeFragment getMMyPrizeFragment() {
        return (MyPrizeFragment)mMyPrizeFragment$delegate.getValue();
    }

    private final TermsOfUsageDialog getMSecConfirmTermesOfUsageDialog() {
        return (TermsOfUsageDialog)mSecConfirmTermesOfUsageDialog$delegate.getValue();
    }

    private final DialogTermsView getMTermesOfUsageDialog() {
        return (DialogTermsView)mTermesOfUsageDialog$delegate.getValue();
    }

    private final UsageStatsPermissionPresenter<OfferWallView> getMUsageStatsPermissionPresenter() {
        return (UsageStatsPermissionPresenter)mUsageStatsPermissionPresenter$delegate.getValue();
    }

    private final void initView() {
        // Runs after setContentView, since the views are looked up in that layout.
        View view = this.findViewById(R.id.roulax_wall_viewpager);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.roulax_wall_viewpager)");
        this.mViewPager = (ViewPager)view;
        OWConfig config = this.mConfig;
        boolean prizeShow = false;
        // The prize page appears only when the setting's prizeShow equals 1; a missing config or
        // setting means two pages.
        if (config != null) {
            OWSetting setting = config.getSettingCopy();
            if (setting != null && setting.getPrizeShow() == 1) {
                prizeShow = true;
            }
        }

        // The offscreen limit matches the page count, so every page is kept alive while the user
        // swipes between them.
        this.mViewPager.setOffscreenPageLimit(prizeShow ? 3 : 2);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The adapter and the navigation get the same prizeShow flag, so the page count and the
        // navigation tabs match.
        this.mViewPager.setAdapter(new RXWallPagerAdapter(prizeShow, this, fragmentManager));
        view = this.findViewById(R.id.roulax_wall_nav_layer);
        RXWallNavigation nav = (RXWallNavigation)view;

        nav.bindViewPager(this.mViewPager);
        nav.setPrizeShow(prizeShow);
        Function2 listener = new NavPageChangeListener();

        nav.setOnNavClickListener(listener);

        Intrinsics.checkNotNullExpressionValue(view, "findViewById<RXWallNavig\u2026)\n            }\n        }");
        this.mNavView = nav;
    }

    // Switches fragment state when the navigation moves to another page.
    private final class NavPageChangeListener extends Lambda implements Function2 {
        NavPageChangeListener() {
            super(2);
        }

        /**
         * Nothing happens when the same tab is picked again. Indices 0 and 2 tell the my-apps page
         * it is being left; index 1 only tells it that it is shown.
         */
        public final Object invoke(Object previous, Object current) {
            int previousIndex = ((Number) previous).intValue();
            int currentIndex = ((Number) current).intValue();
            if (previousIndex != currentIndex) {
                if (currentIndex == 0) {
                    getMDiscoveryFragment().onNavToThisFragment();
                    getMMyAppsFragment().onLeaveThisFragment();
                } else if (currentIndex == 1) {
                    getMMyAppsFragment().onNavToThisFragment();
                } else if (currentIndex == 2) {
                    getMMyPrizeFragment().onNavToThisFragment();
                    getMMyAppsFragment().onLeaveThisFragment();
                }
                // The presenter hears about every tab change, including an index outside 0 to 2.
                getMUsageStatsPermissionPresenter().onTabSelected(currentIndex);
            }
            return Unit.INSTANCE;
        }
    }

    private final void setOWSettingBundle(Fragment f) {

        Bundle bundle = new Bundle();

        // Uses the same "ow_config" key as the intent extra; it replaces any arguments the
        // fragment already had.
        bundle.putParcelable("ow_config", this.mConfig);
        f.setArguments(bundle);
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void closeCheating() {
        getMCheatingDialog().dismiss();
    }

    @Override
    public void closeSecConfirmTermesOfUsage() {
        getMSecConfirmTermesOfUsageDialog().dismiss();
    }

    @Override
    public void closeTermesOfUsage() {
        getMTermesOfUsageDialog().dismiss();
    }

    @Override
    public void closeUsageStatsPermission() {
        // Does nothing when no permission view is shown; otherwise detaches it and clears the
        // field so onResume stops re-checking.
        if (this.mUsageStatsView != null) {
            UsageStatPermissionDialog dialog = mUsageStatsView;
            if (dialog != null) {
                ViewParent parent = dialog.getParent();
                if (parent != null) {
                    ViewGroup viewparent = (ViewGroup) parent;
                    viewparent.removeView(dialog);
                }
            }

            this.mUsageStatsView = null;
        }
    }

    @Override
    public void jumpToOfferWall(boolean granted, int count) {
        // When granted, the flag is enabled only for count 3, the discovery page loads content
        // with that count and the my-apps page is told the permission was obtained.
        if (granted) {
            FlagHolder.INSTANCE.setEnabled(count == 3);
            this.getMDiscoveryFragment().initContentList(count);
            this.getMMyAppsFragment().setPermissionGot();
        } else {
            // Without the permission only the discovery page reacts, showing its error state with
            // the count.
            this.getMDiscoveryFragment().showErrorNoData(count);
        }

    }

    @Override
    public void onCreate(Bundle sis) {
        // The pages are held in the lazies above and OnGoingFragment and CompletedFragment take
        // their config in the constructor, so after a recreation the pages are built anew rather
        // than restored by the fragment manager.
        super.onCreate(null);

        // With no extra, mConfig stays null, no origin tracking is set, and the pages are built
        // with a null config.
        Parcelable parcel = this.getIntent().getParcelableExtra("ow_config");
        OWConfig  cfg = null;

        if(parcel != null) {
            cfg = (OWConfig)parcel;
            OWTrackUtil.Companion.getInstance().setOriginTracking(cfg.getOriginImpressionUrlCopy(), cfg.getOriginAppendParamsCopy(), cfg.getUnitIdCopy(),cfg.getAdTypeCopy());
        }

        this.mConfig = cfg;
        // Feature 1 is the no-title window feature; Android requires it before setContentView.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ResourceUtil resmgr = ResourceUtil.INSTANCE;

        // The layout is looked up by name at run time instead of by a generated id.
        this.setContentView(resmgr.getLayoutId(this, "roulax_activity_wall"));
        this.initView();
        // Building the presenter here fixes it to the config just read; this check starts the
        // dialog flow.
        this.getMUsageStatsPermissionPresenter().checkUsageStatsPermission(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the permission view is still up, it is removed and the permission checked again,
        // so the presenter sees the current state and can show the view anew if still needed.
        if (this.mUsageStatsView != null) {
            this.closeUsageStatsPermission();
            this.getMUsageStatsPermissionPresenter().checkUsageStatsPermission(this);
        }


        // Runs on every resume, whether or not a permission view was shown.
        UnActionTaskManager.INSTANCE.processUnActionTasks();
    }

    @Override
    public void showCheating() {
        Function0 cheating = new CheatingRetryAction();

        // The dialog's confirm action passes the user's choice to the presenter's
        // onCheatingConfirm.
        this.getMCheatingDialog().show(this, cheating);
    }

    private final class CheatingRetryAction extends Lambda implements Function0 {
        CheatingRetryAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onCheatingConfirm();
            return Unit.INSTANCE;
        }
    }

    @Override
    public void showSecConfirmTermesOfUsage() {
        OWConfig owconfig = this.mConfig;
        OWSetting setting = (owconfig != null) ? owconfig.getSettingCopy() : null;
        // Falls back to an empty name when the config, its setting or the name is missing.
        String vcname = (setting != null) ? setting.getVcName() : null ;

        if (vcname == null) {
            vcname = "";
        }

        Function0 listener = new SecConfirmAgreeAction();
        Function0 declined = new SecConfirmDeclineAction();

        // The dialog takes (rejectConfirm, acceptConfirm): "yes" confirms the refusal, "no" keeps the
        // user and accepts the terms.
        this.getMSecConfirmTermesOfUsageDialog().show(this, vcname, declined, listener);
    }

    private final class SecConfirmAgreeAction extends Lambda implements Function0 {
        SecConfirmAgreeAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onSecConfirmAgree();
            return Unit.INSTANCE;
        }
    }

    private final class SecConfirmDeclineAction extends Lambda implements Function0 {
        SecConfirmDeclineAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onSecConfirmDecline(RXWallActivity.this);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void showTermesOfUsage() {

        Function0 agreed = new TermesAgreeAction();
        Function0 declined = new TermesDeclineAction();

        // The dialog takes (reject, accept).
        this.getMTermesOfUsageDialog().show(this, declined, agreed);
    }

    private final class TermesAgreeAction extends Lambda implements Function0 {
        TermesAgreeAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onTermsAgree();
            return Unit.INSTANCE;
        }
    }

    private final class TermesDeclineAction extends Lambda implements Function0 {
        TermesDeclineAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onTermsDecline(RXWallActivity.this);
            return Unit.INSTANCE;
        }
    }


    @Override
    public void showUsageStatsPermission() {

        // The permission prompt is a view laid over the activity's content, not a separate window,
        // so it is removed by detaching it from its parent.
        UsageStatPermissionDialog dialog = new UsageStatPermissionDialog(this);
        Function0 reject = new UsageStatsRejectAction();

        dialog.setRejectListener(reject);
        Function0 permit = new UsageStatsAcceptAction();

        dialog.setAcceptListener(permit) ;
        String appname = AppUtil.getAppName(this);
        ((ImageView)dialog.findViewById(R.id.roulax_usagestats_appicon)).setImageDrawable(AppUtil.getAppIcon(this));
        ((TextView)dialog.findViewById(R.id.roulax_usagestats_appname)).setText(appname);
        TextView view = dialog.findViewById(R.id.roulax_usagestats_content);
        String format = dialog.getContext().getString(R.string.roulax_permission_dialog_content);

        Intrinsics.checkNotNullExpressionValue(format, "context.getString(R.stri\u2026ermission_dialog_content)");
        // The content string is formatted with the app name as its only argument.
        String res = String.format(format, Arrays.copyOf(new Object[]{appname}, 1));

        Intrinsics.checkNotNullExpressionValue(res, "format(format, *args)");
        view.setText(res);
        // Kept so closeUsageStatsPermission and onResume can find and remove the view later.
        this.mUsageStatsView = dialog;
        // Added full-size over the existing layout, covering the pages until it is removed.
        this.addContentView(this.mUsageStatsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.startDemoAnimation();
    }

    private final class UsageStatsRejectAction extends Lambda implements Function0 {
        UsageStatsRejectAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onUsageStatsReject();
            return Unit.INSTANCE;
        }
    }

    private final class UsageStatsAcceptAction extends Lambda implements Function0 {
        UsageStatsAcceptAction() {
            super(0);
        }

        public final Object invoke() {
            getMUsageStatsPermissionPresenter().onUsageStatsAccept(RXWallActivity.this);
            return Unit.INSTANCE;
        }
    }

}
