/*
 * Lists prize redemption records from a list supplied at construction, one inflated row per
 * record. onBindViewHolder loads the record image with Glide, shows the title, the creation day
 * and a signed amount, and picks a status icon. MyPrizeRecordViewHolder resolves the five child
 * views once per row so binding only sets their content.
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
import com.alrebex.ow.mvp.model.entity.MyPrizeRecordBean;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class MyPrizeRecordAdapter extends RecyclerView.Adapter<MyPrizeRecordAdapter.MyPrizeRecordViewHolder> {

    /**
     * Held by reference; a null list throws on the first getItemCount call, so callers must pass a
     * list, possibly empty.
     */
    private final List<MyPrizeRecordBean> data;

    public MyPrizeRecordAdapter(List<MyPrizeRecordBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyPrizeRecordViewHolder holder, int position) {
        // The context comes from the row view, so each Glide request is tied to that view's host.
        Context context = holder.itemView.getContext();
        MyPrizeRecordBean record = data.get(position);
        Glide.with(context).load(record.getImage()).into(holder.getItemIconImageView());
        holder.getItemNameTextView().setText(record.getTitle());
        // Date takes milliseconds, so the stored time is scaled by 1000 and read as seconds, e.g.
        // 60 becomes 60000 ms; Locale.US keeps the year-month-day digits fixed, and a new
        // formatter is built on each bind.
        holder.getItemTimeTextView().setText(
            new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(record.getCreateTime() * 1000L))
        );
        // Only status 3 gets a plus sign, e.g. status 3 with amount 20 shows +20, while status 1
        // with amount 20 shows -20.
        holder.getItemScoreTextView().setText(
            (record.getStatus() == 3 ? "+" : "-") + record.getPriceAmount()
        );

        // Statuses 1, 2 and 3 map to the submitted, issued and failed drawables.
        switch (record.getStatus()) {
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
    public MyPrizeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.roulax_wall_item_myprize_record, parent, false);
        return new MyPrizeRecordViewHolder(itemView);
    }

    public static final class MyPrizeRecordViewHolder extends RecyclerView.ViewHolder {

        private final ImageView itemIconImageView;
        private final TextView itemNameTextView;
        private final TextView itemTimeTextView;
        private final TextView itemScoreTextView;
        private final ImageView itemStatusImageView;

        /**
         * Each found view is cast to its widget type, so a layout id bound to another widget type
         * fails here with ClassCastException.
         */
        public MyPrizeRecordViewHolder(View itemView) {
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
