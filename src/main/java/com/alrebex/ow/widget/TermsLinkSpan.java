/*
 * Clickable span placed over "here" after "available " by DialogTermsView. A tap opens the terms
 * document URL in a browser through AppStoreUtils.
 */
package com.alrebex.ow.widget;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alrebex.tools.AppStoreUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TermsLinkSpan extends ClickableSpan {
    final TextView textView;

    public TermsLinkSpan(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // Takes its context from the TextView it was built with. The outcome is handed to a
        // listener that ignores it.
        AppStoreUtils.openBrowserUrl(this.textView.getContext(), "https://docs.google.com/document/d/DOCUMENT_ID_1/edit?usp=sharing&ouid=OWNER_ID&rtpof=true&sd=true", new TermsBrowserListener());
    }
}
