/*
 * Clickable span placed over "here" in "here respectively" by DialogTermsView. A tap opens the
 * privacy document URL in a browser through AppStoreUtils.
 */
package com.alrebex.ow.widget;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alrebex.tools.AppStoreUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyLinkSpan extends ClickableSpan {
    final TextView textView;

    public PrivacyLinkSpan(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // Uses the stored TextView's context instead of the clicked widget. The URL is fixed, and
        // the outcome goes to a listener that ignores it.
        AppStoreUtils.openBrowserUrl(this.textView.getContext(), "https://docs.google.com/document/d/DOCUMENT_ID_2/edit?usp=sharing&ouid=OWNER_ID&rtpof=true&sd=true", new PrivacyBrowserListener());
    }
}
