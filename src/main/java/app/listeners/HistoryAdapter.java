/*
 * Feeds a list view with the history entries kept in Gift.giftState. The constructor parses every
 * entry once into a map holding title, status and message. getView fills a history_item row from
 * that map and colours the status text. getItem returns only the message, which is what the item
 * click handler reads. The three colours are resolved once, at construction.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.wHistory;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

public final class HistoryAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final int redColor;
    public final int greenColor;
    public final int blackColor;
    /**
     * Raw list of HashMap rows, one per giftState entry, kept in the order of the keys "0", "1"
     * and so on.
     */
    public final ArrayList items;

    public HistoryAdapter(wHistory context) {
        inflater = LayoutInflater.from(context);
        redColor = ContextCompat.getColor(context, R.color.red_2);
        greenColor = ContextCompat.getColor(context, R.color.green_2);
        blackColor= ContextCompat.getColor(context, R.color.black_90);
        // Generate a List object based on the structure of the history data.
        this.items = new ArrayList();

        // Entries are looked up by the string keys "0" up to size-1. The keys must therefore run
        // without gaps from "0", and each value must hold at least a title and a status separated
        // by ";@".
        for (int i = 0; i < Gift.giftState.size(); i++) {
            // contains [title, statusCode(, remark)]
            String[] splittedValues = ((String) Gift.giftState.get(String.valueOf(i))).split(";@");
            HashMap h = new HashMap<>();
            h.put("title", splittedValues[0]);
            h.put("status", splittedValues[1]);
            // "Prize;@1" splits into two parts and gets an empty message, while "Prize;@2;@Invalid
            // id" gets the message "Invalid id". Because String.split drops trailing empty
            // strings, "Prize;@1;@" also yields two parts.
            h.put("message", splittedValues.length < 3 ? "" : splittedValues[2]);
            items.add(h);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        // Returns the message string, not the row map. HistoryItemClickListener shows this text,
        // so changing what is returned here changes what a tap shows.
        return ((HashMap) items.get(pos)).get("message");
    }

    @Override
    public final long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int pos, View convertView, ViewGroup parent) {
        final TextView titleView;
        final TextView statusView;

        // create the row view.
        if(convertView == null) {
            // A recycled row is reused as it is; a new row is inflated only when convertView is
            // null.
            convertView = inflater.inflate(R.layout.history_item, parent, false);
        }

        // Find the title and status views.
        titleView = convertView.findViewById(R.id.history_wd_item_titleView);
        statusView = convertView.findViewById(R.id.history_wd_item_statusView);
        // Set the appropriate values.
        titleView.setText((String) ((HashMap)items.get(pos)).get("title"));

        // A status other than "0", "1" or "2" matches no case. The status view then keeps its
        // earlier text and colour, which on a recycled row belong to a previous item.
        switch ((String) ((HashMap)items.get(pos)).get("status")) {
            case "0":
                statusView.setText("pending");
                statusView.setTextColor(blackColor);
            break;
            case "1":
                statusView.setText("completed");
                statusView.setTextColor(greenColor);
            break;
            case "2":
                statusView.setText("rejected");
                statusView.setTextColor(redColor);
            break;
        }

        return convertView;
    }
}
