/*
 * Shows Selection as one list with three row types: position 0 is the header, positions 1 to
 * optionCount are the options, and the last position is the input row. Binding writes the header
 * and input views back into Selection's fields. An option tap stores its index in
 * Selection.inputIndex and rebinds the whole list, which keeps the highlighted row and the chosen
 * option in step.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.remote.CatalogResponseHandler;

import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Selection;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Selection's list for one gift (Selection.item): a header (icon, title), one row per option
 * (the item's entries "0", "1", ...) and the input field, typed by configureInputType. Field names
 * and separators are those the catalog reply stores them under (CatalogResponseHandler).
 */
public final class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Selection selection;
    public final int optionCount;

    public SelectionAdapter(Selection selection) {
        this.selection = selection;
        int count = 0;
        // Options are counted by probing the keys "0", "1" and so on until one is missing, so they
        // must be numbered without gaps; a map with "0" and "2" but no "1" counts only 1.
        while (selection.item.containsKey(String.valueOf(count))) {
            count++;
        }
        optionCount = count;
    }

    /** Option index of a gift: id, label, cost and the fourth field, as the catalog joined them. */
    public static String[] option(HashMap item, int index) {
        String[] keys = CatalogResponseHandler.keys;
        String value = (String) item.get(String.valueOf(index));
        // The id is the text before the first keys[13] separator. Writing A for keys[13] and B for
        // keys[11], "idAlabelBcostBx" gives {id, label, cost, x}.
        int cut = value.indexOf(keys[13]);
        // The limit -1 keeps empty trailing parts, so an empty fourth field still gives three
        // parts; quoting makes the separator split literally instead of as a regex.
        String[] rest = value.substring(cut + keys[13].length()).split(Pattern.quote(keys[11]), -1);
        return new String[] {value.substring(0, cut), rest[0], rest[1], rest[2]};
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 options, position 0 is type 0, positions 1 to 3 are type 1 and position 4 is type
        // 2.
        return position == 0 ? 0 : position <= optionCount ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // The count is two more than the options, one for the header and one for the input row.
        return optionCount + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.selection_header
                : viewType == 1 ? R.layout.selection_option : R.layout.selection_input;
        return new RecyclerView.ViewHolder(selection.inflater.inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        String[] keys = CatalogResponseHandler.keys;
        Selection s = selection;
        switch (getItemViewType(position)) {
            case 0:
                s.titleView = view.findViewById(R.id.selection_header_titleView);
                s.iconView = view.findViewById(R.id.selection_header_iconView);
                s.titleView.setText((String) s.item.get(keys[9]));
                Glide.with(s.iconView).load((String) s.item.get(keys[19])).into(s.iconView);
                return;
            case 1:
                // The header takes position 0, so position 1 is option 0.
                final int index = position - 1;
                String[] o = option(s.item, index);
                TextView row = (TextView) view;
                row.setText(o[1] + "\n" + o[2] + " " + s.itemLabel);
                // The chosen option is white, the others dark.
                row.setBackgroundTintList(index == s.inputIndex ? s.whiteTint : s.blackTint);
                row.setOnClickListener(v -> {
                    s.inputIndex = index;
                    // A full refresh also rebinds the header and input rows, which reassigns
                    // Selection's view fields and runs configureInputType again.
                    notifyDataSetChanged();
                });
                return;
            default:
                s.hintView = view.findViewById(R.id.selection_input_hintView);
                s.inputField = view.findViewById(R.id.selection_input_editText);
                s.hintView.setText((String) s.item.get(keys[12]));
                s.inputStyle = (String) s.item.get(keys[21]);
                s.configureInputType();
        }
    }
}
