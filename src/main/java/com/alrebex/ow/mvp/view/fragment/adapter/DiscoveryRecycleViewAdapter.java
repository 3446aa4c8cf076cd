/*
 * Feeds a RecyclerView list of discovery items, drawing each row with one of two card layouts
 * chosen from the item's task type, and reports clicks, loading state and item exposure back to
 * the host. Items live in listData, which setData replaces and addData extends under the adapter's
 * lock; RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder, and
 * binding is routed to bindTimeViewHolder or bindEventViewHolder by the holder's class. Both
 * binders read the currency icon and name from owConfig's settings and wire the play and detail
 * buttons to the two Function2 listeners, which receive the row position and its item. Exposure
 * work goes to an ExposureTracker built on first use and shared by calculateExposure,
 * cancelExposureTask, reCalculateExposure, setOnItemExposureListener and onDestroy, while
 * showPlayLoading and closePlayLoading toggle an animated indicator on a holder the host passes
 * in.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;


import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.cache.database.entity.OWSetting;
import com.alrebex.ow.R;
import com.alrebex.ow.core.manager.ExposureTracker;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.DiscoveryItem;
import com.alrebex.ow.mvp.model.entity.TaskEventBean;
import com.alrebex.ow.mvp.model.entity.TaskItem;
import com.alrebex.ow.tools.OnSingleClickListener;
import com.alrebex.ow.widget.CustomStyleTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alrebex.rcommonlib.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function2;


/**
 * Both view holder types are nested as static classes, so they hold no reference to the adapter;
 * the adapter owns the list and listeners, and the holders only keep view references.
 */
