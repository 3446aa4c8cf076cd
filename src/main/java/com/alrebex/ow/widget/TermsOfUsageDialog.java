/*
 * Puts a terms-of-use message over an activity, with two buttons wired to caller callbacks. show
 * inflates the layout named roulax_dialog_secconfirm_termesofusage and formats the message with
 * vcName and the app name. It bolds two phrases taken from other string resources, then adds the
 * view over the whole content area. dismiss detaches the view and forgets it, and does nothing
 * when no view is held.
 */
package com.alrebex.ow.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrebex.ow.R;
import com.alrebex.rcommonlib.utils.AppUtil;
import com.alrebex.rcommonlib.utils.ResourceUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class TermsOfUsageDialog {
    private View dialogView;

    /**
     * Static entries that run the matching callback for a click; the view argument is ignored.
     */
    public static void dispatchAcceptClick(Function0 function, View view) {
        show$lambda$1(function, view);
    }

    public static void dispatchRejectClick(Function0 function, View view) {
        show$lambda$0(function, view);
    }

    public final void show(Activity activity, String vcName, Function0 rejectConfirmTermesOfUsage, Function0 acceptConfirmTermesOfUsage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(vcName, "vcName");
        Intrinsics.checkNotNullParameter(rejectConfirmTermesOfUsage, "rejectConfirmTermesOfUsage");
        Intrinsics.checkNotNullParameter(acceptConfirmTermesOfUsage, "acceptConfirmTermesOfUsage");
        // attachToRoot is false, so the decor view only supplies layout parameters and
        // addContentView attaches the view later.
        this.dialogView = LayoutInflater.from(activity).inflate(ResourceUtil.INSTANCE.getLayoutId(activity, "roulax_dialog_secconfirm_termesofusage"), (ViewGroup) activity.getWindow().getDecorView(), false);
        this.dialogView.findViewById(R.id.roulax_dialog_secc_termes_yes).setOnClickListener(new FunctionClickListener(rejectConfirmTermesOfUsage, 3));
        this.dialogView.findViewById(R.id.roulax_dialog_secc_termes_no).setOnClickListener(new FunctionClickListener(acceptConfirmTermesOfUsage, 4));
        TextView contentView = this.dialogView.findViewById(R.id.roulax_dialog_secc_termes_content);
        // Format arguments in order are vcName, the app name, then vcName again; the string
        // resource decides where each appears.
        String originText = activity.getString(R.string.roulax_termes_secconfirm, new Object[]{vcName, AppUtil.getAppName(activity), vcName});
        Intrinsics.checkNotNullExpressionValue(originText, "activity.getString(R.str\u2026ppName(activity), vcName)");
        SpannableString spannable = new SpannableString(originText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        String boldText = activity.getString(R.string.roulax_termes_secconfirm_bold1);
        Intrinsics.checkNotNullExpressionValue(boldText, "activity.getString(R.str\u2026_termes_secconfirm_bold1)");
        // Each bold phrase must occur in the formatted text, because the position of its first
        // match is the span start. A phrase that appears twice is bold only at its first match.
        // Example: a 6-character phrase found at index 20 covers characters 20 to 25, with end 26
        // exclusive.
        int boldStart = originText.indexOf(boldText);
        // Text inserted at either edge is not bolded.
        spannable.setSpan(boldSpan, boldStart, boldText.length() + boldStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new StyleSpan object is needed, because setting the same span object again would move
        // its range rather than add a second one.
        StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
        String boldText2 = activity.getString(R.string.roulax_termes_secconfirm_bold2);
        Intrinsics.checkNotNullExpressionValue(boldText2, "activity.getString(R.str\u2026_termes_secconfirm_bold2)");
        int boldStart2 = originText.indexOf(boldText2);
        spannable.setSpan(boldSpan2, boldStart2, boldText2.length() + boldStart2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans are in place before the text is set, so the view shows the styled message
        // from the start.
        contentView.setText(spannable);
        activity.addContentView(this.dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static final void show$lambda$0(Function0 $rejectConfirmTermesOfUsage, View view) {
        Intrinsics.checkNotNullParameter($rejectConfirmTermesOfUsage, "$rejectConfirmTermesOfUsage");
        $rejectConfirmTermesOfUsage.invoke();
    }

    private static final void show$lambda$1(Function0 $acceptConfirmTermesOfUsage, View view) {
        Intrinsics.checkNotNullParameter($acceptConfirmTermesOfUsage, "$acceptConfirmTermesOfUsage");
        $acceptConfirmTermesOfUsage.invoke();
    }

    /**
     * Clearing dialogView makes a repeated call a no-op; a later show builds a new view.
     */
    public final void dismiss() {
        ViewGroup parent;
        if (this.dialogView != null) {
            View view = this.dialogView;
            if (!(view == null || (parent = (ViewGroup) view.getParent()) == null)) {
                parent.removeView(this.dialogView);
            }
            this.dialogView = null;
        }
    }
}
