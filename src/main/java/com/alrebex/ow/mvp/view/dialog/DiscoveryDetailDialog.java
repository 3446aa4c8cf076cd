/*
 * Shows a full-screen overlay with the details of one discovery task: its icon, title, a "up to"
 * total reward line with the reward currency's icon and name, and a list of subtasks. The subtask
 * list uses one of two adapters, chosen by the task type. show() adds this view to the activity's
 * content, and the close button removes it again. The play-now button first sends a tracking event
 * and then passes the click to a presenter that is created lazily on first use. showLoading and
 * hideLoading start and stop the animation on the loading image inside the inflated layout.
 */
package com.alrebex.ow.mvp.view.dialog;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.PlayTimeManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.mvp.presenter.DiscoveryPresenter;
import com.alrebex.ow.mvp.presenter.impl.HomePresenter;
import com.alrebex.ow.mvp.view.DiscoveryView;
import com.alrebex.ow.mvp.view.fragment.adapter.EventTaskListAdapter;
import com.alrebex.ow.mvp.view.fragment.adapter.TimeTaskListAdapter;
import com.alrebex.ow.tools.OnSingleClickListener;
import com.alrebex.ow.track.OWEventAgentKt;
import com.alrebex.ow.widget.CustomStyleTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alrebex.rcommonlib.utils.DeviceUtil;


import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * The only constructor takes non-standard arguments, so this view cannot be inflated from XML and
 * is built only in code.
 */
@SuppressLint("ViewConstructor")
public final class DiscoveryDetailDialog extends FrameLayout {
    /**
     * Host activity; show() attaches to its content and the presenter receives it on play-now
     * clicks.
     */
    private final Activity activity;
    /**
     * Builds the HomePresenter from the given view and config on the first getValue() call, which
     * happens on the first play-now click.
     */
    private final Lazy presenterLazy;

