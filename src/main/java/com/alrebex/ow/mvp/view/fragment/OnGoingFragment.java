/*
 * Shows the list of ongoing tasks and relays user actions to an OnGoingTaskPresenter that it
 * creates with itself as the view. The presenter drives the display through the OnGoingView
 * callbacks: the loading dialog, the no-data or loaded state, a risk-limit toast and a time-limit
 * dialog. The list adapter and the loading dialog are built lazily on first use and need an
 * attached context. The adapter is wired to this package's handlers for item clicks, exposure,
 * countdowns, time-lock clicks and question popups. View fields are filled by initView from
 * onViewCreated, so the callbacks that touch them must come after it.
 */
package com.alrebex.ow.mvp.view.fragment;


import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.ow.R;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.presenter.impl.OnGoingTaskPresenter;
import com.alrebex.ow.mvp.view.OnGoingView;
import com.alrebex.ow.mvp.view.dialog.QADialog;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.widget.LoadingDialog;
import com.alrebex.ow.widget.MyAppsTimeLimitDialog;


import java.util.List;


import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class OnGoingFragment extends Fragment implements OnGoingView {

    /**
     * Configuration shared with the presenter, the adapter and the QA dialog. Its unit and
     * resource ids tag the support-button event.
     */
    private final OWConfig mOWConfig;

    /**
     * Package-visible so the handler classes can forward events to it. It is created once per
     * fragment, with this fragment as its view.
     */
    final OnGoingTaskPresenter mPresenter;

    /**
     * Both delegates build their value on the first getValue rather than in the constructor,
     * because both builders call requireContext(), which throws before the fragment is attached.
     */
    private final Lazy mLoadingDialog$delegate;
    private final Lazy mListAdapter$delegate;

    /**
     * Stays null until initView runs; onCustomResume checks for this before measuring exposure.
     */
    private RecyclerView mRecyclerView;
    /**
     * Set in initView. Both support buttons show this same dialog.
     */
    private com.alrebex.ow.mvp.view.dialog.QADialog mQADialog;
    /**
     * Set in initView. onNoData and onOnGoingListLoaded throw if they are called before then.
     */
    private androidx.constraintlayout.widget.Group mNoDataGroup;
    private ViewGroup mDataGroup;

    public OnGoingFragment(OWConfig oWConfig) {
        Intrinsics.checkNotNullParameter(oWConfig, "mOWConfig");
        this.mOWConfig = oWConfig;
        this.mPresenter = new OnGoingTaskPresenter(this, oWConfig);
        final class LoadingDialogInitializer extends Lambda implements Function0 {
            LoadingDialogInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return createLoadingDialog(OnGoingFragment.this);
            }
        }
        this.mLoadingDialog$delegate = LazyKt.lazy(new LoadingDialogInitializer());
        final class ListAdapterInitializer extends Lambda implements Function0 {
            ListAdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return createListAdapter(OnGoingFragment.this);
            }
        }
        this.mListAdapter$delegate = LazyKt.lazy(new ListAdapterInitializer());
    }

    private final OnGoingAdapter getMListAdapter() {
        return (OnGoingAdapter) this.mListAdapter$delegate.getValue();
    }

    private final LoadingDialog getMLoadingDialog() {
        return (LoadingDialog) this.mLoadingDialog$delegate.getValue();
    }

    private static LoadingDialog createLoadingDialog(OnGoingFragment onGoingFragment) {
        Context requireContext = onGoingFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        return new LoadingDialog(requireContext);
    }

    /**
     * Attaches every listener before returning the adapter, so rows bound after initView sets it
     * already report clicks, exposure, countdowns, time-lock clicks and question taps.
     */
    private static OnGoingAdapter createListAdapter(OnGoingFragment onGoingFragment) {
        Context requireContext = onGoingFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "this.requireContext()");
        OnGoingAdapter onGoingAdapter = new OnGoingAdapter(requireContext, onGoingFragment.mOWConfig);
        onGoingAdapter.setOnItemClickListener(new ItemClickHandler(onGoingFragment));
        onGoingAdapter.setOnItemExposureListener(new ExposureHandler(onGoingFragment));
        // The countdown listener is the shared stateless instance, so it holds no reference to
        // this fragment.
        onGoingAdapter.setCountdownListener(CountdownHandler.INSTANCE);
        onGoingAdapter.setTaskTimeLockClickListener(new TaskTimeLockHandler(onGoingFragment));
        onGoingAdapter.setMOnClickQues(new QuesViewHandler(onGoingFragment));
        return onGoingAdapter;
    }

    /**
     * Logs the support-button event and then shows the QA dialog. It throws if initView has not
     * yet created the dialog.
     */
    private final void handleSupportAltClick(View pView) {
        com.alrebex.ow.track.OWEventAgentKt.sendOWAdEvent("ow_sp_button_click", this.mOWConfig.getUnitId(), this.mOWConfig.getResourceId());
        QADialog qADialog = this.mQADialog;
        if (qADialog != null) {
            qADialog.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mQADialog");
            throw null;
        }
    }

    /**
     * Same steps as handleSupportAltClick: the same event name and ids, then the same dialog.
     */
    private final void handleSupportClick(View pView) {
        com.alrebex.ow.track.OWEventAgentKt.sendOWAdEvent("ow_sp_button_click", this.mOWConfig.getUnitId(), this.mOWConfig.getResourceId());
        QADialog qADialog = this.mQADialog;
        if (qADialog != null) {
            qADialog.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mQADialog");
            throw null;
        }
    }

    /**
     * Runs from onViewCreated. Setting the adapter here triggers the lazy adapter build, so the
     * fragment must be attached at this point.
     */
    private final void initView(View pRootView) {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        this.mQADialog = new QADialog(activity, this.mOWConfig);
        RecyclerView recyclerView = pRootView.findViewById(R.id.roulax_ongoing_rv);
        recyclerView.setAdapter(getMListAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Exposure is measured only once scrolling stops. Pending work is cancelled as soon as
        // the user drags. The settling state is ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                Intrinsics.checkNotNullParameter(scrolledView, "recyclerView");
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Measures using the list captured above, which is the same view this listener
                    // is attached to.
                    getMListAdapter().calculateExposure(recyclerView);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getMListAdapter().cancelExposureTask();
                }
            }
        });
        // With a change duration of zero, item change updates are drawn at once instead of
        // cross-fading. The animator can be null, so it is checked first.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }
        this.mRecyclerView = recyclerView;
        Group noDataGroup = pRootView.findViewById(R.id.roulax_ongoing_nodata_group);
        Intrinsics.checkNotNullExpressionValue(noDataGroup, "pRootView.findViewById(R…lax_ongoing_nodata_group)");
        this.mNoDataGroup = noDataGroup;
        ViewGroup dataGroup = pRootView.findViewById(R.id.roulax_ongoing_data_group);
        Intrinsics.checkNotNullExpressionValue(dataGroup, "pRootView.findViewById(R…oulax_ongoing_data_group)");
        this.mDataGroup = dataGroup;
        // Tags 0 and 1 make OnGoingClickListener call onSupportClick and onSupportAltClick
        // respectively.
        pRootView.findViewById(R.id.roulax_ongoing_support).setOnClickListener(new OnGoingClickListener(this, 0));
        pRootView.findViewById(R.id.roulax_ongoing_support_2).setOnClickListener(new OnGoingClickListener(this, 1));
    }

    /**
     * Static entry points for OnGoingClickListener, which cannot call the private handlers of
     * another class.
     */
    public static void onSupportClick(OnGoingFragment onGoingFragment, View view) {
        onGoingFragment.handleSupportClick(view);
    }

    public static void onSupportAltClick(OnGoingFragment onGoingFragment, View view) {
        onGoingFragment.handleSupportAltClick(view);
    }

    @Override // com.alrebex.ow.mvp.view.OnGoingView
    public void hideLoadingDialog() {
        getMLoadingDialog().hideLoading();
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The hint starts as false, so onResume and onPause skip exposure work until something
        // sets the hint to true.
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.roulax_wall_fragment_ongoing, container, false);
    }

    /**
     * Stops pending exposure work. onPause calls it only while the hint is true.
     */
    public final void onCustomPause() {
        getMListAdapter().cancelExposureTask();
    }

    /**
     * Re-measures exposure for the rows on screen, but only after initView has stored the list.
     */
    public final void onCustomResume() {
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            getMListAdapter().calculateExposure(recyclerView);
        }
    }

    @Override
    public void onDestroy() {
        // Releases adapter resources before the base class tears down. If the adapter was never
        // built, this call builds it first.
        getMListAdapter().onDestroy();
        super.onDestroy();
    }

    @Override // com.alrebex.ow.mvp.view.OnGoingView
    public void onNoData() {
        // Hides the list container and shows the empty-state group. mDataGroup is checked first,
        // so a missing view throws before any visibility changes.
        ViewGroup viewGroup = this.mDataGroup;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataGroup");
            throw null;
        }
        viewGroup.setVisibility(View.GONE);
        androidx.constraintlayout.widget.Group group = this.mNoDataGroup;
        if (group != null) {
            group.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mNoDataGroup");
            throw null;
        }
    }

    @Override // com.alrebex.ow.mvp.view.OnGoingView
    public void onOnGoingListLoaded(List<OnGoingBean> pList) {
        // Mirrors onNoData: it shows the data container, hides the empty state and then hands the
        // list to the adapter. An empty list is passed on as it is and does not switch to the
        // no-data state.
        Intrinsics.checkNotNullParameter(pList, "pList");
        ViewGroup viewGroup = this.mDataGroup;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataGroup");
            throw null;
        }
        viewGroup.setVisibility(View.VISIBLE);
        androidx.constraintlayout.widget.Group group = this.mNoDataGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNoDataGroup");
            throw null;
        }
        group.setVisibility(View.GONE);
        getMListAdapter().setData(pList);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onCustomPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onCustomResume();
        }
    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState) {
        Intrinsics.checkNotNullParameter(pView, "view");
        super.onViewCreated(pView, pSavedInstanceState);
        initView(pView);
    }

    @Override // com.alrebex.ow.mvp.view.OnGoingView
    public void showLoadingDialog() {
        getMLoadingDialog().showLoading();
    }

    @Override // com.alrebex.ow.mvp.view.OnGoingView
    public void showRiskLimitContent() {
        // Uses requireContext(), so it throws if the presenter calls it after the fragment is
        // detached.
        Toast.makeText(requireContext(), getString(R.string.roulax_risk_limit_playnow), Toast.LENGTH_SHORT).show();
    }

    @Override // com.alrebex.ow.mvp.view.OnGoingView
    public void showTimeLimitDialog(int pPosition, OnGoingBean pItem) {
        Intrinsics.checkNotNullParameter(pItem, "item");
        MyAppsTimeLimitDialog timeLimitDialog = new MyAppsTimeLimitDialog();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        final class TimeLimitConfirmAction extends Lambda implements Function0 {
            TimeLimitConfirmAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return confirmTimeLimit(pItem, pPosition, timeLimitDialog, OnGoingFragment.this);
            }
        }
        // The confirm callback captures the item, the position and this dialog so that
        // confirmTimeLimit can report the confirm and then dismiss the dialog.
        timeLimitDialog.show(activity, new TimeLimitConfirmAction());
        // The impression is reported right after show, whether or not the user ever confirms.
        this.mPresenter.onTotalTimeImpression(pItem, pPosition);
    }

    /**
     * Reports the confirm to the presenter first and then dismisses the dialog. It returns Unit to
     * satisfy the Kotlin function type.
     */
    private static Unit confirmTimeLimit(OnGoingBean onGoingBean, int position, MyAppsTimeLimitDialog myAppsTimeLimitDialog, OnGoingFragment onGoingFragment) {
        onGoingFragment.mPresenter.onTotalTimeConfirm(onGoingBean, position);
        myAppsTimeLimitDialog.dismiss();
        return Unit.INSTANCE;
    }
}
