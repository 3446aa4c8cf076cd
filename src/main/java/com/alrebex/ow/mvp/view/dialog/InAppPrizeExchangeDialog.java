/*
 * Shows an exchange confirmation for one in-app prize: the prize image, its display name and its
 * price. The exchange button passes the dialog to the caller's callback without closing it. The
 * close button dismisses the dialog. Every dismiss() call, whether from the close button or from
 * elsewhere, runs the close callback before the dialog is torn down.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrebex.ow.R;
import com.alrebex.ow.mvp.model.entity.InAppPrizeBean;
import com.alrebex.ow.widget.BasePressBackDialog;
import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InAppPrizeExchangeDialog extends BasePressBackDialog {
    private final FragmentActivity activity;
    private final InAppPrizeBean inAppPrizeBean;
    /**
     * Receives the dialog as its argument; the dialog stays open unless the callback dismisses it.
     */
    private final Function1 onExchangeClickListener;

    /**
     * Invoked on each dismiss() call, before the base class dismisses.
     */
    private final Function0 onCloseListener;

    public InAppPrizeExchangeDialog(FragmentActivity activity, InAppPrizeBean inAppPrizeBean, Function1 onExchangeClickListener, Function0 onCloseListener) {
        super(activity);
        this.activity = activity;
        this.inAppPrizeBean = inAppPrizeBean;
        this.onExchangeClickListener = onExchangeClickListener;
        this.onCloseListener = onCloseListener;
        // Inflating with this as the root attaches the layout to the dialog; the lookups below
        // search the dialog's own hierarchy.
        android.view.View rootView = View.inflate(activity, R.layout.roulax_wall_dialog_inapp_prize_exchange, this);
        // Consume clicks on the dialog itself so they do not reach the views underneath
        rootView.setOnClickListener(InAppPrizeExchangeDialog::noOpClick);
        ((ImageView) findViewById(R.id.roulax_inapp_prize_exchange_close)).setOnClickListener(view -> closeClick(this, view));
        ((TextView) findViewById(R.id.roulax_inapp_prize_exchange_btn)).setOnClickListener(view -> exchangeClick(this, view));
        ImageView rxExchangeIcon = (ImageView) findViewById(R.id.roulax_inapp_prize_exchange_icon);
        // The image request uses the icon view's context.
        Glide.with(rxExchangeIcon.getContext())
                .load(this.inAppPrizeBean.getImage())
                .into(rxExchangeIcon);
        ((TextView) findViewById(R.id.roulax_inapp_prize_exchange_title))
                .setText(this.inAppPrizeBean.getDisplayName());
        ((TextView) findViewById(R.id.roulax_inapp_prize_exchange_value))
                .setText(String.valueOf(this.inAppPrizeBean.getPriceAmount()));
    }

    /**
     * Empty handler so taps on the dialog body are consumed instead of passing through.
     */
    private static final void noOpClick(View view) {
    }

    static final void exchangeClick(InAppPrizeExchangeDialog dialog, View view) {
        dialog.onExchangeClickListener.invoke(dialog);
    }

    static final void closeClick(InAppPrizeExchangeDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The close listener runs while the dialog is still showing, then the base class dismisses it.
     */
    @Override
    public void dismiss() {
        this.onCloseListener.invoke();
        super.dismiss();
    }
}
