package ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.remote.CatalogResponseHandler;

import games.puzzlepanda.play.Gift;
import games.puzzlepanda.play.R;
import games.puzzlepanda.play.Selection;

import java.util.HashMap;

/**
 * Gift's grid over Gift.giftList: each gift's image and title, under the names the catalog reply
 * stores them (CatalogResponseHandler). A tap opens Selection for that gift (extra pos).
 */
public final class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

    public final Gift gift;

    public GiftAdapter(Gift gift) {
        this.gift = gift;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(gift.inflater.inflate(R.layout.gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap row = (HashMap) Gift.giftList.get(position);
        String[] keys = CatalogResponseHandler.keys;
        holder.titleView.setText((String) row.get(keys[9]));
        Glide.with(holder.imageView).load((String) row.get(keys[19])).into(holder.imageView);
        holder.itemView.setOnClickListener(v -> gift.activityLauncher.launch(
                new Intent(gift, Selection.class).putExtra("pos", holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return Gift.giftList.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;

        public Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.gift_item_imageView);
            titleView = view.findViewById(R.id.gift_item_titleView);
        }
    }
}
