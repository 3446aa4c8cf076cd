/*
 * Shows a numbered list of event tasks in a RecyclerView and styles each row as finished or still
 * open. setData swaps in the list and redraws every row, getItemCount reads that list, and
 * onBindViewHolder fills the four child views that TaskItemViewHolder looks up once per inflated
 * row. Open rows use a theme color and an index background that the two Lazy providers each build
 * on first use and then reuse for the adapter's lifetime. Finished rows use fixed colors, a tick
 * icon and a completed label in upper case.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;


import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ThemeColorManager;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alrebex.rcommonlib.utils.DeviceUtil;
import com.alrebex.rcommonlib.utils.ResourceUtil;


import java.util.List;
import java.util.Locale;



import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;

public final class EventTaskListAdapter extends RecyclerView.Adapter<EventTaskListAdapter.TaskItemViewHolder> {

    private final Context mContext;

    private final OWConfig mOWConfig;

    /**
     * Null until setData is first called, and getItemCount then reports 0, so no row is bound
     * before data arrives.
     */
    private List<TaskEventBean> mTaskItemList;

    // 未完成任务的序号与奖励文字颜色
    private final Lazy activeColor$delegate = LazyKt.lazy(new ActiveColorProvider());

    /**
     * Unboxes the Integer made by ActiveColorProvider; the first call runs the provider and later
     * calls reuse the cached value.
     */
    private int getActiveColor() {
        return ((Number) activeColor$delegate.getValue()).intValue();
    }

    /**
     * Field initializers, including both Lazy delegates, run before this body, but neither
     * provider reads mContext until its value is first requested during binding.
     */
    public EventTaskListAdapter(Context context, OWConfig oWConfig) {
        mContext = context;
        mOWConfig = oWConfig;
    }

    // 未完成任务的序号背景
    private final Lazy indexActiveDrawable$delegate = LazyKt.lazy(new IndexActiveDrawableProvider());
    /**
     * Returns the same Drawable instance on every call, so all open rows share one background
     * object; it is null when the template resource cannot be loaded.
     */
    private Drawable getIndexActiveDrawable() {
        return (Drawable) indexActiveDrawable$delegate.getValue();
    }

    @Override
    public int getItemCount() {
        List<TaskEventBean> taskItemList = mTaskItemList;
        return taskItemList == null ? 0 : taskItemList.size();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setData(List<TaskEventBean> pTaskItemList) {
        mTaskItemList = pTaskItemList;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(TaskItemViewHolder viewHolder, int position) {
        List<TaskEventBean> taskList = mTaskItemList;
        if (taskList != null) {
            TaskEventBean taskItem = taskList.get(position);
            TextView taskIndex = viewHolder.getMTaskIndexView();
            if (taskIndex != null) {
                // The index is shown one-based: position 0 displays 1.
                taskIndex.setText(String.valueOf(position + 1));
            }
            TextView taskTitle = viewHolder.getMTaskTitleView();
            if (taskTitle != null) {
                taskTitle.setText(taskItem.getDescribe());
            }
            if (taskItem.isFinished()) {
                TextView completedIndex = viewHolder.getMTaskIndexView();
                if (completedIndex != null) {
                    // Finished rows use fixed colors and the inactive background in place of the
                    // theme color and shared drawable that open rows use.
                    completedIndex.setTextColor(Color.parseColor("#9E9E9E"));
                    completedIndex.setBackgroundResource(R.drawable.roulax_bg_wall_task_index_inactive);
                }
                TextView completedTitle = viewHolder.getMTaskTitleView();
                if (completedTitle != null) {
                    completedTitle.setTextColor(Color.parseColor("#C3C3C3"));
                    // 删除线
                    completedTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ImageView completedIcon = viewHolder.getMTaskIconView();
                if (completedIcon != null) {
                    completedIcon.setImageResource(R.drawable.roulax_icon_tick);
                }
                TextView completedReward = viewHolder.getMTaskNumView();
                if (completedReward != null) {
                    // Upper-casing with Locale.ROOT keeps the result independent of the device
                    // locale; size 12 keeps the label smaller than the size 15 used for open
                    // reward numbers.
                    completedReward.setText(mContext.getString(R.string.roulax_completed).toUpperCase(Locale.ROOT));
                    completedReward.setTextSize(12.0f);
                    completedReward.setTextColor(Color.parseColor("#C3C3C3"));
                }
            } else {
                TextView activeIndex = viewHolder.getMTaskIndexView();
                if (activeIndex != null) {
                    activeIndex.setTextColor(getActiveColor());
                    activeIndex.setBackground(getIndexActiveDrawable());
                }
                TextView activeTitle = viewHolder.getMTaskTitleView();
                if (activeTitle != null) {
                    activeTitle.setTextColor(Color.parseColor("#332738"));
                    // 复用的视图去掉删除线
                    activeTitle.getPaint().setFlags(activeTitle.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ImageView activeIcon = viewHolder.getMTaskIconView();
                if (activeIcon != null) {
                    // Glide is bound to the row's root view, so the load follows that view's
                    // lifecycle; the icon URL comes from the config's setting and falls back to an
                    // empty string when the setting or its icon is absent.
                    RequestManager manager = Glide.with(viewHolder.getMRootView());
                    OWSetting setting = mOWConfig.getSettingCopy();
                    String vcIcon;
                    if (setting == null || (vcIcon = setting.getVcIcon()) == null) {
                        vcIcon = "";
                    }
                    manager.load(vcIcon).into(activeIcon);
                }
                TextView activeReward = viewHolder.getMTaskNumView();
                if (activeReward != null) {
                    // The reward gets a leading plus, e.g. a reward of 50 displays as +50.
                    activeReward.setText("+" + taskItem.getReward());
                    activeReward.setTextSize(15.0f);
                    activeReward.setTextColor(getActiveColor());
                }
            }
        }
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.roulax_wall_task_item, parent, false);
        return new TaskItemViewHolder(inflate);
    }

    /**
     * Computes the open-row color once: theme color slot 0 if it is set, otherwise the color
     * resource looked up by name.
     */
    private final class ActiveColorProvider extends Lambda implements Function0 {
        ActiveColorProvider() {
            super(0);
        }

        // 优先使用主题色，否则取资源中的默认颜色
        @Override
        public final Object invoke() {
            Integer color = ThemeColorManager.INSTANCE.getColor(0);
            if (color != null) {
                return color;
            }
            return ContextCompat.getColor(mContext, ResourceUtil.INSTANCE.getColorId(mContext, "roulax_ow_theme_color1"));
        }
    }

    /**
     * Builds the open-row index background from a template drawable; when it is a GradientDrawable
     * and theme colors 0 and 1 are both set, it is filled with color 1 and outlined by a 0.5 dp
     * stroke in color 0, otherwise it is returned as loaded.
     */
    private final class IndexActiveDrawableProvider extends Lambda implements Function0 {
        IndexActiveDrawableProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Drawable gradientDrawable;
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.roulax_bg_wall_task_index_temp1);
            if (drawable == null) {
                gradientDrawable = null;
            } else if (drawable instanceof GradientDrawable) {
                ThemeColorManager themeColorManager = ThemeColorManager.INSTANCE;
                Integer color = themeColorManager.getColor(0);
                Integer color2 = themeColorManager.getColor(1);
                // Both colors are required; if either is missing the template keeps its own fill
                // and stroke.
                if (color != null && color2 != null) {
                    ((GradientDrawable) drawable).setColor(color2.intValue());
                    ((GradientDrawable) drawable).setStroke(DeviceUtil.dp2px(mContext, 0.5f), color.intValue());
                }
                gradientDrawable = drawable;
            } else {
                gradientDrawable = drawable;
            }
            return gradientDrawable;
        }
    }

    /**
     * Looks up the four child views once per inflated row; any of them is null if the layout lacks
     * its id, which is why binding checks each one.
     */
    public static final class TaskItemViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;

        private final TextView mTaskIndexView;

        private final TextView mTaskTitleView;

        private final ImageView mTaskIconView;

        private final TextView mTaskNumView;

        public TaskItemViewHolder(View view) {
            super(view);
            mRootView = view;
            mTaskIndexView = view.findViewById(R.id.roulax_task_item_index);
            mTaskTitleView = view.findViewById(R.id.roulax_task_item_title);
            mTaskIconView = view.findViewById(R.id.roulax_task_item_icon);
            mTaskNumView = view.findViewById(R.id.roulax_task_item_reward);
        }

        public final View getMRootView() {
            return mRootView;
        }

        public final ImageView getMTaskIconView() {
            return mTaskIconView;
        }

        public final TextView getMTaskIndexView() {
            return mTaskIndexView;
        }

        public final TextView getMTaskNumView() {
            return mTaskNumView;
        }

        public final TextView getMTaskTitleView() {
            return mTaskTitleView;
        }
    }
}
