/*
 * Shows one gift item picked on an earlier screen and lets the user redeem it. onCreate reads the
 * "pos" extra, takes that entry from Gift.giftList into item, and finishes at once when the extras
 * or the position are missing; a position outside the list throws instead. Rows come from
 * SelectionAdapter, which receives this activity. redeemItem shows the loading dialog and sends an
 * id and serial number through ServerConfig.checkAccess with a RegisterRequest. configureInputType
 * and redeemItem use inputField, inputStyle and successDialog, which this class never assigns, so
 * those must be set before either method is called.
 */
package games.puzzlepanda.play;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SelectionAdapter;
import app.listeners.SelectionClickListener;
import app.listeners.RequestCallback;

import app.ui.FullscreenActivity;

import java.util.HashMap;

import app.remote.RegisterRequest;
import app.remote.ServerConfig;

import app.dialogs.DialogUtils;

public class Selection extends FullscreenActivity {

    public TextView balanceView;

    public Dialog loadingDialog;
    public Dialog successDialog;
    public Dialog infoDialog;

    public HashMap item;

    public TextView hintView;
    public TextView titleView;

    public LayoutInflater inflater;

    public ImageView iconView;

    public ColorStateList whiteTint;
    public ColorStateList blackTint;

    public int inputIndex;
    public EditText inputField;

    public String secondaryLabel;
    public String tertiaryLabel;
    public String inputStyle;
    public String itemLabel;

    public String pendingValue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.selection);
        // The result is set before any early finish, so every exit reports code 9.
        setResult(9);

        BaseBundle extras =  getIntent().getExtras();
        if (extras == null) { finish(); return; }
        int index = extras.getInt("pos", -1);
        // -1 is the default when "pos" is absent, so a missing position closes the screen.
        if (index == -1) { finish(); return; }

        balanceView = findViewById(R.id.selection_balView);
        balanceView.setText(Home.currencyName);

        item = (HashMap) Gift.giftList.get(index);

        findViewById(R.id.selection_back).setOnClickListener(new SelectionClickListener(this, 0));

        // Lowercased with the default locale and pluralised with "s"; for example, a code of
        // "COIN" gives "coins".
        itemLabel = Home.currencyCode.toLowerCase() + "s";
        inflater = LayoutInflater.from(this);

        // Two tints are prepared once so other code can use them without resolving colors again.
        whiteTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white_60));
        blackTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black_70));

        loadingDialog = DialogUtils.createLoadingDialog(this);

        RecyclerView recyclerView = findViewById(R.id.selection_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new SelectionAdapter(Selection.this));

        findViewById(R.id.selection_redeem).setOnClickListener(new SelectionClickListener(this, 1));
    }

    public final void configureInputType() {
        // A null inputStyle throws in the string switch. Values other than "1", "2" and "3" leave
        // the field unchanged.
        switch (inputStyle) {
            // Multi-line text shows 3 lines, grows to 5, then scrolls inside the field.
            case "1":
                inputField.setSingleLine(false);
                inputField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputField.setLines(3);
                inputField.setMaxLines(5);
                inputField.setVerticalScrollBarEnabled(true);
                inputField.setMovementMethod(ScrollingMovementMethod.getInstance());
                inputField.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                break;
            // A single-line email field whose keyboard action moves to the next field.
            case "2":
                inputField.setSingleLine(true);
                inputField.setImeOptions(EditorInfo.IME_FLAG_NAVIGATE_NEXT);
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                inputField.setLines(1);
                break;
            // A single-line field limited to numeric input.
            case "3":
                inputField.setSingleLine(true);
                inputField.setImeOptions(EditorInfo.IME_FLAG_NAVIGATE_NEXT);
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputField.setLines(1);
                break;
        }
    }

    public final void redeemItem(String id, String serialNumber) {
        // successDialog must be non-null here. If it is showing it is closed first, so only the
        // loading dialog stays on screen.
        if (successDialog.isShowing()) {
            successDialog.dismiss();
        }

        loadingDialog.show();
        // The callback gets code 1, where Login's signIn uses code 0 for the same class.
        final RequestCallback callback =
                new RequestCallback(
                        this,
                        id,
                        serialNumber,
                        1);

        ServerConfig.checkAccess(
                this,
                new RegisterRequest(
                        Selection.this,
                        id,
                        serialNumber,
                        callback));
    }
}