public final class DiscoveryRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read through getSettingCopy on every bind, so a currency icon or name change in the settings
     * appears the next time a row is bound.
     */
    private final OWConfig owConfig;
    /**
     * Used only for exposure tracking: calculateExposure hands it, together with the list, to the
     * tracker's trackVisibleItems.
     */
    private final RecyclerView recyclerView;
    // The exposure manager is created lazily on first use
    private final Lazy mExposureTaskManager$delegate = LazyKt.lazy(ExposureManagerFactory.INSTANCE);
    /**
     * Null until setOnItemPlayNowClickListener runs, and play clicks are ignored while it is null.
     * It is called as invoke(position, item), with the position boxed to an Integer.
     */
    private Function2 onItemPlayNowClickListener;
    /**
     * Same contract as the play listener, for the detail button: while it is null, detail clicks
     * do nothing.
     */
    private Function2 onItemToDetailClickListener;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives. setData swaps in the
     * caller's own list and addData appends to whichever list is current, so after setData an
     * addData call writes into the caller's list and throws if that list cannot be modified.
     */
    private List<DiscoveryItem> listData = new ArrayList<>();

    /**
     * Both arguments are required; a null throws before any field is set.
     */
    public DiscoveryRecycleViewAdapter(OWConfig owConfig, RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(owConfig, "owConfig");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.owConfig = owConfig;
        this.recyclerView = recyclerView;
    }

    /**
     * Fills the event card: image with rounded top corners, title, body, total reward as a plain
     * number with the currency name in its own view, and the first task event's text and reward.
     * When getTaskEventList is empty the current-step views are not written, so a recycled holder
     * keeps the text of the row it showed before.
     */
    private final void bindEventViewHolder(
            Context context, DiscoveryItem discoveryItem, int position,
            DiscoveryEventViewHolder holder) {
        // 15 dp is converted to pixels through DeviceUtil, so the corner keeps the same physical
        // size across screen densities.
        float radius = DeviceUtil.dp2px(context, 15f);
        // Glide's corner order is top-left, top-right, bottom-right, bottom-left, so only the two
        // top corners are rounded and the bottom corners stay square.
        GranularRoundedCorners roundedCorners = new GranularRoundedCorners(radius, radius, 0, 0);
        // CenterCrop runs before the rounding, so the corners are cut from the image after it has
        // been cropped to fill the view.
        Glide.with(context)
                .load(discoveryItem.getImageUrl())
                .apply(new RequestOptions().transform(new CenterCrop(), roundedCorners))
                .into(holder.getContentImage());
        holder.getTitle().setText(discoveryItem.getTitle());
        // May be null; in that case neither reward icon nor currency name is set for this row.
        OWSetting odSetting = owConfig.getSettingCopy();
        if (odSetting != null) {
            Glide.with(context).load(odSetting.getVcIcon()).into(holder.getTotalRewardIcon());
            Glide.with(context).load(odSetting.getVcIcon()).into(holder.getCurrStepRewardIcon());
            holder.getTotalRewardType().setText(odSetting.getVcName());
            holder.getCurrStepRewardType().setText(odSetting.getVcName());
        }
        holder.getDesc().setText(discoveryItem.getBody());
        // Only the first task event feeds the current-step views, and later events are not shown
        // on this card. For a first event with reward value 30, the step reward view reads "30".
        if (discoveryItem.getTaskEventList().size() > 0) {
            TaskEventBean taskEventBean = discoveryItem.getTaskEventList().get(0);
            holder.getCurrStepDescText().setText(taskEventBean.getDescribeText());
            holder.getCurrStepRewardNum().setText(String.valueOf(taskEventBean.getRewardValue()));
        }
        // The total reward is shown as String.valueOf of the raw value, so 500 becomes "500", with
        // no grouping and no currency text in the same view.
        holder.getTotalRewardNum().setText(String.valueOf(discoveryItem.getTotalReward()));
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives clicks. The item is looked up in the current listData using
        // the position captured at this bind.
        holder.getPlayButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Function2 itemClickListener = onItemPlayNowClickListener;
                if (itemClickListener != null) {
                    itemClickListener.invoke(position, listData.get(position));
                }
            }
        });
        // Mirrors the play button, but calls the detail listener with the same position and item.
        holder.getToDetailButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Function2 itemClickListener = onItemToDetailClickListener;
                if (itemClickListener != null) {
                    itemClickListener.invoke(position, listData.get(position));
                }
            }
        });
    }

    /**
     * Fills the timed card: unrounded image, title, body, a styled total reward line built from a
     * string resource, and the first task's reward amount and process count. The reward line and
     * icons are written only when the settings copy is non-null, and the current-step views only
     * when getTaskList is non-empty; otherwise a recycled holder keeps its earlier content.
     */
    private final void bindTimeViewHolder(
            Context context, DiscoveryItem discoveryItem, int position,
            DiscoveryTimeViewHolder holder) {

        // Loaded with no RequestOptions, unlike the event card's crop and rounded corners.
        Glide.with(context)
                .load(discoveryItem.getImageUrl())
                .into(holder.getContentImage());
        holder.getTitle().setText(discoveryItem.getTitle());
        OWSetting odSetting = owConfig.getSettingCopy();
        if (odSetting != null) {
            Glide.with(context).load(odSetting.getVcIcon()).into(holder.getTotalRewardIcon());
            Glide.with(context).load(odSetting.getVcIcon()).into(holder.getCurrStepRewardIcon());
            // The resource is a format string that takes two arguments, the total reward and then
            // the currency name; for a total reward of 500 and the currency name Coins, the
            // arguments are 500 and "Coins".
            String totalReward = context.getString(R.string.roulax_up_to);
            Intrinsics.checkNotNullExpressionValue(totalReward, "context.getString(R.string.roulax_up_to)");
            // Arrays.copyOf with the array's own length returns an equal copy, so the format
            // arguments are exactly those two values.
            String totalRewardContent = String.format(totalReward,
                    Arrays.copyOf(new Object[]{discoveryItem.getTotalReward(), odSetting.getVcName()}, 2));
            Intrinsics.checkNotNullExpressionValue(totalRewardContent, "format(format, *args)");
            // The whole formatted line is the content, and the reward number's string form ("500"
            // in the example) is passed both as the bold part and as the part to resize, with 15,
            // true and 11 as CustomStyleTextView's size arguments; build ends the chain.
            holder.getTotalRewardText()
                    .setContent(totalRewardContent)
                    .setBoldContent(String.valueOf(discoveryItem.getTotalReward()))
                    .changeSizeContent(String.valueOf(discoveryItem.getTotalReward()), 15, true, 11)
                    .build();
        }
        holder.getDesc().setText(discoveryItem.getBody());
        // Only the first task feeds the current-step views.
        if (discoveryItem.getTaskList().size() > 0) {
            TaskItem taskItem = discoveryItem.getTaskList().get(0);
            // The settings copy is fetched again here, and this branch runs even when the earlier
            // copy was null.
            OWSetting currSetting = owConfig.getSettingCopy();
            // For a reward amount of 20 and the currency name Coins, the content is "20 Coins",
            // and "20" is marked bold and resized with the arguments 20, false and 12.
            holder.getCurrStepRewardValueText()
                    .setContent(taskItem.getRewardAmount() + " "
                            + (currSetting != null ? currSetting.getVcName() : null))
                    .setBoldContent(String.valueOf(taskItem.getRewardAmount()))
                    .changeSizeContent(String.valueOf(taskItem.getRewardAmount()), 20, false, 12)
                    .build();
            // Fills a second format string with the single argument of the task's process count,
            // so a count of 5 is passed as 5.
            String currStepDesc = context.getString(R.string.roulax_reward_in_mins);
            Intrinsics.checkNotNullExpressionValue(currStepDesc, "context.getString(R.string.roulax_reward_in_mins)");
            String currStepDescContent = String.format(currStepDesc,
                    Arrays.copyOf(new Object[]{taskItem.getProcessCount()}, 1));
            Intrinsics.checkNotNullExpressionValue(currStepDescContent, "format(format, *args)");
            holder.getCurrStepDescText()
                    .setText(currStepDescContent);
        }
        holder.getPlayButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Function2 itemClickListener = onItemPlayNowClickListener;
                if (itemClickListener != null) {
                    itemClickListener.invoke(position, listData.get(position));
                }
            }
        });
        holder.getToDetailButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Function2 itemClickListener = onItemToDetailClickListener;
                if (itemClickListener != null) {
                    itemClickListener.invoke(position, listData.get(position));
                }
            }
        });
    }

    /**
     * Reading the lazy value builds the tracker on the first call to any exposure method. The cast
     * is unchecked because the Lazy field is held as a raw type.
     */
    private final ExposureTracker<DiscoveryItem> getMExposureTaskManager() {
        return (ExposureTracker<DiscoveryItem>) mExposureTaskManager$delegate.getValue();
    }

    /**
     * Appends items to the end of the current list. With 10 items present and 3 added, the insert
     * and the change both cover positions 10 to 12.
     */
    public final void addData(List<DiscoveryItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Locking on the adapter keeps a concurrent setData from swapping listData between reading
        // the start index and appending; an empty data list notifies a zero-length range at the
        // end.
        synchronized (this) {
            int startIndex = listData.size();
            listData.addAll(data);
            notifyItemRangeInserted(startIndex, data.size());
            notifyItemRangeChanged(startIndex, data.size());
        }
    }

    /**
     * Passes the RecyclerView and the live list, not a copy, to the tracker's trackVisibleItems.
     */
    public final void calculateExposure() {
        getMExposureTaskManager().trackVisibleItems(recyclerView, listData);
    }

    /**
     * Delegates to cancelPendingTasks, first building the tracker if nothing has used it yet.
     */
    public final void cancelExposureTask() {
        getMExposureTaskManager().cancelPendingTasks();
    }

    /**
     * Stops the animation started by showPlayLoading and takes the indicator out of the layout
     * with GONE. A holder of any other class is left unchanged.
     */
    public final void closePlayLoading(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof DiscoveryEventViewHolder) {
            ((DiscoveryEventViewHolder) holder).getPlayLoading().clearAnimation();
            ((DiscoveryEventViewHolder) holder).getPlayLoading().setVisibility(View.GONE);
        }

        if (holder instanceof DiscoveryTimeViewHolder) {
            ((DiscoveryTimeViewHolder) holder).getPlayLoading().clearAnimation();
            ((DiscoveryTimeViewHolder) holder).getPlayLoading().setVisibility(View.GONE);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it reach the adapter
     * without any notify call.
     */
    public final List<DiscoveryItem> getData() {
        return listData;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The item's task type is returned unchanged as the RecyclerView view type, so rows are
     * recycled only among items with the same task type.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getTaskType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        DiscoveryItem discoveryItem = listData.get(position);
        Context context = holder.itemView.getContext();
        if (holder instanceof DiscoveryTimeViewHolder) {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            bindTimeViewHolder(context, discoveryItem, position,
                    (DiscoveryTimeViewHolder) holder);
        } else if (holder instanceof DiscoveryEventViewHolder) {
            Intrinsics.checkNotNullExpressionValue(context, "context");
            bindEventViewHolder(context, discoveryItem, position,
                    (DiscoveryEventViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 2 uses the event layout; every other type uses the timed layout
        switch (viewType) {
            case 1: {
                // Inflating with attachToRoot false leaves attaching the item view to RecyclerView
                // itself; cases 1 and default build the same layout and holder.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roulax_layout_item_discovery, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return new DiscoveryTimeViewHolder(itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roulax_layout_item_discovery_event, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return new DiscoveryEventViewHolder(itemView);
            }
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roulax_layout_item_discovery, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                return new DiscoveryTimeViewHolder(itemView);
            }
        }
    }

    /**
     * Releases the tracker; if no exposure method ran before, this builds a tracker only to
     * release it.
     */
    public final void onDestroy() {
        getMExposureTaskManager().release();
    }

    /**
     * Only calls resetExposure; nothing is tracked again until calculateExposure runs.
     */
    public final void reCalculateExposure() {
        getMExposureTaskManager().resetExposure();
    }

    /**
     * Keeps the caller's list itself rather than copying it, then redraws every row under the same
     * lock used by addData.
     */
    public final void setData(List<DiscoveryItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        synchronized (this) {
            listData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Hands the listener straight to the tracker, creating the tracker on first use.
     */
    public final void setOnItemExposureListener(ExposureTracker.ExposureListener<DiscoveryItem> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        getMExposureTaskManager().setListener(listener);
    }

    /**
     * Replaces any earlier listener. Null is rejected, so once set, the field cannot return to
     * null through this method.
     */
    public final void setOnItemPlayNowClickListener(Function2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onItemPlayNowClickListener = listener;
    }

    public final void setOnItemToDetailClickListener(Function2 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onItemToDetailClickListener = listener;
    }

    /**
     * Makes the holder's indicator visible and starts a newly loaded animation on it on every
     * call; closePlayLoading clears it. Holders of any other class are ignored.
     */
    public final void showPlayLoading(Context context, RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof DiscoveryEventViewHolder) {
            ((DiscoveryEventViewHolder) holder).getPlayLoading().setVisibility(View.VISIBLE);
            ImageView imageView = ((DiscoveryEventViewHolder) holder).getPlayLoading();
            Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                    games.puzzlepanda.play.R.anim.roulax_wall_loading_temp1);
            // A linear interpolator keeps the animation's rate constant instead of easing in and
            // out at the ends.
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotateAnimation);
        }
        if (holder instanceof DiscoveryTimeViewHolder) {
            ((DiscoveryTimeViewHolder) holder).getPlayLoading().setVisibility(View.VISIBLE);
            ImageView imageView = ((DiscoveryTimeViewHolder) holder).getPlayLoading();
            Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                    games.puzzlepanda.play.R.anim.roulax_wall_loading_temp1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.startAnimation(rotateAnimation);
        }
    }

    /**
     * Holds the timed card's views, looked up once in the constructor so binding does no
     * findViewById. Each lookup is checked, so a layout lacking one of these ids throws when the
     * holder is created, and a view of the wrong class fails at the cast.
     */
    public static final class DiscoveryTimeViewHolder extends RecyclerView.ViewHolder {

        private ImageView contentImage;
        private TextView title;
        private ImageView totalRewardIcon;
        private CustomStyleTextView totalRewardText;
        private TextView desc;
        private ImageView currStepRewardIcon;
        private CustomStyleTextView currStepRewardValueText;
        private TextView currStepDescText;
        private TextView playNameText;
        private View playButton;
        private ImageView playLoading;
        private ImageView toDetailButton;

        public DiscoveryTimeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View contentImage = itemView.findViewById(R.id.roulax_discovery_item_img);
            Intrinsics.checkNotNullExpressionValue(contentImage, "itemView.findViewById(R.…oulax_discovery_item_img)");
            this.contentImage = (ImageView) contentImage;
            View title = itemView.findViewById(R.id.roulax_discovery_item_name);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.findViewById(R.…ulax_discovery_item_name)");
            this.title = (TextView) title;
            View totalRewardIcon = itemView.findViewById(R.id.roulax_discovery_item_totalreward_icon);
            Intrinsics.checkNotNullExpressionValue(totalRewardIcon, "itemView.findViewById(R.…ry_item_totalreward_icon)");
            this.totalRewardIcon = (ImageView) totalRewardIcon;
            View totalRewardText = itemView.findViewById(R.id.roulax_discovery_item_totalreward_text);
            Intrinsics.checkNotNullExpressionValue(totalRewardText, "itemView.findViewById(R.…ry_item_totalreward_text)");
            this.totalRewardText = (CustomStyleTextView) totalRewardText;
            View desc = itemView.findViewById(R.id.roulax_discovery_item_desc);
            Intrinsics.checkNotNullExpressionValue(desc, "itemView.findViewById(R.…ulax_discovery_item_desc)");
            this.desc = (TextView) desc;
            View currStepRewardIcon = itemView.findViewById(R.id.roulax_item_currtask_reward_per_min_icon);
            Intrinsics.checkNotNullExpressionValue(currStepRewardIcon, "itemView.findViewById(R.…task_reward_per_min_icon)");
            this.currStepRewardIcon = (ImageView) currStepRewardIcon;
            View currStepRewardValueText = itemView.findViewById(R.id.roulax_item_currtask_reward_per_min_num);
            Intrinsics.checkNotNullExpressionValue(currStepRewardValueText, "itemView.findViewById(R.…rtask_reward_per_min_num)");
            this.currStepRewardValueText = (CustomStyleTextView) currStepRewardValueText;
            View currStepDescText = itemView.findViewById(R.id.roulax_item_currtask_reward_per_min_type);
            Intrinsics.checkNotNullExpressionValue(currStepDescText, "itemView.findViewById(R.…task_reward_per_min_type)");
            this.currStepDescText = (TextView) currStepDescText;
            View playName = itemView.findViewById(R.id.roulax_item_currtask_playnow);
            Intrinsics.checkNotNullExpressionValue(playName, "itemView.findViewById(R.…ax_item_currtask_playnow)");
            this.playNameText = (TextView) playName;
            // The play target is kept as a plain View, so a view of any class with this id can
            // serve as the click target.
            View view = itemView.findViewById(R.id.roulax_discovery_task_reward);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…ax_discovery_task_reward)");
            this.playButton = view;
            View playLoading = itemView.findViewById(R.id.roulax_item_currtask_loading);
            Intrinsics.checkNotNullExpressionValue(playLoading, "itemView.findViewById(R.…ax_item_currtask_loading)");
            this.playLoading = (ImageView) playLoading;
            View iconToDetail = itemView.findViewById(R.id.roulax_discovery_item_todetail);
            Intrinsics.checkNotNullExpressionValue(iconToDetail, "itemView.findViewById(R.…_discovery_item_todetail)");
            this.toDetailButton = (ImageView) iconToDetail;
        }

        public final ImageView getContentImage() {
            return contentImage;
        }

        public final TextView getCurrStepDescText() {
            return currStepDescText;
        }

        public final ImageView getCurrStepRewardIcon() {
            return currStepRewardIcon;
        }

        public final CustomStyleTextView getCurrStepRewardValueText() {
            return currStepRewardValueText;
        }

        public final TextView getDesc() {
            return desc;
        }

        public final View getPlayButton() {
            return playButton;
        }

        public final ImageView getPlayLoading() {
            return playLoading;
        }

        public final TextView getPlayNameText() {
            return playNameText;
        }

        public final TextView getTitle() {
            return title;
        }

        public final ImageView getToDetailButton() {
            return toDetailButton;
        }

        public final ImageView getTotalRewardIcon() {
            return totalRewardIcon;
        }

        public final CustomStyleTextView getTotalRewardText() {
            return totalRewardText;
        }

        /**
         * Setters reject null, and swapping a view here does not rebind it; the next
         * onBindViewHolder writes to the new view.
         */
        public final void setContentImage(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.contentImage = imageView;
        }

        public final void setCurrStepDescText(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.currStepDescText = textView;
        }

        public final void setCurrStepRewardIcon(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.currStepRewardIcon = imageView;
        }

        public final void setCurrStepRewardValueText(CustomStyleTextView customStyleTextView) {
            Intrinsics.checkNotNullParameter(customStyleTextView, "<set-?>");
            this.currStepRewardValueText = customStyleTextView;
        }

        public final void setDesc(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.desc = textView;
        }

        public final void setPlayButton(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.playButton = view;
        }

        public final void setPlayLoading(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.playLoading = imageView;
        }

        public final void setPlayNameText(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.playNameText = textView;
        }

        public final void setTitle(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.title = textView;
        }

        public final void setToDetailButton(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.toDetailButton = imageView;
        }

        public final void setTotalRewardIcon(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.totalRewardIcon = imageView;
        }

        public final void setTotalRewardText(CustomStyleTextView customStyleTextView) {
            Intrinsics.checkNotNullParameter(customStyleTextView, "<set-?>");
            this.totalRewardText = customStyleTextView;
        }
    }

    /**
     * Holds the event card's views. Unlike the timed card, it keeps the reward numbers and
     * currency names in separate TextViews and has no play-name text, while the image, loading and
     * detail ids are shared with the timed layout and checked the same way.
     */
    public static final class DiscoveryEventViewHolder extends RecyclerView.ViewHolder {

        private ImageView contentImage;
        private TextView title;
        private ImageView totalRewardIcon;
        private TextView totalRewardType;
        private TextView totalRewardNum;
        private TextView desc;
        private ImageView currStepRewardIcon;
        private TextView currStepRewardType;
        private TextView currStepRewardNum;
        private TextView currStepDescText;
        private View playButton;
        private ImageView playLoading;
        private ImageView toDetailButton;

        public DiscoveryEventViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View contentImage = itemView.findViewById(R.id.roulax_discovery_item_img);
            Intrinsics.checkNotNullExpressionValue(contentImage, "itemView.findViewById(R.…oulax_discovery_item_img)");
            this.contentImage = (ImageView) contentImage;
            View title = itemView.findViewById(R.id.roulax_discovery_item_name_tv);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.findViewById(R.…x_discovery_item_name_tv)");
            this.title = (TextView) title;
            View totalRewardIcon = itemView.findViewById(R.id.roulax_discovery_item_coin_iv_2);
            Intrinsics.checkNotNullExpressionValue(totalRewardIcon, "itemView.findViewById(R.…discovery_item_coin_iv_2)");
            this.totalRewardIcon = (ImageView) totalRewardIcon;
            View totalRewardType = itemView.findViewById(R.id.roulax_discovery_item_type_tv_1);
            Intrinsics.checkNotNullExpressionValue(totalRewardType, "itemView.findViewById(R.…discovery_item_type_tv_1)");
            this.totalRewardType = (TextView) totalRewardType;
            View totalRewardNum = itemView.findViewById(R.id.roulax_discovery_item_totalreward_tv);
            Intrinsics.checkNotNullExpressionValue(totalRewardNum, "itemView.findViewById(R.…very_item_totalreward_tv)");
            this.totalRewardNum = (TextView) totalRewardNum;
            View desc = itemView.findViewById(R.id.roulax_discovery_item_desc_tv);
            Intrinsics.checkNotNullExpressionValue(desc, "itemView.findViewById(R.…x_discovery_item_desc_tv)");
            this.desc = (TextView) desc;
            View currStepRewardIcon = itemView.findViewById(R.id.roulax_discovery_item_coin_iv_1);
            Intrinsics.checkNotNullExpressionValue(currStepRewardIcon, "itemView.findViewById(R.…discovery_item_coin_iv_1)");
            this.currStepRewardIcon = (ImageView) currStepRewardIcon;
            View currStepRewardType = itemView.findViewById(R.id.roulax_discovery_item_type_tv_2);
            Intrinsics.checkNotNullExpressionValue(currStepRewardType, "itemView.findViewById(R.…discovery_item_type_tv_2)");
            this.currStepRewardType = (TextView) currStepRewardType;
            View currStepRewardNum = itemView.findViewById(R.id.roulax_discovery_item_per_min_tv);
            Intrinsics.checkNotNullExpressionValue(currStepRewardNum, "itemView.findViewById(R.…iscovery_item_per_min_tv)");
            this.currStepRewardNum = (TextView) currStepRewardNum;
            View currStepDescText = itemView.findViewById(R.id.roulax_discovery_item_task_desc_tv);
            Intrinsics.checkNotNullExpressionValue(currStepDescText, "itemView.findViewById(R.…covery_item_task_desc_tv)");
            this.currStepDescText = (TextView) currStepDescText;
            View view = itemView.findViewById(R.id.roulax_discovery_item_btn);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…oulax_discovery_item_btn)");
            this.playButton = view;
            View playLoading = itemView.findViewById(R.id.roulax_item_currtask_loading);
            Intrinsics.checkNotNullExpressionValue(playLoading, "itemView.findViewById(R.…ax_item_currtask_loading)");
            this.playLoading = (ImageView) playLoading;
            View iconToDetail = itemView.findViewById(R.id.roulax_discovery_item_todetail);
            Intrinsics.checkNotNullExpressionValue(iconToDetail, "itemView.findViewById(R.…_discovery_item_todetail)");
            this.toDetailButton = (ImageView) iconToDetail;
        }

        public final ImageView getContentImage() {
            return contentImage;
        }

        public final TextView getCurrStepDescText() {
            return currStepDescText;
        }

        public final ImageView getCurrStepRewardIcon() {
            return currStepRewardIcon;
        }

        public final TextView getCurrStepRewardNum() {
            return currStepRewardNum;
        }

        public final TextView getCurrStepRewardType() {
            return currStepRewardType;
        }

        public final TextView getDesc() {
            return desc;
        }

        public final View getPlayButton() {
            return playButton;
        }

        public final ImageView getPlayLoading() {
            return playLoading;
        }

        public final TextView getTitle() {
            return title;
        }

        public final ImageView getToDetailButton() {
            return toDetailButton;
        }

        public final ImageView getTotalRewardIcon() {
            return totalRewardIcon;
        }

        public final TextView getTotalRewardNum() {
            return totalRewardNum;
        }

        public final TextView getTotalRewardType() {
            return totalRewardType;
        }

        /**
         * Setters reject null and only replace the reference; the new view receives content at the
         * next bind.
         */
        public final void setContentImage(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.contentImage = imageView;
        }

        public final void setCurrStepDescText(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.currStepDescText = textView;
        }

        public final void setCurrStepRewardIcon(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.currStepRewardIcon = imageView;
        }

        public final void setCurrStepRewardNum(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.currStepRewardNum = textView;
        }

        public final void setCurrStepRewardType(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.currStepRewardType = textView;
        }

        public final void setDesc(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.desc = textView;
        }

        public final void setPlayButton(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.playButton = view;
        }

        public final void setPlayLoading(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.playLoading = imageView;
        }

        public final void setTitle(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.title = textView;
        }

        public final void setToDetailButton(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.toDetailButton = imageView;
        }

        public final void setTotalRewardIcon(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.totalRewardIcon = imageView;
        }

        public final void setTotalRewardNum(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.totalRewardNum = textView;
        }

        public final void setTotalRewardType(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.totalRewardType = textView;
        }
    }
}
