/*
 * Response handler with three roles, picked by kind: 0 for a Login sign-in, 1 for a Selection
 * redeem, and 2 for a chained step. The chained step looks up a stored config entry and continues
 * with a UrlRedirectCallback. Kinds 0 and 1 keep a code and a payload, so a failure with status -9
 * can show a retry dialog that repeats the same signIn or redeemItem call. Kind 2 keeps a Context
 * and a ChainedCallback, wraps itself in a CallbackWrapper for the next step, and forwards its own
 * failures to that callback.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.ads.ResponseCallback;
import app.dialogs.DialogUtils;
import app.remote.ConfigStore;
import app.remote.JsonPaths;
import app.remote.CallbackWrapper;
import app.remote.ServerConfig;
import app.remote.UrlRedirectCallback;
import app.ui.FullscreenActivity;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.Home;
import games.puzzlepanda.play.Login;
import games.puzzlepanda.play.Selection;
import games.puzzlepanda.play.wHistory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestCallback extends ResponseCallback {

    /**
     * In kind 2, code selects the config entry. In kinds 0 and 1, it is sent again on retry.
     */
    public final String code;
    /**
     * Holds the Context for kind 2 and the String payload for kinds 0 and 1. Each branch casts it
     * back to the matching type.
     */
    public final Object extra;
    public final int kind;
    public final Object target;

    public RequestCallback(Context context, String code, ChainedCallback callback) {
        this.kind = 2;
        this.extra = context;
        this.code = code;
        this.target = callback;
    }

    /**
     * Callers pass kind 0 with a Login or kind 1 with a Selection, because both handlers cast
     * target to match.
     */
    public RequestCallback(FullscreenActivity target, String code, String payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.extra = payload;
    }

    @Override
    public void onSuccess(String result) {
        switch (kind) {
            case 0: {
                Login t = (Login) target;
                Login.openNextScreen(t, t.loadingDialog);
                return;
            }
            case 1: {
                Selection t = (Selection) target;
                t.loadingDialog.dismiss();
                // Example: with currencyName "500" and result "120", the balance becomes "380".
                // When currencyName is null or "0", the result becomes the balance as it is.
                if (Home.currencyName != null && !Home.currencyName.equals("0")) {
                    int left = Integer.parseInt(Home.currencyName) - Integer.parseInt(result);
                    Home.currencyName = String.valueOf(left);
                } else {
                    Home.currencyName = result;
                }
                t.balanceView.setText(Home.currencyName);
                t.setResult(8);
                // Appends an entry under the next numeric key, which is the current map size as
                // text, with the value secondaryLabel plus ";@0". For example, with three entries
                // the new key is "3".
                HashMap<String, String> map = Gift.giftState;
                String key = String.valueOf(map.size());
                map.put(key, t.secondaryLabel + ";@0");
                Toast.makeText(t, "Request added to the queue for approval.", Toast.LENGTH_LONG).show();
                // Result 8 is set before history opens and Selection finishes, so the caller
                // receives it.
                t.startActivity(new Intent(t, wHistory.class));
                t.finish();
                return;
            }
            default: {
                // The success result is stored in JsonPaths.deviceId before the lookup.
                JsonPaths.deviceId = result;
                JSONObject data = null;
                // Looks up the stored entry whose key matches code and parses its payload
                try {
                    // Any parse error is swallowed and leaves data null. The chain then goes on
                    // with null data instead of stopping.
                    String[] keys = ConfigStore.keys;
                    String codes = ConfigStore.lookupConfig(keys[41]);
                    if (codes != null) {
                        JSONArray array = new JSONArray(codes);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            // The first array item whose field matches code wins, and its payload
                            // string is parsed as JSON.
                            if (item.getString(keys[14]).equals(code)) {
                                data = new JSONObject(item.getString(keys[35]));
                                break;
                            }
                        }
                    }
                } catch (Exception ignore) {
                }
                Context context = (Context) extra;
                CallbackWrapper relay = new CallbackWrapper(this, 2);
                ServerConfig.checkAccess(context, new UrlRedirectCallback(context, data, relay));
                return;
            }
        }
    }

    @Override
    public void onFailure(int status, String message) {
        switch (kind) {
            case 0: {
                Login t = (Login) target;
                t.loadingDialog.dismiss();
                // Status -9 replaces extraDialog with a retry dialog whose click runs signIn again
                // with the same code and payload. Other statuses only show the message.
                if (status == -9) {
                    Dialog dialog = t.extraDialog;
                    String payload = (String) extra;
                    t.extraDialog = DialogUtils.showDialog(dialog, t, v -> t.signIn(code, payload));
                } else {
                    Toast.makeText(t, message, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                Selection t = (Selection) target;
                t.loadingDialog.dismiss();
                if (status == -9) {
                    Dialog dialog = t.infoDialog;
                    String payload = (String) extra;
                    t.infoDialog = DialogUtils.showDialog(dialog, t, v -> t.redeemItem(code, payload));
                } else {
                    Toast.makeText(t, message, Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Kind 2 passes failures unchanged to the ChainedCallback given to the first
            // constructor.
            default:
                ((ResponseCallback) target).onFailure(status, message);
        }
    }
}
