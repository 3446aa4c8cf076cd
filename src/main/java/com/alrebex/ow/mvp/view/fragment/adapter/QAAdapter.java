/*
 * Shows a list of questions and answers in which tapping a row shows or hides its answer. setData
 * supplies the list, and onBindViewHolder restores each row's state from its QABean and installs a
 * click listener. onItemClick flips the bean's flag and updates the icon and answer visibility.
 * When a row opens, it sends a click event and then an impression event, each tagged with the
 * position and the category given to the constructor. Expansion state lives in the QABean objects
 * rather than the holders, so it survives scrolling and rebinding.
 */
package com.alrebex.ow.mvp.view.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrebex.ow.R;
import com.alrebex.ow.entity.OWConfig;
import com.alrebex.ow.mvp.model.entity.QABean;
import com.alrebex.ow.track.OWEventAgentKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QAAdapter extends RecyclerView.Adapter<QAAdapter.QAItemViewHolder> {

    private final Context mContext;

    private final OWConfig mOWConfig;

    /**
     * Null until setData is first called, and getItemCount then reports 0, so no row is bound
     * before data arrives.
     */
    private List<QABean> mQAList;

    public QAAdapter(Context context, OWConfig oWConfig, String str) {
        mContext = context;
        mOWConfig = oWConfig;
        mCategory = str;
    }

    /**
     * The category string attached to every analytics event this adapter sends.
     */
    private final String mCategory;

    // 切换展开状态，展开时上报点击与曝光事件
    private static final void onItemClick(QABean qABean, QAAdapter qAAdapter, QAItemViewHolder qAItemViewHolder, int i, View view) {
        // toggleCollapseStatus returning true is handled as the row now being expanded, which
        // matches how binding reads getCollapseStatus; a false result takes the collapse steps at
        // the end.
        if (qABean.toggleCollapseStatus()) {
            // Each event gets its own map with the same two keys, and LinkedHashMap keeps them in
            // insertion order.
            Map clickParams = new LinkedHashMap();
            clickParams.put("position", Integer.valueOf(i));
            clickParams.put("category", qAAdapter.mCategory);
            OWEventAgentKt.sendOWAdEvent("ow_sp_answer_click", qAAdapter.mOWConfig.getUnitIdCopy(), qAAdapter.mOWConfig.getResourceIdCopy(), clickParams);
            qAItemViewHolder.getMCollapseIcon().setImageResource(R.drawable.roulax_icon_expanded);
            Map impressionParams = new LinkedHashMap();
            impressionParams.put("position", Integer.valueOf(i));
            impressionParams.put("category", qAAdapter.mCategory);
            OWEventAgentKt.sendOWAdEvent("ow_sp_answer_impression", qAAdapter.mOWConfig.getUnitIdCopy(), qAAdapter.mOWConfig.getResourceIdCopy(), impressionParams);
            qAItemViewHolder.getMAnswerTextView().setVisibility(View.VISIBLE);
            // Returning early means the collapse steps below run only when the toggle left the row
            // closed.
            return;
        }
        qAItemViewHolder.getMCollapseIcon().setImageResource(R.drawable.roulax_icon_collapsed);
        qAItemViewHolder.getMAnswerTextView().setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        List<QABean> qAList = mQAList;
        return qAList == null ? 0 : qAList.size();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setData(List<QABean> pQAList) {
        mQAList = pQAList;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onBindViewHolder(com.alrebex.ow.mvp.view.fragment.adapter.QAAdapter.QAItemViewHolder qAItemViewHolder, int i) {
        List<QABean> items = mQAList;
        if (items != null) {
            QABean qABean = items.get(i);
            qAItemViewHolder.getMQuestionTextView().setText(qABean.getQuestionText());
            qAItemViewHolder.getMAnswerTextView().setText(qABean.getAnswerText());
            // A recycled holder may still show another bean's state, so both views follow this
            // bean's flag, as onItemClick sets them.
            boolean expanded = qABean.getCollapseStatus();
            qAItemViewHolder.getMCollapseIcon().setImageResource(expanded ? R.drawable.roulax_icon_expanded : R.drawable.roulax_icon_collapsed);
            qAItemViewHolder.getMAnswerTextView().setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The listener captures the bean, the holder and the bind-time position i, and it
            // replaces any listener left from an earlier bind of this holder.
            qAItemViewHolder.getMRootView().setOnClickListener(view -> onItemClick(qABean, this, qAItemViewHolder, i, view));
        }
    }

    @Override
    public com.alrebex.ow.mvp.view.fragment.adapter.QAAdapter.QAItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with the constructor's context, not the parent's, and does not attach the view,
        // since RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.roulax_layout_qa_item, parent, false);
        return new QAItemViewHolder(inflate);
    }

    public static final class QAItemViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;

        private final TextView mQuestionTextView;

        private final TextView mAnswerTextView;

        private final ImageView mCollapseIcon;

        /**
         * The three child views are looked up once per inflated row and reused on every bind.
         */
        public QAItemViewHolder(View view) {
            super(view);
            mRootView = view;
            mQuestionTextView = view.findViewById(R.id.tv_item_ques);
            mAnswerTextView = view.findViewById(R.id.tv_item_ans);
            mCollapseIcon = view.findViewById(R.id.iv_item_collapse);
        }

        public final TextView getMAnswerTextView() {
            return mAnswerTextView;
        }

        public final ImageView getMCollapseIcon() {
            return mCollapseIcon;
        }

        public final TextView getMQuestionTextView() {
            return mQuestionTextView;
        }

        public final View getMRootView() {
            return mRootView;
        }
    }
}
