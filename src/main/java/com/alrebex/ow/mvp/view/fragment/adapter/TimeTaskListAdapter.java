/*
 * Renders a list of task steps, each row showing a step number, a title formatted from the task's
 * process count, an icon, and a reward or completed label. setData swaps in the list and refreshes
 * every row; until it is called, the adapter reports no rows. Each bind applies one of two full
 * stylings: completed (grey, struck through, tick icon) or active (theme color, index badge, icon
 * loaded with Glide, plus-prefixed reward). The active color and the badge drawable come from two
 * lazy values that read ThemeColorManager on first use and are reused for every later row.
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
import com.alrebex.ow.mvp.model.entity.TaskItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alrebex.rcommonlib.utils.DeviceUtil;
import com.alrebex.rcommonlib.utils.ResourceUtil;



import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import androidx.core.content.ContextCompat;

public final class TimeTaskListAdapter extends RecyclerView.Adapter {

    /**
     * Evaluated on the first getActiveColor call and then kept for this adapter's lifetime, so
     * theme colors set later do not reach rows bound afterwards. The value is a boxed Integer.
     */
    private final Lazy activeColorDelegate;
    /**
     * Also computed once. It may hold null if the drawable resource cannot be loaded, and a
     * drawable that is not a GradientDrawable is returned untinted.
     */
    private final Lazy indexActiveDrawableDelegate;
    private final Context mContext;
    /**
     * Null until setData runs; getItemCount and onBindViewHolder treat null as an empty list.
     */
    private List<TaskItem> mTaskItemList;
    private final OWConfig mOWConfig;

    public TimeTaskListAdapter(Context context, OWConfig owConfig) {
        super();

        this.mContext = context;
        this.mOWConfig = owConfig;
        // Theme color, falling back to the color resource when no theme color is set
        activeColorDelegate = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                Integer themeColor = ThemeColorManager.INSTANCE.getColor(0);
                if (themeColor != null) {
                    return themeColor;
                }
                return ContextCompat.getColor(
                        mContext,
                        ResourceUtil.INSTANCE.getColorId(mContext, "roulax_ow_theme_color1")
                );
            }
        });

        // Index background, tinted with the theme colors when both are set
        indexActiveDrawableDelegate = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                Drawable baseDrawable = ContextCompat.getDrawable(
                        mContext,
                        R.drawable.roulax_bg_wall_task_index_temp1
                );

                if (baseDrawable == null) {
                    return null;
                }

                if (!(baseDrawable instanceof GradientDrawable)) {
                    return baseDrawable;
                }

                ThemeColorManager themeColorManager = ThemeColorManager.INSTANCE;
                Integer firstColor = themeColorManager.getColor(0);
                Integer secondColor = themeColorManager.getColor(1);

                if (firstColor == null || secondColor == null) {
                    return baseDrawable;
                }

                GradientDrawable gradientDrawable = (GradientDrawable) baseDrawable;
                // Theme color 1 fills the badge and color 0 draws its border, at the width
                // DeviceUtil.dp2px gives for 0.5. Color 0 is also what getActiveColor returns
                // here, so the border and the digit share one color.
                gradientDrawable.setColor(secondColor.intValue());
                gradientDrawable.setStroke(DeviceUtil.dp2px(mContext, 0.5f), firstColor.intValue());
                return gradientDrawable;
            }
        });
    }

    private int getActiveColor() {
        // Cast through Number because the lazy value is an Object holding the boxed color.
        return ((Number) activeColorDelegate.getValue()).intValue();
    }

    private Drawable getIndexActiveDrawable() {
        return (Drawable) indexActiveDrawableDelegate.getValue();
    }

    @Override
    public int getItemCount() {
        List<TaskItem> taskList = mTaskItemList;
        return taskList != null ? taskList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((TaskItemViewHolder) holder, position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(List<TaskItem> taskItemList) {
        // The new list replaces the old reference and every row is rebound, with no diffing.
        mTaskItemList = taskItemList;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(TaskItemViewHolder holder, int position) {
        List<TaskItem> taskList = mTaskItemList;
        if (taskList != null) {
            TaskItem taskItem = taskList.get(position);

            TextView taskIndex = holder.getMTaskIndexView();
            if (taskIndex != null) {
                taskIndex.setText(String.valueOf(taskItem.getStepIndex()));
            }

            TextView taskTitle = holder.getMTaskTitleView();
            if (taskTitle != null) {
                String template = mContext.getString(R.string.roulax_play_per_mins);
                // The template receives the process count as its single format argument;
                // Arrays.copyOf on a one-element array just yields that argument array.
                // String.format applies the default locale.
                String formattedTitle = String.format(template, Arrays.copyOf(new Object[]{taskItem.getProcessCount()}, 1));
                taskTitle.setText(formattedTitle);
            }

            // Both branches set the same properties: index color and background, title color and
            // strike, icon, and reward text, size and color. A recycled holder keeps whatever the
            // previous item's bind left on it.
            if (taskItem.isCompleted()) {
                TextView completedIndex = holder.getMTaskIndexView();
                if (completedIndex != null) {
                    completedIndex.setTextColor(Color.parseColor("#9E9E9E"));
                    completedIndex.setBackgroundResource(R.drawable.roulax_bg_wall_task_index_inactive);
                }

                TextView completedTitle = holder.getMTaskTitleView();
                if (completedTitle != null) {
                    completedTitle.setTextColor(Color.parseColor("#C3C3C3"));
                    // getPaint().setFlags replaces the paint's whole flag set with only the
                    // strike-through flag. The active branch, by contrast, clears just that one
                    // bit.
                    completedTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                ImageView completedIcon = holder.getMTaskIconView();
                if (completedIcon != null) {
                    completedIcon.setImageResource(R.drawable.roulax_icon_tick);
                }

                TextView completedReward = holder.getMTaskNumView();
                if (completedReward != null) {
                    String completedText = mContext.getString(R.string.roulax_completed);
                    // Locale.ROOT gives the same upper-casing on every device, independent of the
                    // user's language rules.
                    Locale locale = Locale.ROOT;
                    String upperCaseText = completedText.toUpperCase(locale);
                    completedReward.setText(upperCaseText);
                    completedReward.setTextSize(12.0f);
                    completedReward.setTextColor(Color.parseColor("#C3C3C3"));
                }
            } else {
                TextView activeIndex = holder.getMTaskIndexView();
                if (activeIndex != null) {
                    activeIndex.setTextColor(getActiveColor());
                    // getIndexActiveDrawable returns one instance computed once per adapter; a
                    // null result leaves the view with no background.
                    activeIndex.setBackground(getIndexActiveDrawable());
                }

                TextView activeTitle = holder.getMTaskTitleView();
                if (activeTitle != null) {
                    activeTitle.setTextColor(Color.parseColor("#332738"));
                    // Clears only the strike-through bit, undoing the completed styling a recycled
                    // holder may still carry.
                    activeTitle.setPaintFlags(activeTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

                ImageView activeIcon = holder.getMTaskIconView();
                if (activeIcon != null) {
                    // Glide is scoped to the row's root view.
                    RequestManager requestManager = Glide.with(holder.getMRootView());
                    OWSetting setting = mOWConfig.getSettingCopy();
                    String vcIcon;
                    // A missing settings copy or icon value falls back to an empty string, so load
                    // always gets a non-null argument.
                    if (setting == null || (vcIcon = setting.getVcIcon()) == null) {
                        vcIcon = "";
                    }
                    requestManager.load(vcIcon).into(activeIcon);
                }

                TextView activeReward = holder.getMTaskNumView();
                if (activeReward != null) {
                    // The reward is shown with a plus sign, so an amount of 50 gives "+50". It
                    // uses text size 15, against 12 for the completed label.
                    activeReward.setText("+" + taskItem.getRewardAmount());
                    activeReward.setTextSize(15.0f);
                    activeReward.setTextColor(getActiveColor());
                }
            }
        }
    }

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.roulax_wall_task_item, viewGroup, false);
        return new TaskItemViewHolder(itemView);
    }

    public static final class TaskItemViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView mTaskIndexView;
        private final ImageView mTaskIconView;
        private final TextView mTaskNumView;
        private final TextView mTaskTitleView;

        /**
         * Any view lookup yields null if the layout lacks that id; the bind code checks every one
         * before use.
         */
        public TaskItemViewHolder(View itemView) {
            super(itemView);
            this.mRootView = itemView;
            this.mTaskIndexView = (TextView) itemView.findViewById(R.id.roulax_task_item_index);
            this.mTaskTitleView = (TextView) itemView.findViewById(R.id.roulax_task_item_title);
            this.mTaskIconView = (ImageView) itemView.findViewById(R.id.roulax_task_item_icon);
            this.mTaskNumView = (TextView) itemView.findViewById(R.id.roulax_task_item_reward);
        }

        public final View getMRootView() {
            return this.mRootView;
        }

        public final ImageView getMTaskIconView() {
            return this.mTaskIconView;
        }

        public final TextView getMTaskIndexView() {
            return this.mTaskIndexView;
        }

        public final TextView getMTaskNumView() {
            return this.mTaskNumView;
        }

        public final TextView getMTaskTitleView() {
            return this.mTaskTitleView;
        }
    }
}
