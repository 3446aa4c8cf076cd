/*
 * Builds a full-screen terms-of-use overlay on top of an activity, highlights key phrases in its
 * text, and routes the accept and reject buttons to caller-supplied callbacks. show inflates the
 * layout, keeps it in dialogView, and gives each button a FunctionClickListener with code 5 or 6,
 * which calls back into onRejectClick or onAcceptClick and then the matching callback. Two
 * clickable spans open the terms and privacy documents in a browser. Neither callback path calls
 * dismiss, so the caller must call dismiss to remove the overlay; dismiss acts only on the view
 * stored by the latest show.
 */
package com.alrebex.ow.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.alrebex.ow.R;
import com.alrebex.rcommonlib.utils.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class DialogTermsView {
    /**
     * Null before show and after dismiss. It holds the inflated overlay between those two calls so
     * dismiss can find its parent.
     */
    private View dialogView;

    /**
     * Reached through onAcceptClick from FunctionClickListener code 6 or any other unmatched code.
     * It only invokes the callback; the view argument is unused.
     */
    private static final void handleAccept(Function0 acceptTermesOfUsages, View view) {
        Intrinsics.checkNotNullParameter(acceptTermesOfUsages, "$acceptTermesOfUsages");
        acceptTermesOfUsages.invoke();
    }

    public static void onAcceptClick(Function0 function, View view) {
        handleAccept(function, view);
    }

    public static void onRejectClick(Function0 function, View view) {
        handleReject(function, view);
    }

    public final void show(Activity activity, Function0 rejectTermesOfUsage, Function0 acceptTermesOfUsages) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rejectTermesOfUsage, "rejectTermesOfUsage");
        Intrinsics.checkNotNullParameter(acceptTermesOfUsages, "acceptTermesOfUsages");
        // Passing the decor view as root with attachToRoot false gives the inflated layout
        // parameters without attaching it. It is attached later by addContentView at the end of
        // show. The layout is looked up by name through ResourceUtil rather than by a generated
        // id.
        View inflate = LayoutInflater.from(activity).inflate(ResourceUtil.INSTANCE.getLayoutId(activity, "roulax_dialog_termesofusage"), (ViewGroup) activity.getWindow().getDecorView(), false);
        this.dialogView = inflate;
        Intrinsics.checkNotNull(inflate);

        // Codes 5 and 6 select the reject and accept branches in FunctionClickListener.onClick, so
        // these numbers must stay in step with that switch.
        inflate.findViewById(R.id.roulax_termes_reject).setOnClickListener(new FunctionClickListener(rejectTermesOfUsage, 5));
        View view = this.dialogView;
        Intrinsics.checkNotNull(view);
        view.findViewById(R.id.roulax_termes_accept).setOnClickListener(new FunctionClickListener(acceptTermesOfUsages, 6));
        View view2 = this.dialogView;
        Intrinsics.checkNotNull(view2);
        TextView textView = (TextView) view2.findViewById(R.id.roulax_dialog_termes_content);
        // One dark grey colour is shared by every highlighted phrase below.
        int parseColor = Color.parseColor("#414141");
        // The spans are laid over a copy of the text already set by the layout, so the phrases
        // searched for must appear in that resource text.
        String obj = textView.getText().toString();
        SpannableString spannableString = new SpannableString(obj);
        // Links the word "here" that follows "available "
        TermsLinkSpan termsLinkSpan = new TermsLinkSpan(textView);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(parseColor);
        // Adding 10 skips the length of "available ", so the span covers the next 4 characters.
        // For example, if the phrase starts at 30, the styled range is 40 to 44.
        int indexOf = obj.indexOf("available here") + 10;
        int i = indexOf + 4;
        // Text inserted at either edge does not pick up the style.
        spannableString.setSpan(styleSpan, indexOf, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(termsLinkSpan, indexOf, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, indexOf, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Links the word "here" in "here respectively"
        PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(textView);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(parseColor);
        // Only the first occurrence is found, because indexOf stops at the first match.
        int indexOf2 = obj.indexOf("here respectively");
        int i2 = indexOf2 + 4;
        spannableString.setSpan(styleSpan2, indexOf2, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyLinkSpan, indexOf2, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, indexOf2, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan3 = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(parseColor);
        int indexOf3 = obj.indexOf("Installed apps (including the use duration and use history)");
        // 59 is the exact length of the searched phrase. The same pattern is used below: 7 for
        // "Consent", 14 for "Privacy Policy" and 20 for "Terms and Conditions". Each range
        // therefore ends just after its phrase.
        int i3 = indexOf3 + 59;
        spannableString.setSpan(styleSpan3, indexOf3, i3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan3, indexOf3, i3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan4 = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(parseColor);
        int indexOf4 = obj.indexOf("Consent");
        int i4 = indexOf4 + 7;
        spannableString.setSpan(styleSpan4, indexOf4, i4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan4, indexOf4, i4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan5 = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(parseColor);
        int indexOf5 = obj.indexOf("Privacy Policy");
        int i5 = indexOf5 + 14;
        spannableString.setSpan(styleSpan5, indexOf5, i5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan5, indexOf5, i5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan6 = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan foregroundColorSpan6 = new ForegroundColorSpan(parseColor);
        int indexOf6 = obj.indexOf("Terms and Conditions");
        int i6 = indexOf6 + 20;
        spannableString.setSpan(styleSpan6, indexOf6, i6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan6, indexOf6, i6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the plain layout text with the styled copy.
        textView.setText(spannableString);
        // Without LinkMovementMethod the two ClickableSpans draw but do not react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The overlay fills the content area.
        activity.addContentView(this.dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reached through onRejectClick from FunctionClickListener code 5, and only invokes the
     * callback.
     */
    private static final void handleReject(Function0 rejectTermesOfUsage, View view) {
        Intrinsics.checkNotNullParameter(rejectTermesOfUsage, "$rejectTermesOfUsage");
        rejectTermesOfUsage.invoke();
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     * A later show inflates a fresh view.
     */
    public final void dismiss() {
        ViewParent parent;
        if (this.dialogView != null) {
            View view = this.dialogView;
            // A view that was never attached has no parent, so the removal is skipped but the
            // field is still cleared.
            if (!(view == null || (parent = view.getParent()) == null)) {
                ((ViewGroup) parent).removeView(this.dialogView);
            }
            this.dialogView = null;
        }
    }
}
