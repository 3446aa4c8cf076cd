/*
 * Shows completed items in a RecyclerView and swaps between a data group and a no-data group as
 * the WallView callbacks arrive. Item exposures are reported back to the presenter. The
 * constructor builds the presenter with this fragment as its view. The adapter and loading dialog
 * are built lazily on first use, because both need a context. onViewCreated wires the list, the
 * scroll-driven exposure checks and two support buttons, then runs the optional callback and
 * creates the QADialog that both buttons open. Exposure checks follow onPause and onResume only
 * while the user-visible hint is true.
 */
package com.alrebex.ow.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ExposureTracker;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.OnGoingBean;
import com.alrebex.ow.mvp.presenter.impl.CompletedPresenter;
import com.alrebex.ow.mvp.view.WallView;
import com.alrebex.ow.mvp.view.dialog.QADialog;
import com.alrebex.ow.mvp.view.fragment.adapter.CompletedAdapter;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.widget.LoadingDialog;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class CompletedFragment extends Fragment implements WallView {
    /**
     * Built in the constructor with this fragment as its view; completely exposed items from the
     * list are forwarded to it.
     */
    private final CompletedPresenter mPresenter;
    /**
     * Holds the adapter until first use; its initializer calls requireContext, which throws
     * IllegalStateException if the fragment is not yet attached.
     */
    private final Lazy mAdapter$delegate;
    private final Lazy mLoadingDialog$delegate;
    private final OWConfig mOWConfig;
    /**
     * May be null; when set it runs once per onViewCreated, after the views are wired.
     */
    private final Function0 mOnViewCreatedCallback;
    /**
     * This and the next three view fields are null until onViewCreated runs.
     */
    private Group mNoDataGroup;
    private ViewGroup mDataGroup;
    private QADialog mQADialog;
    private RecyclerView mRecyclerView;

    public CompletedFragment(final OWConfig owConfig, Function0 function0) {
        mOWConfig = owConfig;
        mOnViewCreatedCallback = function0;
        mPresenter = new CompletedPresenter(this, owConfig);
        final class AdapterInitializer extends Lambda implements Function0 {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new CompletedAdapter(requireContext(), owConfig);
            }
        }
        // LazyKt.lazy defaults to synchronized initialization, so the adapter is created at most
        // once.
        mAdapter$delegate = LazyKt.lazy(new AdapterInitializer());
        final class LoadingDialogInitializer extends Lambda implements Function0 {
            LoadingDialogInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new LoadingDialog(requireContext());
            }
        }
        mLoadingDialog$delegate = LazyKt.lazy(new LoadingDialogInitializer());
    }

    // Default-arguments constructor: bit 2 of the mask leaves the callback unset
    public CompletedFragment(OWConfig owConfig, Function0 function0, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        // Any mask with bit 2 set (for example 2 or 3) drops the given callback, and a mask of 0
        // keeps it.
        this(owConfig, (i10 & 2) != 0 ? null : function0);
    }

    /**
     * Static entry points for the support-button listener; both handlers send the same event and
     * open the same dialog.
     */
    public static void onSupportClickFirst(final CompletedFragment fragment, final View view) {
        handleSupportClickFirst(fragment, view);
    }

    public static void onSupportClickSecond(final CompletedFragment fragment, final View view) {
        handleSupportClickSecond(fragment, view);
    }

    private final CompletedAdapter getMAdapter() {
        return (CompletedAdapter) mAdapter$delegate.getValue();
    }

    private final LoadingDialog getMLoadingDialog() {
        return (LoadingDialog) mLoadingDialog$delegate.getValue();
    }

    private final void initView(final View pRootView) {
        RecyclerView recyclerView = pRootView.findViewById(R.id.roulax_completed_rv);
        CompletedAdapter mAdapter = getMAdapter();
        // Only complete exposures reach the presenter; partial exposures are ignored.
        mAdapter.setOnItemExposureListener(new ExposureTracker.ExposureListener<OnGoingBean>() {
            @Override
            public void onItemExposure(int position, OnGoingBean item) {
            }

            @Override
            public void onItemCompleteExposure(int position, OnGoingBean item) {
                mPresenter.reportItemExposure(position, item);
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Exposure is measured only once scrolling stops. A pending exposure task is dropped when
        // the user starts dragging. Settling is ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView2, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Uses the RecyclerView captured from initView rather than the callback
                    // argument; both refer to the same view.
                    CompletedFragment.this.getMAdapter().calculateExposure(recyclerView);
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    CompletedFragment.this.getMAdapter().cancelExposureTask();
                }
            }
        });
        // Kept so onCustomResume can recheck exposure; it stays null before the view exists, which
        // that method guards against.
        mRecyclerView = recyclerView;
        mNoDataGroup = pRootView.findViewById(R.id.roulax_completed_nodata_group);
        mDataGroup = pRootView.findViewById(R.id.roulax_completed_data_group);
        // The listener gets this fragment plus index 0 or 1, which tells the two buttons apart.
        pRootView.findViewById(R.id.roulax_completed_support).setOnClickListener(new CompletedClickListener(this, 0));
        pRootView.findViewById(R.id.roulax_completed_support_2).setOnClickListener(new CompletedClickListener(this, 1));
    }

    private static final void handleSupportClickFirst(CompletedFragment completedFragment, View view) {
        // The event carries the unit and resource ids from the config.
        OWEventAgentKt.sendOWAdEvent("ow_sp_button_click", completedFragment.mOWConfig.getUnitIdCopy(), completedFragment.mOWConfig.getResourceIdCopy());
        QADialog dialog = completedFragment.mQADialog;
        // mQADialog is assigned at the end of onViewCreated, after these listeners are attached.
        dialog.show();
    }

    private static final void handleSupportClickSecond(CompletedFragment completedFragment, View view) {
        OWEventAgentKt.sendOWAdEvent("ow_sp_button_click", completedFragment.mOWConfig.getUnitIdCopy(), completedFragment.mOWConfig.getResourceIdCopy());
        QADialog dialog = completedFragment.mQADialog;
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        getMLoadingDialog().hideLoading();
    }

    @Override
    public void onCompletedListLoaded(List<OnGoingBean> pList) {
        ViewGroup viewGroup = mDataGroup;
        // The data group is shown and the empty state hidden before the list reaches the adapter.
        viewGroup.setVisibility(View.VISIBLE);
        Group group = mNoDataGroup;
        group.setVisibility(View.GONE);
        getMAdapter().setData(pList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint starts false, so onPause and onResume skip the exposure handling until the hint
        // is set to true; the public onCustomPause and onCustomResume can be called directly
        // instead.
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.roulax_wall_fragment_completed, container, false);
    }

    /**
     * Drops any pending exposure task while the list is out of view.
     */
    public final void onCustomPause() {
        getMAdapter().cancelExposureTask();
    }

    /**
     * Recomputes exposure for the currently visible rows; does nothing before the view is created.
     */
    public final void onCustomResume() {
        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView != null) {
            getMAdapter().calculateExposure(recyclerView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's resources after the fragment's own teardown.
        getMAdapter().onDestroy();
    }

    @Override
    public void onNoData() {
        ViewGroup viewGroup = mDataGroup;
        viewGroup.setVisibility(View.GONE);
        Group group = mNoDataGroup;
        group.setVisibility(View.VISIBLE);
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
        super.onViewCreated(pView, pSavedInstanceState);
        initView(pView);
        // The callback runs after initView, so the list and groups exist, but before mQADialog is
        // created.
        Function0 function0 = mOnViewCreatedCallback;
        if (function0 != null) {
            function0.invoke();
        }
        FragmentActivity activity = requireActivity();
        // The dialog is built on the hosting activity; requireActivity throws if the fragment is
        // detached.
        this.mQADialog = new QADialog(activity, mOWConfig);
    }

    @Override
    public void showLoadingDialog() {
        getMLoadingDialog().showLoading();
    }
}
