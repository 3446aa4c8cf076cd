package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.vungle.warren.Vungle;
import com.vungle.warren.b0_2;
import com.vungle.warren.b_2;
import com.vungle.warren.d0_2;
import com.vungle.warren.error.a_2;
import com.vungle.warren.k0_2;

import games.puzzlepanda.play.Home;

import java.util.HashMap;

import app.runnables.ShowToastRunnable;
import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * Inits Vungle, loads the "placement" ad, and plays it behind a progress dialog. Init or load
 * failure shows a toast and closes the screen.
 */
public class vungle extends BaseActivity {
	private ProgressDialog progressDialog;
	private d0_2 loadCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
		// The callback is built before Vungle.init so it already exists when onSuccess calls
		// loadAd.
		loadCallback = new d0_2() {
			@Override
			public void a(a_2 exception, String placementReferenceId) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				String msg = "Loading failed: " + exception.getMessage();
				// The toast goes through runOnUiThread, so it is shown on the UI thread whatever
				// thread this callback runs on.
				runOnUiThread(new ShowToastRunnable(vungle.this, msg, 14));
				finish();
			}

			@Override
			public void b(String placementId) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				final b_2 options = new b_2();
				options.f();
				Vungle.playAd(placementId, options, new k0_2() {
					@Override
					public void b(String placementId) {

					}

					@Override
					public void k(String placementId) {

					}

					@Override
					public void i(String placementId, boolean completed, boolean isCTAClicked) {
						// Only a completed play closes the activity.
						if (completed) {
							SharedPreferences preferences = Home.prefs;
							finish();
						}
					}

					@Override
					public void j(String placementId) {

					}

					@Override
					public void l(String placementId) {

					}

					@Override
					public void h(String placementId) {

					}

					@Override
					public void onAdClick(String placementId) {

					}

					@Override
					public void d(String placementId) {

					}

					@Override
					public void a(a_2 exception, String placementReferenceId) {
						// This error only shows a toast and does not finish, so the activity stays
						// open.
						runOnUiThread(new ShowToastRunnable(vungle.this, "" + exception.getMessage(), 14));
					}
				});
			}
		};
		Vungle.init(((String) extras.get("app_id")), getApplicationContext(), new b0_2() {
			@Override
			public void onSuccess() {
				// The user id is set before loadAd so it is in place for the incentivized ad.
				Vungle.setIncentivizedFields(userId, null, null, null, "Close");
				Vungle.loadAd(((String) extras.get("placement")), loadCallback);
			}

			@Override
			public void a(a_2 exception) {
				if (progressDialog.isShowing()) progressDialog.dismiss();
				String msg = "Initialization failed: " + exception.getMessage();
				runOnUiThread(new ShowToastRunnable(vungle.this, msg, 14));
				finish();
			}

			@Override
			public void b(String placementId) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		// progressDialog is still null when onCreate returned early on missing params.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
}
