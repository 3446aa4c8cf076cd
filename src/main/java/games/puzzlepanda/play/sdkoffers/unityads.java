/*
 * Shows one rewarded Unity Ads placement full screen. onCreate builds a centred spinner and reads
 * the offer parameters and user id from the launching intent. It then either initialises the SDK
 * with the game_id parameter or, if the SDK is already initialised, goes straight to loadAd.
 * loadAd tags the player with the user id, loads the unit_id_r placement and, once that placement
 * loads, hides the spinner and shows it. Every SDK failure toasts the SDK message and finishes; a
 * completed ad also finishes the activity.
 */
package games.puzzlepanda.play.sdkoffers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.PlayerMetaData;

import java.util.HashMap;

import app.ui.FullscreenActivity;
import app.dialogs.DialogUtils;

public class unityads extends FullscreenActivity {

    /**
     * Offer parameters from the intent, read in onCreate for the game id and again inside loadAd
     * and its callbacks for the placement id.
     */
    private HashMap extras;
    private String userId;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        rl.addView(progressBar);
        setContentView(rl);

        Intent intent = getIntent();
        extras = DialogUtils.readOfferParams(intent);
        userId = intent.getStringExtra("user");
        // Both the offer parameters and the user id are required; without either the activity
        // closes before touching the SDK, so every later extras.get call can rely on extras being
        // non-null.
        if (extras == null || userId == null) {
            finish();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        if (UnityAds.isInitialized()) {
            // The SDK is already initialised, so the init listener below never runs. Instead, the
            // ad is loaded directly.
            loadAd();
        } else {
            // The false argument is the SDK's test-mode flag, so test ads are not requested.
            UnityAds.initialize(this, ((String) extras.get("game_id")), false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    loadAd();
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String msg) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of passing null to makeText.
                    Toast.makeText(unityads.this, "" + msg, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    /**
     * Ends the offer screen.
     */
    public void closeOffer() {
        finish();
    }

    private void loadAd() {
        // The user id is attached as the server id and committed before UnityAds.load is called.
        PlayerMetaData playerMetaData = new PlayerMetaData(this);
        playerMetaData.setServerId(userId);
        playerMetaData.commit();
        UnityAds.load(((String) extras.get("unit_id_r")), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Only the placement this activity requested is shown; a loaded callback for any
                // other id leaves the spinner running and nothing shown.
                if (placementId.equals(extras.get("unit_id_r"))) {
                    progressBar.setVisibility(View.GONE);
                    UnityAds.show(unityads.this, (String) extras.get("unit_id_r"), new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            Toast.makeText(unityads.this, "" + message, Toast.LENGTH_LONG).show();
                            finish();
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {

                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            // Skipped or other non-completed states leave the activity open; only
                            // COMPLETED closes it.
                            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Toast.makeText(unityads.this, "" + message, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

}
