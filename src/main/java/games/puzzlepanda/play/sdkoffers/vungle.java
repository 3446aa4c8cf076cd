/*
 * Plays one Vungle ad for an offer. onCreate reads the offer parameters and user id, shows a
 * progress dialog, prepares a load callback, then initialises the SDK with the app_id parameter.
 * On init success it sets the user id as the incentivized user and loads the placement parameter
 * through that callback; when the ad loads, the dialog is dismissed and the ad plays muted. Init
 * and load failures dismiss the dialog, toast and finish, a playback error only toasts, and a
 * completed ad finishes the activity.
 */
package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;

import app.runnables.ShowToastRunnable;
import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

public class vungle extends BaseActivity {
	private ProgressDialog progressDialog;
	private LoadAdCallback loadCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		HashMap extras = DialogUtils.readOfferParams(intent);
		final String userId = intent.getStringExtra("user");
		if (extras == null || userId == null) {
			finish();
			return;
		}
		progressDialog = DialogUtils.createProgressDialog(this);
		progressDialog.show();
		// Built before Vungle.init so the init success callback can hand it to loadAd;
		// progressDialog is already assigned by then.
		loadCallback = new LoadAdCallback() {
			@Override
			public void onError(String placementReferenceId, VungleException exception) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				String msg = "Loading failed: " + exception.getMessage();
				// The toast is posted to the UI thread through runOnUiThread rather than shown
				// from the callback directly.
				runOnUiThread(new ShowToastRunnable(vungle.this, msg, 14));
				finish();
			}

			@Override
			public void onAdLoad(String placementId) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				final AdConfig options = new AdConfig();
				options.setMuted(true);
				Vungle.playAd(placementId, options, new PlayAdCallback() {
					@Override
					public void creativeId(String placementId) {

					}

					@Override
					public void onAdStart(String placementId) {

					}

					@Override
					public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
						// Playback that ends without completion leaves the activity open.
						if (completed) {
							finish();
						}
					}

					@Override
					public void onAdEnd(String placementId) {

					}

					@Override
					public void onAdRewarded(String placementId) {

					}

					@Override
					public void onAdLeftApplication(String placementId) {

					}

					@Override
					public void onAdClick(String placementId) {

					}

					@Override
					public void onAdViewed(String placementId) {

					}

					@Override
					public void onError(String placementReferenceId, VungleException exception) {
						// Unlike init and load errors, a playback error does not dismiss anything
						// or finish the activity.
						runOnUiThread(new ShowToastRunnable(vungle.this, "" + exception.getMessage(), 14));
					}
				});
			}
		};
		Vungle.init(((String) extras.get("app_id")), getApplicationContext(), new InitCallback() {
			@Override
			public void onSuccess() {
				// Set only after init succeeds and before the load; the user id fills the first
				// field, the next three stay null and the last is "Close".
				Vungle.setIncentivizedFields(userId, null, null, null, "Close");
				Vungle.loadAd(((String) extras.get("placement")), loadCallback);
			}

			@Override
			public void onError(VungleException exception) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				String msg = "Initialization failed: " + exception.getMessage();
				runOnUiThread(new ShowToastRunnable(vungle.this, msg, 14));
				finish();
			}

			@Override
			public void onAutoCacheAdAvailable(String placementId) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		// progressDialog is still null when onCreate returned early on missing extras, hence the
		// null check before dismissing.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
}
