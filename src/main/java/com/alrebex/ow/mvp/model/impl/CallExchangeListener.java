/*
 * Parses the JSON reply to a call-exchange request and reports the outcome through two Kotlin
 * callbacks. Success receives the user's gold balance and the order id. Error receives a status
 * code and a message. Transport failures, a null response and any exception while parsing report
 * status 0 with a fixed text. A server status other than 1 becomes a localized message read
 * through the held Context. On a good reply the model's cached record lists are emptied before
 * success is called, so the next record load goes back to the server.
 */
package com.alrebex.ow.mvp.model.impl;

import android.content.Context;

import com.alrebex.ow.R;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import org.json.JSONObject;
import kotlin.jvm.functions.Function2;


public final class CallExchangeListener extends RCustomResponseListener<String> {

    /**
     * Called with (status, message). Status 0 means the request or the parsing failed; any other
     * value is the server's own status.
     */
    final Function2 error;
    final Context context;
    final PrizeModelImpl model;
    /**
     * Called with (gold balance as Integer, order id).
     */
    final Function2 success;

    public CallExchangeListener(Function2 error, Context context, PrizeModelImpl model, Function2 success) {
        this.error = error;
        this.context = context;
        this.model = model;
        this.success = success;
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onCodeError(int i, Response<String> response) {
        this.error.invoke(0, "Network error");
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestFailed(int i, Response<String> response) {
        this.error.invoke(0, "Network error");
    }

    @Override // com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
    public void onRequestSucceed(int i, Response<String> response) {
        String string;
        if (response != null) {
            Function2 error = this.error;
            Context context = this.context;
            PrizeModelImpl model = this.model;
            Function2 success = this.success;
            String str = response.get();
            try {
                JSONObject json = new JSONObject(str);
                // A missing or non-numeric status falls back to 2, which is neither 1 nor a mapped
                // code. For example, a body of {"status":"x"} reaches the default branch and the
                // unknown-error message.
                int status = json.optInt("status", 2);
                if (json.optInt("status", 2) == 1) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // The balance may arrive as a decimal and is truncated toward zero, so
                        // 12.9 becomes 12; an absent key gives 0.
                        int userGold = (int) data.optDouble("user_gold", 0.0d);
                        String orderId = data.optString("order_id");
                        // The cache is cleared before success runs, so a record load started from
                        // the success callback cannot be served the lists cached before this
                        // exchange.
                        PrizeModelImpl.clearCacheOf(model);
                        Integer valueOf = Integer.valueOf(userGold);
                        success.invoke(valueOf, orderId);
                    } else {
                        // A success without data still ends the caller's loading state.
                        error.invoke(Integer.valueOf(status), context.getString(R.string.roulax_unknown_error));
                    }
                } else {
                    // Status 9000 is tested ahead of the switch and gets its own message. Codes
                    // outside the listed cases share the unknown-error text.
                    if (status != 9000) {
                        switch (status) {
                            case 2003:
                                string = context.getString(R.string.roulax_prize_product_removed);
                                break;
                            case 2004:
                                string = context.getString(R.string.roulax_insufficient_rxp);
                                break;
                            case 2005:
                                string = context.getString(R.string.roulax_prize_redeemed_7days);
                                break;
                            case 2006:
                                string = context.getString(R.string.roulax_prize_insufficient_capital);
                                break;
                            case 2007:
                                string = context.getString(R.string.roulax_prize_phone_num_error);
                                break;
                            case 2008:
                                string = context.getString(R.string.roulax_unknown_error);
                                break;
                            default:
                                string = context.getString(R.string.roulax_unknown_error);
                                break;
                        }
                    } else {
                        string = context.getString(R.string.roulax_prize_phone_limit);
                    }
                    error.invoke(Integer.valueOf(status), string);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The try also wraps the success callback, so an exception thrown there is
                // reported through error as a status-0 failure too.
                error.invoke(0, "Network error");
            }
        } else {
            this.error.invoke(0, "Network error");
        }
    }
}
