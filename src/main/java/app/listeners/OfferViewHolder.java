/*
 * Binds one offer cell's image view and, on tap, opens the screen that the offer row asks for. The
 * row is read from the static Offers.offerList at the holder's current adapter position. Its
 * "type" value picks the route: "api" opens APIOffers with the row's id and title, "sdk" loads a
 * class by name from the sdkoffers subpackage, and "web" opens Surf in full screen. A missing or
 * other type does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import games.puzzlepanda.play.APIOffers;
import games.puzzlepanda.play.Offers;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.helper.Surf;

import java.util.HashMap;

public final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final OffersAdapter adapter;
    public final ImageView image;

    public OfferViewHolder(OffersAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.image = itemView.findViewById(R.id.offers_grid_imageView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Indexes the same static list that OffersAdapter binds from, so each entry must be a
        // HashMap of String to String.
        HashMap<String, String> row = (HashMap<String, String>) Offers.offerList.get(getAdapterPosition());
        String type = row.get("type");
        if (type != null) {
            switch (type) {
                case "api":
                    Intent intent = new Intent(adapter.offers, APIOffers.class);
                    intent.putExtra("id", row.get("id"));
                    intent.putExtra("title", row.get("title"));
                    adapter.offers.startActivity(intent);
                    return;
                case "sdk":
                    try {
                        // The class name is the app package name, then ".sdkoffers.", then the
                        // row's "name". For example, package "p" and name "X" give
                        // "p.sdkoffers.X". An unknown name shows the class_not_found toast instead
                        // of throwing.
                        Class<?> clazz = Class.forName(adapter.packageName + ".sdkoffers." + row.get("name"));
                        adapter.offers.startActivity(
                                new Intent(adapter.offers, clazz).putExtra("user", adapter.offers.userKey)
                                        .putExtra("info", row)
                        );
                        return;
                    } catch (ClassNotFoundException e) {
                        Toast.makeText(adapter.offers, adapter.offers.getString(R.string.class_not_found), Toast.LENGTH_LONG).show();
                        return;
                    }
                case "web":
                    String url = row.get("url");
                    // A web row without a url is ignored.
                    if (url == null) {
                        return;
                    }
                    Intent surfIntent = new Intent(adapter.offers, Surf.class);
                    surfIntent.putExtra("fullscreen", true);
                    // The URL may carry credentials after the "@@@" separator
                    String[] parts = url.split("@@@");
                    // For "page@@@tok" the split gives two parts, so url is "page" and cred is
                    // "tok". For "page@@@" trailing empty parts are dropped, which leaves one
                    // part, and the separator is stripped to give "page".
                    if (parts.length > 1) {
                        surfIntent.putExtra("url", parts[0]);
                        surfIntent.putExtra("cred", parts[1]);
                    } else {
                        surfIntent.putExtra("url", url.replace("@@@", ""));
                    }
                    adapter.offers.startActivity(surfIntent);
                    return;
                default:
            }
        }
    }
}
