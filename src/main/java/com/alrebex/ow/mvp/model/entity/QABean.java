/*
 * Models one question-and-answer entry whose only mutable state is a collapse flag, flipped with
 * setCollapseStatus or toggleCollapseStatus. The question and answer are fixed at construction and
 * checked against null. equals and hashCode include the flag, so a bean's identity for hashing
 * changes whenever it is toggled.
 */
package com.alrebex.ow.mvp.model.entity;

import kotlin.jvm.internal.Intrinsics;

public final class QABean {
    private final String question;
    private final String answer;
    /**
     * This is the only non-final field, and it is part of equals and hashCode, so a bean stored as
     * a key in a hash-based collection can no longer be found there after a toggle.
     */
    private boolean collapseStatus;

    public QABean(String question, String answer, boolean collapseStatus) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(answer, "answer");
        this.question = question;
        this.answer = answer;
        this.collapseStatus = collapseStatus;
    }

    // Constructor with defaults: bit 4 of mask leaves collapseStatus false.
    public QABean(String question, String answer, boolean collapseStatus, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 4 with collapseStatus true still yields false; with mask 0 the given flag
        // is used.
        this(question, answer, (mask & 4) != 0 ? false : collapseStatus);
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final boolean isCollapsed() {
        return this.collapseStatus;
    }

    public final void setCollapseStatus(boolean collapseStatus) {
        this.collapseStatus = collapseStatus;
    }

    /**
     * getQuestionText, getAnswerText and getCollapseStatus return the same fields as getQuestion,
     * getAnswer and isCollapsed.
     */
    public final String getQuestionText() {
        return this.question;
    }

    public final String getAnswerText() {
        return this.answer;
    }

    public final boolean getCollapseStatus() {
        return this.collapseStatus;
    }

    /**
     * Flips the flag and returns the new value, so true means the item is now expanded
     * and its answer shows.
     */
    public final boolean toggleCollapseStatus() {
        boolean toggled = !this.collapseStatus;
        this.collapseStatus = toggled;
        return toggled;
    }

    public final QABean copy(String question, String answer, boolean collapseStatus) {
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(answer, "answer");
        return new QABean(question, answer, collapseStatus);
    }

    // Copy with defaults: each bit set in mask keeps the value of the given bean.
    public static QABean copy$default(QABean bean, String question, String answer, boolean collapseStatus, int mask, Object marker) {
        // Example: mask 3 keeps the bean's question and answer and takes only the new flag.
        return bean.copy((mask & 1) != 0 ? bean.question : question, (mask & 2) != 0 ? bean.answer : answer,
                (mask & 4) != 0 ? bean.collapseStatus : collapseStatus);
    }

    @Override
    public int hashCode() {
        // question is called directly because the constructor rejects null; the answer goes
        // through Objects.hashCode.
        int hash = question.hashCode() * 31;
        int answerHash = ((hash + java.util.Objects.hashCode(answer)) * 31);
        int collapsed = this.collapseStatus ? 1 : 0;
        // The expression always equals collapsed, so the flag adds 1 to the hash when true and 0
        // when false.
        return answerHash + (collapsed != 0 ? 1 : collapsed);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QABean)) {
            return false;
        }
        QABean bean = (QABean) other;
        if (!Intrinsics.areEqual(question, bean.question)) {
            return false;
        }
        if (!Intrinsics.areEqual(answer, bean.answer)) {
            return false;
        }
        return collapseStatus == bean.collapseStatus;
    }

    @Override
    public String toString() {
        return "QABean(question=" + question + ", answer=" + answer + ", collapseStatus=" + collapseStatus + ")";
    }
}
