/*
 * Parses the reply to a prize-exchange request and reports through two callbacks. Success receives
 * the user's gold balance and the order id; error receives a status code and a message. Transport
 * failures, a null response and parse exceptions report status 0 with a fixed text. A non-1 server
 * status is mapped to a string resource read through the held Context. A good reply empties the
 * model's cached record lists before success is called.
 */
package com.alrebex.ow.mvp.model.impl;

import android.content.Context;

import com.alrebex.ow.R;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import org.json.JSONObject;
import kotlin.jvm.functions.Function2;


public final class PrizeExchangeListener extends RCustomResponseListener<String> {

    /**
     * Called with (status, message); status 0 marks a request or parse failure.
     */
    final Function2 error;
    final Context context;
    final PrizeModelImpl model;
    final Function2 success;

    public PrizeExchangeListener(Function2 error, Context context, PrizeModelImpl model, Function2 success) {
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
        String message;
        if (response != null) {
            Function2 error = this.error;
            Context context = this.context;
            PrizeModelImpl model = this.model;
            Function2 success = this.success;
            String str = response.get();
            try {
                JSONObject json = new JSONObject(str);
                // A missing or non-numeric status falls back to 2, which reaches the default
                // branch. So a body with no status key ends with status 2 and the insufficient-rxp
                // message.
                int status = json.optInt("status", 2);
                if (json.optInt("status", 2) == 1) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // Decimal balances are truncated toward zero, so 7.5 becomes 7; an absent
                        // key gives 0.
                        int userGold = (int) data.optDouble("user_gold", 0.0d);
                        String orderId = data.optString("order_id");
                        // The cache is cleared before success, so a record load started from the
                        // callback fetches fresh lists.
                        PrizeModelImpl.clearCacheOf(model);
                        Integer valueOf = Integer.valueOf(userGold);
                        success.invoke(valueOf, orderId);
                    } else {
                        // A success without data still ends the caller's loading state.
                        error.invoke(Integer.valueOf(status), context.getString(R.string.roulax_unknown_error));
                    }
                } else {
                    // Only 2003, 2004 and 2005 have their own messages. Every other status, 2
                    // included, shares the insufficient-rxp text.
                    switch (status) {
                        case 2003:
                            message = context.getString(R.string.roulax_prize_product_removed);
                            break;
                        case 2004:
                            message = context.getString(R.string.roulax_insufficient_rxp);
                            break;
                        case 2005:
                            message = context.getString(R.string.roulax_prize_sold_out);
                            break;
                        default:
                            message = context.getString(R.string.roulax_insufficient_rxp);
                            break;
                    }
                    error.invoke(Integer.valueOf(status), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from the success callback are caught here too and reported as a
                // status-0 failure.
                error.invoke(0, "Network error");
            }
        } else {
            this.error.invoke(0, "Network error");
        }
    }
}
