/*
 * Feeds the offers grid from the static Offers.offerList. It inflates an offers_grid cell for each
 * OfferViewHolder and loads each row's "image" value into the cell with Glide. It keeps the Offers
 * activity and the app package name, which its holders use to start activities and resolve sdk
 * offer classes.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import games.puzzlepanda.play.Offers;
import games.puzzlepanda.play.R;

import java.util.HashMap;

public final class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public final Offers offers;
    public final String packageName;

    public OffersAdapter(Offers target, Context context) {
        this.offers = target;
        this.inflater = LayoutInflater.from(context);
        this.packageName = context.getPackageName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(this, inflater.inflate(R.layout.offers_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfferViewHolder t = (OfferViewHolder) holder;
        HashMap<String, String> row = (HashMap<String, String>) Offers.offerList.get(position);
        // Only rows with a "name" value load their "image" URL. For other rows the view is left as
        // it is.
        if (row.get("name") != null) {
            Glide.with(t.image).load(row.get("image")).into(t.image);
        }
    }

    @Override
    public int getItemCount() {
        return Offers.offerList.size();
    }
}
