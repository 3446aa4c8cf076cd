/*
 * An activity that shows the gift catalog in a two-column grid, and only while Home.redeemEnabled
 * is true. The static giftList is cached in PreferenceStore.sessionValues under "gift_list", with
 * a state map stored as its last element. onCreate splits that map off into the static giftState,
 * and onDestroy appends it back before caching the list again. With no cached list, it shows the
 * loading dialog and runs the server access check instead.
 */
package games.puzzlepanda.play;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.AuthRetryCallback;
import app.remote.ServerConfig;

import app.ui.FullscreenActivity;
import app.ui.PreferenceStore;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import results.ResultHandler;

import ui.GiftAdapter;
import ui.GiftClickListener;
import app.listeners.Reporter;

public class Gift extends FullscreenActivity {
  public static ArrayList giftList;
  public static HashMap giftState;
  public ActivityResultLauncher activityLauncher;
  public TextView balanceView;
  public Dialog historyDialog;
  public RecyclerView giftRecycler;
  public LayoutInflater inflater;
  public Dialog loadingDialog;

  /**
   * Shows the loading dialog, then starts ServerConfig.checkAccess with an AuthRetryCallback that
   * carries a Reporter built with 1.
   */
  public final void loadGifts() {
    this.loadingDialog.show();
    Reporter reporter = new Reporter(this, 1);
    ServerConfig.checkAccess(this, new AuthRetryCallback(this, reporter));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When redeem is off, the activity finishes before any view is found; the giftRecycler null
    // check in onDestroy then skips appending the state.
    if (!Home.redeemEnabled) {
      finish();
      return;
    }
    setContentView(R.layout.gift);
    this.balanceView = findViewById(R.id.gift_balView);
    this.giftRecycler = findViewById(R.id.gift_recyclerView);
    this.giftRecycler.setLayoutManager(new GridLayoutManager(this, 2));
    this.loadingDialog = DialogUtils.createLoadingDialog(this);
    this.inflater = LayoutInflater.from(this);
    // A missing key, or a key stored with a null value, leaves giftList null, and that triggers a
    // fresh load.
    giftList = PreferenceStore.sessionValues.containsKey("gift_list") ? (ArrayList) PreferenceStore.sessionValues.get("gift_list") : null;
    giftState = new HashMap();
    if (giftList == null) {
      loadGifts();
    } else {
      // The last entry of the cached list holds the saved state.
      int lastIndex = giftList.size() - 1;
      giftState =
          (HashMap) giftList.get(lastIndex);
      giftList.remove(lastIndex);
      // If the cache held only the state map, the list is now empty and no adapter is attached.
      if (giftList.size() != 0) {
        this.giftRecycler.setAdapter(new GiftAdapter(this));
      }
    }
    // Registered during onCreate, as the activity-result API requires registration before the
    // activity is started.
    this.activityLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 25));
    // History and back share one listener class, told apart by the index 0 or 1.
    findViewById(R.id.gift_go_history)
        .setOnClickListener(new GiftClickListener(
            this, 0));
    findViewById(R.id.gift_back)
        .setOnClickListener(new GiftClickListener(
            this, 1));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The state map is appended again so the next onCreate can split it off the last slot; with
    // no list yet (left before the catalog replied) nothing is cached.
    if (this.giftRecycler != null && giftList != null && giftState != null) {
      giftList.add(giftState);
    }
    // This runs even when giftList is null; storing null makes the next visit load the catalog
    // again.
    PreferenceStore.sessionValues.put("gift_list", giftList);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Refreshed on every resume, so a value changed elsewhere shows when the user comes back.
    this.balanceView.setText(Home.currencyName);
  }
}
