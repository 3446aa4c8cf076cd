package games.puzzlepanda.play.sdkoffers;

import app.webview.AdController;
import app.webview.AdMessage;
import adkit.AdZone;
import adkit.DropdownPopup;
import app.webview.JsonObject;
import app.webview.MainThreadHandler;

import adstate.SdkState;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.applovin.impl.adview.x_2;
import com.facebook.appevents.n_2;

import games.puzzlepanda.play.Home;

import jsonkit.JsonUtils;

import network.ConnectionInfo;

/**
 * Interstitial callbacks for adcolony: i closes the activity, l tries to show a filled ad, and m
 * reports no fill.
 */
class adcolony$1 extends n_2 {
    public final adcolony owner;


    public adcolony$1(adcolony owner) {
        this.owner=owner;
    }

    @Override
    public final void i()
    {
        owner.finish();
    }

    @Override
    public final void l(DropdownPopup ad)
    {
    // The spinner is dismissed first, even if the SDK is not initialised and nothing is sent.
    if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}

    // ADS CALLBACKS
    String requestFailReason; JsonObject jo; AdController ctrl; AdZone adzone; boolean isConnected;

    String networkType;
    if(SdkState.isInitialized()) {
        ctrl = SdkState.getController();
        jo = new JsonObject();
        JsonUtils.putString(jo, "zone_id", ad.zoneId);
        JsonUtils.putInt(0, jo, "type");
        JsonUtils.putString(jo, "id", ad.id);

        // Checks run in order: already shown (state 5) gives reason 24, expired (state 4) gives
        // 17, another ad showing gives 23, zone blocked gives 11, and network mismatch gives 9.
        // The launch message is sent whichever way this resolves.
        boolean alreadyShown=ad.state==5;
        if (alreadyShown) {
            JsonUtils.putInt(24, jo, "request_fail_reason");
            requestFailReason = "This ad object has already been shown. Please request a new ad via AdColony.requestInterstitial.";
            SdkState.getController().getLogger().log(requestFailReason, 0, false, 1);
        } else if (ad.state == 4) {
            JsonUtils.putInt(17, jo, "request_fail_reason");
            requestFailReason = "This ad object has expired. Please request a new ad via AdColony.requestInterstitial.";
            SdkState.getController().getLogger().log(requestFailReason, 0, false, 1);
        }
        else if (ctrl.showingAd) {
            JsonUtils.putInt(23, jo, "request_fail_reason");
            requestFailReason = "Can not show ad while an interstitial is already active.";
            SdkState.getController().getLogger().log(requestFailReason, 0, false, 1);
        } else {
            // A missing zone, or a zone still counting down its play interval, blocks the show
            boolean blocked;
            // A missing zone blocks the show, and an interval count of 1 or less never blocks.
            // Otherwise remaining counts down: with count 3, a zero allows a show and resets it to
            // 2, and the next two calls are blocked.
            adzone = (AdZone) ctrl.zones.get(ad.zoneId);
            if (adzone == null) {
                blocked = true;
            }
            else if (AdZone.countFor(adzone.playInterval) <= 1) {
                blocked = false;
            }
            else if (adzone.remaining != 0) {
                adzone.remaining = adzone.remaining - 1;
                blocked = true;
            }
            else {
                adzone.remaining = AdZone.countFor(adzone.playInterval) - 1;
                blocked = false;
            }
            if (blocked) {
                JsonUtils.putInt(11, jo, "request_fail_reason");
            } else {
                AdController current = SdkState.getController();
                if (current.connectionInfo == null) {
                    current.connectionInfo = new ConnectionInfo(11);
                }
                networkType = ConnectionInfo.getNetworkType();

                // A null or empty requirement matches any network. "online" needs wifi or cell,
                // "offline" needs none, and any other value must equal the network type exactly.
                isConnected = ad.networkRequirement == null || ad.networkRequirement.length() == 0 ||
                        ad.networkRequirement.equals(networkType) || ad.networkRequirement.equals("all") ||
                        ad.networkRequirement.equals("online") && (networkType.equals("wifi") || networkType.equals("cell"))||
                        ad.networkRequirement.equals("offline") && networkType.equals("none");

                if (isConnected) {
                    // The ad is marked shown and the controller busy before the delayed launch, so
                    // a second call fails with 24 or 23.
                    ad.state = 5;
                    SdkState.getController().showingAd = true;
                    // The launch runs 5 seconds later on the main thread.
                    MainThreadHandler.postDelayed(ad.launchRunnable, 5000L);
                } else {
                    JsonUtils.putInt(9, jo, "request_fail_reason");
                    requestFailReason = "Tried to show interstitial ad during unacceptable network conditions.";
                    SdkState.getController().getLogger().log(requestFailReason, 0, false, 1);
                }
            }
        }
        if (ad.options != null) {
            JsonUtils.putBoolean(jo, "pre_popup", ad.options.active);
            JsonUtils.putBoolean(jo, "post_popup", ad.options.pinned);
        }

        // Looked up again because adzone is unset when an earlier check ended the chain.
        adzone = (AdZone) ctrl.zones.get(ad.zoneId);
        if(adzone != null && adzone.rewarded) {
            requestFailReason = "Rewarded ad: show() called with no reward listener set.";
            x_2.u(requestFailReason, 0, false, 1);
        }

        (new AdMessage(1, jo, "AdSession.launch_ad_unit")).send();
    }
    SharedPreferences sp = Home.prefs;
    }

    @Override
    public final void m()
    {
        if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}
        // No fill: toast and close the activity.
        Toast.makeText(owner, "No fill", Toast.LENGTH_LONG).show();owner.finish();
    }
}
