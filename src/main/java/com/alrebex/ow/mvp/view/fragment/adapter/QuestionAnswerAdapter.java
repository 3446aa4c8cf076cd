/*
 * Shows a list of question and answer pairs, where tapping a question shows or hides its answer.
 * onCreateViewHolder inflates each row, and QAItemViewHolder looks up the row's views once.
 * onBindViewHolder fills the texts from the QABean at that position and sets a click listener on
 * the question container. The per-row collapse flag lives in the view holder, so toggleAnswer
 * flips it and then restyles the answer container and the arrow icon from it.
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
import com.alrebex.ow.mvp.model.entity.QABean;

import java.util.List;

public final class QuestionAnswerAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * Held by reference and not copied; it must be non-null, because getItemCount calls size() on
     * it directly.
     */
    private final List<QABean> mQAList;

    public QuestionAnswerAdapter(Context context, List<QABean> questionAnswerList) {
        super();

        this.mContext = context;
        this.mQAList = questionAnswerList;
    }

    @Override
    public int getItemCount() {
        return this.mQAList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is RecyclerView's untyped entry point. The cast holds because onCreateViewHolder
        // creates only QAItemViewHolder instances.
        onBindViewHolder((QAItemViewHolder) holder, position);
    }

    public void onBindViewHolder(QAItemViewHolder qaItemViewHolder, int position) {
        QABean qaBean = mQAList.get(position);

        TextView questionView = qaItemViewHolder.getMQuestionTextView();
        if (questionView != null) {
            questionView.setText(qaBean.getQuestionText());
        }

        TextView answerView = qaItemViewHolder.getMAnswerTextView();
        if (answerView != null) {
            answerView.setText(qaBean.getAnswerText());
        }

        // The listener is replaced on every bind, so it refers to the holder being bound. The
        // collapse flag and the answer's visibility are not reset here, so a recycled holder keeps
        // the state its earlier item left.
        View questionContainer = qaItemViewHolder.getMQuestionContainer();
        if (questionContainer != null) {
            questionContainer.setOnClickListener(v -> toggleAnswer(qaItemViewHolder, v));
        }
    }

    public static void toggleAnswer(QAItemViewHolder holder, View view) {
        applyCollapseState(holder, view);
    }

    private static final void applyCollapseState(QAItemViewHolder holder, View view) {
        // changeHasCollapse returns the value from before the flip. Starting from true, the first
        // tap reads true and sets the answer to GONE with the collapsed icon. The second tap reads
        // false and sets it to VISIBLE with the expanded icon.
        boolean isCollapsed = holder.changeHasCollapse();

        View answerContainer = holder.getMAnswerContainer();
        if (answerContainer != null) {
            answerContainer.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        }

        ImageView collapseButton = holder.getMCollapseButton();
        if (collapseButton != null) {
            collapseButton.setImageResource(isCollapsed ? R.drawable.roulax_icon_collapsed : R.drawable.roulax_icon_expanded);
        }
    }

    @Override
    public QAItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layout = LayoutInflater.from(mContext)
                .inflate(R.layout.roulax_wall_item_qa, viewGroup, false);
        return new QAItemViewHolder(layout);
    }

    public static final class QAItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView mQuestionTextView;
        private final TextView mAnswerTextView;
        private final ImageView mCollapseButton;
        private final ViewGroup mAnswerContainer;
        /**
         * Starts as true and is read and flipped only through changeHasCollapse.
         */
        private boolean mHasCollapsed;
        private final ViewGroup mQuestionContainer;

        /**
         * Views are looked up once here, and any of them is null if the inflated layout lacks its
         * id. The binding code checks each one for null.
         */
        public QAItemViewHolder(View rootView) {
            super(rootView);
            this.mHasCollapsed = true;
            this.mQuestionTextView = (TextView) rootView.findViewById(R.id.roulax_item_question_tv);
            this.mAnswerTextView = (TextView) rootView.findViewById(R.id.roulax_item_answer_tv);
            this.mCollapseButton = (ImageView) rootView.findViewById(R.id.roulax_item_question_button);
            this.mAnswerContainer = (ViewGroup) rootView.findViewById(R.id.roulax_item_answer_container);
            this.mQuestionContainer = (ViewGroup) rootView.findViewById(R.id.roulax_item_question_container);
        }

        // Flips the collapse state and returns the state it had before.
        public final boolean changeHasCollapse() {
            boolean result = this.mHasCollapsed;
            this.mHasCollapsed = !this.mHasCollapsed;
            return result;
        }

        public final ViewGroup getMAnswerContainer() {
            return this.mAnswerContainer;
        }

        public final TextView getMAnswerTextView() {
            return this.mAnswerTextView;
        }

        public final ImageView getMCollapseButton() {
            return this.mCollapseButton;
        }

        public final ViewGroup getMQuestionContainer() {
            return this.mQuestionContainer;
        }

        public final TextView getMQuestionTextView() {
            return this.mQuestionTextView;
        }
    }
}
