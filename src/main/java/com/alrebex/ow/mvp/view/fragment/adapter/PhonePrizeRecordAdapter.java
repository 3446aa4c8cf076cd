/*
 * Lists phone prize records in the same row layout as the prize record list, from a list supplied
 * at construction. onBindViewHolder loads each record's image with Glide, formats its creation
 * day, shows a signed price and picks a status icon. PhonePrizeRecordViewHolder finds the five
 * child views once per inflated row, and binding only sets their content.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.ow.R;
import com.alrebex.ow.mvp.model.entity.PhonePrizeRecordBean;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PhonePrizeRecordAdapter extends RecyclerView.Adapter<PhonePrizeRecordAdapter.PhonePrizeRecordViewHolder> {

    /**
     * Held by reference; a null list throws on the first getItemCount call, so callers must pass a
     * list, possibly empty.
     */
    private final List<PhonePrizeRecordBean> data;

    public PhonePrizeRecordAdapter(List<PhonePrizeRecordBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(PhonePrizeRecordViewHolder holder, int position) {
        // The context comes from the row view, so each Glide request is tied to that view's host.
        Context context = holder.itemView.getContext();
        PhonePrizeRecordBean record = data.get(position);
        Glide.with(context).load(record.getImgUrl()).into(holder.getItemIconImageView());
        holder.getItemNameTextView().setTextSize(0.0f);
        // The value from getCreateTimeMillis is multiplied by 1000 before building the Date, so it
        // is treated as seconds, e.g. 60 becomes 60000 ms; Locale.US keeps the year-month-day
        // digits fixed.
        holder.getItemTimeTextView().setText(
            new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(record.getCreateTimeMillis() * 1000L))
        );
        // Only status value 3 gets a plus sign, e.g. status 3 with price 20 shows +20, and status
        // 2 with price 20 shows -20.
        holder.getItemScoreTextView().setText(
            (record.getStatusValue() == 3 ? "+" : "-") + record.getPriceValue()
        );

        // Status values 1, 2 and 3 map to the submitted, issued and failed drawables shared with
        // the prize record list.
        switch (record.getStatusValue()) {
            case 1:
                Glide.with(context).load(R.drawable.roulax_icon_myprize_record_submitted)
                    .into(holder.getItemStatusImageView());
                break;
            case 2:
                Glide.with(context).load(R.drawable.roulax_icon_myprize_record_issued)
                    .into(holder.getItemStatusImageView());
                break;
            case 3:
                Glide.with(context).load(R.drawable.roulax_icon_myprize_record_failed)
                    .into(holder.getItemStatusImageView());
                break;
        }
    }

    @Override
    public PhonePrizeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the prize record row layout, so both adapters depend on the same view ids.
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.roulax_wall_item_myprize_record, parent, false);
        return new PhonePrizeRecordViewHolder(itemView);
    }

    public static final class PhonePrizeRecordViewHolder extends RecyclerView.ViewHolder {

        private final ImageView itemIconImageView;
        private final TextView itemNameTextView;
        private final TextView itemTimeTextView;
        private final TextView itemScoreTextView;
        private final ImageView itemStatusImageView;

        /**
         * Each found view is cast to its widget type, so a layout id bound to another widget type
         * fails here with ClassCastException.
         */
        public PhonePrizeRecordViewHolder(View itemView) {
            super(itemView);
            View iconView = itemView.findViewById(R.id.roulax_myprize_record_item_icon);
            this.itemIconImageView = (ImageView) iconView;
            View nameView = itemView.findViewById(R.id.roulax_myprize_record_item_title);
            this.itemNameTextView = (TextView) nameView;
            View timeView = itemView.findViewById(R.id.roulax_myprize_record_item_time);
            this.itemTimeTextView = (TextView) timeView;
            View scoreView = itemView.findViewById(R.id.roulax_myprize_record_item_value);
            this.itemScoreTextView = (TextView) scoreView;
            View statusView = itemView.findViewById(R.id.roulax_myprize_record_item_status);
            this.itemStatusImageView = (ImageView) statusView;
        }

        public final ImageView getItemIconImageView() {
            return itemIconImageView;
        }

        public final TextView getItemNameTextView() {
            return itemNameTextView;
        }

        public final TextView getItemScoreTextView() {
            return itemScoreTextView;
        }

        public final ImageView getItemStatusImageView() {
            return itemStatusImageView;
        }

        public final TextView getItemTimeTextView() {
            return itemTimeTextView;
        }
    }
}