    /**
     * position is forwarded to the presenter and reported one-based in tracking; owConfig supplies
     * the currency settings, the adapters and the tracking ids.
     */
    public DiscoveryDetailDialog(Activity activity, DiscoveryView discoveryView, DiscoveryItem discoveryItem, OWConfig owConfig, int position) {
        super(activity);
        this.activity = activity;
        this.presenterLazy = LazyKt.lazy(() -> new HomePresenter(discoveryView, owConfig));
        // Passing this as the root attaches the layout to this view and returns this, so the close
        // handler below removes the dialog itself.
        View view = View.inflate(activity, R.layout.roulax_wall_dialog_task_detail, this);
        // Consume clicks on the dialog itself so they do not reach the views underneath
        view.setOnClickListener(DiscoveryDetailDialog::noOpClick);
        ((ImageView) view.findViewById(R.id.roulax_task_detail_close)).setOnClickListener(clickedView -> detachView(view, clickedView));
        // The 7 dp corner radius is converted to pixels for the current screen density before
        // Glide rounds the icon.
        ImageView rxTaskDetailAppIcon = (ImageView) view.findViewById(R.id.roulax_task_detail_appicon);
        Glide.with(activity)
                .load(discoveryItem.getIconUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtil.dp2px(activity, 7.0f))))
                .into(rxTaskDetailAppIcon);
        ((TextView) view.findViewById(R.id.roulax_task_detail_name))
                .setText(discoveryItem.getTitle());
        ImageView rxTaskDetailTotalRewardIcon = (ImageView) view.findViewById(R.id.roulax_task_detail_totalreward_icon);
        // The settings copy can be null, and then the reward icon is left without an image.
        OWSetting vcSetting = owConfig.getSettingCopy();
        if (vcSetting != null) {
            String vcIcon = vcSetting.getVcIcon();
            Glide.with(activity).load(vcIcon).into(rxTaskDetailTotalRewardIcon);
        }
        CustomStyleTextView rxTaskDetailTotalRewardText = (CustomStyleTextView) view.findViewById(R.id.roulax_task_detail_totalreward_text);
        // The format string receives two arguments, the total reward and the currency name, in
        // that order.
        String string = activity.getString(R.string.roulax_up_to);
        OWSetting setting = owConfig.getSettingCopy();
        String vcName;
        // Falls back to an empty currency name when either the settings or their name is null, so
        // the format call never gets a null.
        if (setting == null || (vcName = setting.getVcName()) == null) {
            vcName = "";
        }

        // The whole sentence is set as content and the reward number alone is made bold; for a
        // total reward of 500, the string "500" is bolded inside the formatted text.
        rxTaskDetailTotalRewardText.setContent(String.format(string, Arrays.copyOf(new Object[]{discoveryItem.getTotalReward(), vcName}, 2)))
                .setBoldContent(String.valueOf(discoveryItem.getTotalReward()))
                .build();
        RecyclerView rvTaskDetail = (RecyclerView) view.findViewById(R.id.roulax_task_detail_rv);
        RecyclerView.Adapter mDetailAdapter;
        // Task type 1 lists preview tasks with the time-task adapter; every other type lists task
        // events with the event adapter.
        if (discoveryItem.getTaskType() == 1) {
            mDetailAdapter = new TimeTaskListAdapter(activity, owConfig);
            ((TimeTaskListAdapter) mDetailAdapter).setData(discoveryItem.getPreviewTaskList());
        } else {
            mDetailAdapter = new EventTaskListAdapter(activity, owConfig);
            EventTaskListAdapter adapter = (EventTaskListAdapter) mDetailAdapter;
            adapter.setData(discoveryItem.getTaskEventList());
        }
        rvTaskDetail.setAdapter(mDetailAdapter);
        ImageView rxTaskDetailLoading = (ImageView) view.findViewById(R.id.roulax_task_detail_loading);
        view.findViewById(R.id.roulax_task_detail_layout_playnow).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View clickedView) {
                // Tracking runs before the presenter call, so the event is sent even if the
                // presenter call fails.
                DiscoveryDetailDialog.this.trackPlayNowClick(position, discoveryItem, owConfig);
                getMDiscoveryPresenter().onPlayNowClick(DiscoveryDetailDialog.this.activity, 2, position, discoveryItem);
            }
        });
    }

    /**
     * Reads the lazy value, creating the presenter on the first call.
     */
    private final DiscoveryPresenter<DiscoveryView> getMDiscoveryPresenter() {
        return (DiscoveryPresenter) this.presenterLazy.getValue();
    }

    /**
     * Collects the event fields in insertion order and sends them under the event name with the
     * config's unit and resource ids.
     */
    public final void trackPlayNowClick(int position, DiscoveryItem discoveryItem, OWConfig owConfig) {
        String unitIdCopy = owConfig.getUnitIdCopy();
        String resourceIdCopy = owConfig.getResourceIdCopy();
        Map tempMap = new LinkedHashMap();
        tempMap.put("task_id", discoveryItem.getTaskId());
        tempMap.put("offer_id", discoveryItem.getCampaignId());
        // Reported one-based: position 0 is sent as card_id 1.
        tempMap.put("card_id", Integer.valueOf(position + 1));
        int i = 0;
        // limittime_type is 0 when PlayTimeManager reports available time and 1 otherwise.
        if (!PlayTimeManager.INSTANCE.hasAvailableTime()) {
            i = 1;
        }
        tempMap.put("limittime_type", Integer.valueOf(i));
        tempMap.put("tasktype", Integer.valueOf(discoveryItem.getTaskType()));
        OWEventAgentKt.sendOWAdEvent("ow_hp_task_dt_botton_click", unitIdCopy, resourceIdCopy, tempMap);
    }

    /**
     * Empty handler; registering it makes the root consume taps so they do not reach views
     * underneath.
     */
    private static final void noOpClick(View view) {
    }

    /**
     * Covers the whole content area; the view must not already have a parent, since
     * ViewGroup.addView rejects a view that is already attached.
     */
    public final void show() {
        this.activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void showLoading() {
        ImageView imageView = (ImageView) findViewById(R.id.roulax_task_detail_loading);
        imageView.setVisibility(View.VISIBLE);
        // A linear interpolator keeps the animation at a constant rate for the whole cycle.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), games.puzzlepanda.play.R.anim.roulax_wall_loading_temp1);
        loadAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(loadAnimation);
    }

    public final void hideLoading() {
        ImageView imageView = (ImageView) findViewById(R.id.roulax_task_detail_loading);
        // The animation is cleared before the view is hidden, so it does not keep running on a
        // view that is GONE.
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }

    /**
     * clickedView is ignored; when the view has no parent (already closed or never shown), nothing
     * happens, so closing twice is harmless.
     */
    static final void detachView(View view, View clickedView) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
