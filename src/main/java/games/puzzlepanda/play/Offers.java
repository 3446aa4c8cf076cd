/*
 * Builds the offer list for the offers screen from several config sources and tags each entry's
 * "type" as sdk, api or web. Entries parsed from keys[16] come first, and any whose name starts
 * with "roulax" are moved out into playtimeOffer. API and web offers from JSON arrays are appended
 * next, then a second parsed list. A running index marks where each appended group starts, so each
 * tagging loop touches only the new entries. If the list ends up empty and there is no playtime
 * offer, the screen sets Home.sdkReady and closes.
 */
package games.puzzlepanda.play;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.OffersClickListener;
import app.listeners.OffersAdapter;

import app.tasks.DelayedTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ui.FullscreenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.remote.AppState;
import app.remote.ConfigStore;

public class Offers extends FullscreenActivity {

    public TextView balanceView;
    public Handler handler;

    public String userKey;
    public HashMap playtimeOffer;

    /**
     * Static, so it is shared across instances and reachable without a reference to this activity;
     * each onCreate replaces it.
     */
    public static ArrayList offerList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.offers);

        // When Home.sdkReady is already true the screen closes at once. The flag is set further
        // down when there is nothing to show, so later opens return immediately.
        if (Home.sdkReady) {
            finish();
            return;
        }

        findViewById(R.id.offers_back).setOnClickListener(new OffersClickListener(this, 0));
        balanceView = findViewById(R.id.offers_balView);

        handler = new Handler();
        // Runs DelayedTask with code 15 on this activity's handler 100 ms after creation.
        handler.postDelayed(new DelayedTask(this, 15), 100);

        userKey = AppState.getUserKey(this);

        String[] keys = ConfigStore.keys;
        offerList = ConfigStore.parseEntries(keys[16]);

        // index counts tagged entries, and after this loop it equals the size of the first group.
        // For example, 3 parsed entries with one "roulax" name leave 2 entries and index 2.
        int index = 0;
        for (int i = 0; i < offerList.size(); i++) {
            String offerName = (String) ((HashMap) offerList.get(i)).get("name");
            // A nameless entry cannot match the prefix, so it is kept and tagged sdk.
            if (offerName == null) {
                ((HashMap) offerList.get(i)).put("type", "sdk");
                ++index;
                continue;
            }

            // The prefix match ignores case. Removing the entry and stepping i back keeps the next
            // entry from being skipped. Each match overwrites playtimeOffer, so the last match
            // wins.
            if (offerName.toLowerCase().startsWith("roulax")) {
                playtimeOffer = (HashMap) offerList.get(i);
                offerList.remove(i);
                --i;
            } else {
                ((HashMap) offerList.get(i)).put("type", "sdk");
                ++index;
            }
        }

        ArrayList<HashMap> offerAtm = new ArrayList<>();
        // A parse failure stops the API loop, but items already collected are still appended,
        // because addAll runs after the catch.
        try {
            String offerApi = ConfigStore.fetch(keys[40]);
            if (offerApi != null) {
                JSONArray apiArray = new JSONArray(offerApi);
                for (int i = 0; i < apiArray.length(); i++) {
                    HashMap<String, String> apiItem = new HashMap<>();
                    JSONObject apiObject = apiArray.getJSONObject(i);

                    String id = keys[8];
                    apiItem.put(id, apiObject.getString(id));

                    String name = keys[29];
                    apiItem.put(name, apiObject.getString(name));

                    String url = keys[33];
                    apiItem.put(url, apiObject.getString(url));

                    // These two fields are stored under different keys from the ones they are read
                    // from.
                    apiItem.put(keys[21], apiObject.getString(keys[25]));

                    apiItem.put(keys[6], apiObject.getString(keys[30]));

                    offerAtm.add(apiItem);
                }
            }
        } catch (Exception ignored) {}
        Offers.offerList.addAll(offerAtm);

        // Tags only the appended API items, which leaves index equal to the list size.
        for (; index < Offers.offerList.size(); ++index) {
            ((HashMap) Offers.offerList.get(index)).put("type", "api");
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String appId = ConfigStore.fetch(keys[5]);
        String userId = AppState.getUserKey(this);

        String country = ConfigStore.fetch(keys[10]);
        // The token defaults to an empty string, so replace below never receives a null token.
        String token = pref.getString(keys[11], "");

        ArrayList<HashMap> webOffers = new ArrayList<>();
        try {
            String offerWeb = ConfigStore.fetch(keys[37]);
            // A null appId, country or userId makes replace throw; the catch then ends web parsing
            // and keeps the items already built.
            if (offerWeb != null) {
                JSONArray webArray = new JSONArray(offerWeb);
                for (int i = 0; i < webArray.length(); i++) {
                    HashMap<String, String> subItem = new HashMap<>();
                    JSONObject subObject = webArray.getJSONObject(i);

                    String name = keys[29];
                    subItem.put(name, subObject.getString(name));

                    String url = keys[33];
                    subItem.put(url, subObject.getString(url));

                    subItem.put(keys[19], subObject.getString(keys[18]));

                    subItem.put(keys[39], subObject.getString(keys[15]));

                    // Fill the placeholders of the offer link with the user's values
                    url = subObject.getString(keys[35])
                            .replace(keys[17], appId)
                            .replace(keys[23], appId.toUpperCase(Locale.ROOT))
                            .replace(keys[13], token)
                            .replace(keys[7], country)
                            .replace(keys[42], userId);

                    // Only the filled-in link is stored, under keys[2]; the raw template is not
                    // kept.
                    subItem.put(keys[2], url);

                    webOffers.add(subItem);
                }
            }
        } catch (Exception ignored) {}

        Offers.offerList.addAll(webOffers);

        for (; index < Offers.offerList.size(); ++index) {
            ((HashMap) Offers.offerList.get(index)).put("type", "web");
        }

        // The second parsed list is appended last and tagged sdk, except entries handled in the
        // loop below.
        Offers.offerList.addAll(ConfigStore.parseEntries(keys[38]));

        for (; index < Offers.offerList.size(); ++index) {
            String name = (String) ((HashMap) Offers.offerList.get(index)).get("name");

            if (name == null) {
                ((HashMap)Offers.offerList.get(index)).put("type", "sdk");
            } else if (name.toLowerCase().startsWith("fbook")) {
                // An entry whose name starts with "fbook" is dropped unless it has a non-empty
                // "unit_id_r".
                String rewardedUnitId = (String) ((HashMap) Offers.offerList.get(index)).get("unit_id_r");

                if (rewardedUnitId == null || rewardedUnitId.isEmpty()) {
                    // Stepping index back makes the loop revisit the entry that shifted into this
                    // slot.
                    Offers.offerList.remove(index);
                    --index;
                } else {
                    ((HashMap) Offers.offerList.get(index)).put("type", "sdk");
                }
            } else {
                ((HashMap)Offers.offerList.get(index)).put("type", "sdk");
            }
        }

        ImageView timeIcon = findViewById(R.id.offers_go_playtime);
        // Without a playtime offer its icon is hidden; otherwise a click goes to the listener with
        // code 1.
        if (playtimeOffer == null) {
            timeIcon.setVisibility(View.GONE);
        } else {
            timeIcon.setOnClickListener(new OffersClickListener(this, 1));
        }

        if (Offers.offerList.size() > 0) {
            RecyclerView recyclerView = findViewById(R.id.offers_recyclerView);
            // Offers are laid out in a two-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(new OffersAdapter(this, this));
        } else if (playtimeOffer == null) {
            Home.sdkReady = true;
            finish();
        }

        // The banner is added only when Home.bannerSlot holds an ad unit id.
        if (Home.bannerSlot != null) {
            LinearLayout layout = findViewById(R.id.offers_banner);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Home.bannerSlot);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
