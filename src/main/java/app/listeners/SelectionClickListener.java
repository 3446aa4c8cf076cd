/*
 * Handles Selection's close and confirm buttons. Confirm checks the typed value, copies the chosen
 * option's fields into Selection, and shows a yes/no dialog that is created once and then reused.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.DialogUtils;

import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Selection;

/**
 * Selection's buttons: 0 closes Selection; 1 asks to confirm the chosen option with the typed
 * value, and the confirmation's Yes redeems it (Selection.redeemItem).
 */
public final class SelectionClickListener implements View.OnClickListener {

    public final Selection selection;
    public final int kind;

    public SelectionClickListener(Selection selection, int kind) {
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Selection s = selection;
        if (kind == 0) {
            s.finish();
            return;
        }
        // A null field means the input row has not been bound yet, and it counts as empty.
        String value = s.inputField == null ? "" : s.inputField.getText().toString().trim();
        if (value.isEmpty()) {
            Toast.makeText(s, s.getString(R.string.selection_enter), Toast.LENGTH_LONG).show();
            return;
        }
        String[] o = SelectionAdapter.option(s.item, s.inputIndex);
        s.pendingValue = o[0];
        s.secondaryLabel = o[1];
        s.tertiaryLabel = o[2];
        // The dialog and its No button are made only once, but the text and the Yes action are set
        // again on every press.
        if (s.successDialog == null) {
            s.successDialog = DialogUtils.createDialog(s, R.layout.dialog_quit, 0.8F);
            s.successDialog.findViewById(R.id.dialog_quit_no).setOnClickListener(b -> s.successDialog.dismiss());
        }
        ((TextView) s.successDialog.findViewById(R.id.dialog_quit_desc))
                .setText(s.secondaryLabel + "\n" + s.tertiaryLabel + " " + s.itemLabel + "\n" + value);
        // Yes is rewired each time so that it captures the current typed value; pendingValue, the
        // option's id, is read only when Yes is tapped.
        s.successDialog.findViewById(R.id.dialog_quit_yes)
                .setOnClickListener(b -> s.redeemItem(s.pendingValue, value));
        s.successDialog.show();
    }
}
