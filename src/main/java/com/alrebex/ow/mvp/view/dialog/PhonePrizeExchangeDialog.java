/*
 * Shows an exchange confirmation for one phone prize: its image and its price. The exchange button
 * passes the dialog to the caller's callback and leaves it open. The close button dismisses the
 * dialog, and every dismiss() call runs the close callback before the base class closes it.
 */
package com.alrebex.ow.mvp.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrebex.ow.R;
import com.alrebex.ow.mvp.model.entity.PhonePrizeBean;
import com.alrebex.ow.widget.BasePressBackDialog;
import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PhonePrizeExchangeDialog extends BasePressBackDialog {
    private final PhonePrizeBean phonePrizeBean;
    /**
     * Receives this dialog; it is not dismissed automatically after the callback.
     */
    private final Function1 onExchangeClickListener;

    /**
     * Called once per dismiss() call, before the base class dismisses.
     */
    private final Function0 onCloseListener;

    public PhonePrizeExchangeDialog(FragmentActivity activity, PhonePrizeBean phonePrizeBean, Function1 onExchangeClickListener, Function0 onCloseListener) {
        super(activity);
        this.phonePrizeBean = phonePrizeBean;
        this.onExchangeClickListener = onExchangeClickListener;
        this.onCloseListener = onCloseListener;
        // Attaching the layout to this dialog lets findViewById below search its own hierarchy.
        android.view.View rootView = View.inflate(activity, R.layout.roulax_wall_dialog_phone_prize_exchange, this);
        // Consume clicks on the dialog itself so they do not reach the views underneath
        rootView.setOnClickListener(PhonePrizeExchangeDialog::noOpClick);
        ((ImageView) findViewById(R.id.roulax_phone_prize_exchange_close)).setOnClickListener(view -> closeClick(this, view));
        ((TextView) findViewById(R.id.roulax_phone_prize_exchange_btn)).setOnClickListener(view -> exchangeClick(this, view));
        ImageView rxExchangeIcon = (ImageView) findViewById(R.id.roulax_phone_prize_exchange_icon);
        Glide.with(rxExchangeIcon.getContext())
                .load(this.phonePrizeBean.getImg())
                .into(rxExchangeIcon);
        ((TextView) findViewById(R.id.roulax_phone_prize_exchange_value))
                .setText(String.valueOf(this.phonePrizeBean.getPrice()));
    }

    /**
     * Empty handler that consumes taps on the dialog body.
     */
    private static final void noOpClick(View view) {
    }

    static final void exchangeClick(PhonePrizeExchangeDialog dialog, View view) {
        dialog.onExchangeClickListener.invoke(dialog);
    }

    static final void closeClick(PhonePrizeExchangeDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The close callback runs while the dialog is still showing, then the base class closes it.
     */
    @Override
    public void dismiss() {
        this.onCloseListener.invoke();
        super.dismiss();
    }
}
