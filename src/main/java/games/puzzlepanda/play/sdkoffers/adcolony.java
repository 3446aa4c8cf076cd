/*
 * Runs one AdColony interstitial request from an activity. onCreate reads the params and the user
 * extra and shows a progress dialog. It then configures the shared SdkState controller with the
 * app id, creating a new controller or resetting the existing one. Next it hands a RequestTask to
 * AdExecutors.executor, with a RequestTimeout posted as a fallback. InterstitialListener receives
 * the outcome: l() checks the returned ad and sends an AdSession.launch_ad_unit message, m()
 * reports no fill and i() finishes the activity. SdkState fields are static, so what this activity
 * sets there outlives it.
 */
package games.puzzlepanda.play.sdkoffers;

import app.webview.AdController;
import app.webview.AdMessage;
import adkit.AdExecutors;
import adkit.AdZone;
import adkit.DropdownPopup;
import app.webview.DbWorker;
import app.webview.JsonObject;
import app.webview.MainThreadHandler;
import app.webview.PointState;
import adkit.ReadySignal;
import adkit.RequestThrottle;
import adkit.RequestTimeout;
import app.webview.ScreenMetrics;

import adstate.SdkState;

import adtasks.RequestTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.emoji2.text.w;

import com.applovin.impl.adview.x_2;
import com.facebook.appevents.n_2;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

import app.dialogs.DialogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import jsonkit.JsonUtils;

import app.ui.BaseActivity;

import games.puzzlepanda.play.Home;

import network.ConnectionInfo;

/**
 * Configures AdColony from the intent params "app_id" and "zone_id" and the "user" extra, then
 * requests one interstitial. The outcome arrives in InterstitialListener.
 */
public class adcolony extends BaseActivity{
    /**
     * Shown in onCreate and dismissed by the listener's l() or m(), which both test isShowing
     * first so a closed dialog is not dismissed again.
     */
    public ProgressDialog progressDialog;
    /**
     * Cleared in onDestroy, but the RequestTask and RequestTimeout keep the reference captured in
     * onCreate.
     */
    public n_2 listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent p = getIntent();
        // app_id and zone_id come from the params, and the user extra becomes the user_id option.
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        // Without params or user the activity ends before any dialog or SDK state is touched.
        if(d==null || u==null){finish();return;}

        progressDialog=DialogUtils.createProgressDialog(this);
        progressDialog.show();

        // The DbWorker keeps the options JsonObject in target, and later the app id in data; the
        // whole instance becomes the controller's options, which the app id check below reads
        // back.
        DbWorker instance = new DbWorker(1); JsonObject options = (JsonObject) instance.target; JsonUtils.putString(options, "user_id",u);
        JsonUtils.putString(options,"consent_string", "1");
        JsonUtils.putBoolean(options, "keep_screen_on", true);
        JsonUtils.putBoolean(options, "gdpr_required", true);

        final String app_id = d.get("app_id");
        String zone_id = d.get("zone_id");

        {
            // Throttle slot 0 guards configuration; its message states a 5 second minimum between
            // attempts. When throttled, configuration is skipped, but the request section below
            // still runs against whatever SdkState already holds.
            if (RequestThrottle.isThrottled(0, null))
            {x_2.u("Cannot configure AdColony; configuration mechanism requires 5 seconds between attempts.", 0, false, 1);}
            else
            {
                // onCreate runs on the main thread, which already has a looper, so prepare is only
                // reached on a thread without one.
                if(Looper.myLooper()==null){
                    Looper.prepare();
                }

                // An initialized controller that is not reconfigurable keeps its first app id, so
                // a different app_id is refused and the earlier configuration stays in use.
                if (SdkState.isInitialized() && !((JsonObject) ((DbWorker) SdkState.getController().getOptions()).target).getBoolean("reconfigurable") &&
                        !((String) ((DbWorker) SdkState.getController().getOptions()).data).equals(app_id))
                {x_2.u("Ignoring call to AdColony.configure() as the app id does not match what was used during the initial configuration.", 0, false, 1);}
                else
                {
                    // An empty or missing app id only logs. Configuration is skipped, so the request below
                    // reports failure.
                    if(android.text.TextUtils.isEmpty(app_id)){x_2.u("AdColony.configure() called with an empty app id String.",0,false,0);}
                    else
                    {
                        // The request section tests configured, so from this point the request is
                        // allowed to go ahead.
                        SdkState.configured = true;
                        instance.data = app_id;
                        JsonUtils.putString(options,"app_id",app_id);
                        SdkState.context = this;
                        SdkState.hasContext = true;
                        // The first configuration builds a fresh AdController; later ones reuse
                        // the existing controller and restart it with the new options.
                        if (SdkState.controller == null)
                        {
                            SdkState.controller = new AdController();
                            instance.loadDeviceInfo(this);
                            SdkState.controller.configure(instance);
                        }
                        else
                        {
                            // Reconfigure the running controller with the new options
                            instance.loadDeviceInfo(this);
                            AdController ctrlInstance = SdkState.controller;
                            // The reset runs in this order: the module is marked not ready, the
                            // dispatcher and state are cleared, the options are applied to the
                            // executors and the controller restarts. The zones are then emptied
                            // and the new options installed before the loader reloads and
                            // launch(true, true) starts it again.
                            ctrlInstance.moduleState.setReady(false);
                            ctrlInstance.dispatcher.reset();
                            ctrlInstance.resetState();
                            AdExecutors.applyOptions(SdkState.context, instance);
                            ctrlInstance.restart();
                            ctrlInstance.zones.clear();
                            ctrlInstance.options = instance;
                            ctrlInstance.loader.reload();
                            ctrlInstance.launch(true, true);
                        }
                        boolean isCoppaEnabled;
                        JsonObject appJo = (JsonObject) instance.target;
                        // is_child_directed turns COPPA on unless coppa_required is present and
                        // false. Example: is_child_directed true with no coppa_required gives
                        // true, with coppa_required false gives false, and is_child_directed false
                        // gives false.
                        if (appJo.getBoolean("is_child_directed"))
                        {
                            String keyString = "COPPA".toLowerCase(Locale.ENGLISH) + "_required";
                            if (appJo.has(keyString) && !appJo.getBoolean(keyString)) {isCoppaEnabled = false;}
                            else {isCoppaEnabled = true;}
                        } else {isCoppaEnabled = false;}

                        SdkState.coppaRequired = isCoppaEnabled;
                        // The metrics are refreshed for this activity before appSetId is checked.
                        ScreenMetrics adInfoCacheInstance = SdkState.controller.getScreenMetrics();
                        adInfoCacheInstance.update(this, null);
                        // appSetIdState stays false while the App Set ID query is pending. It is set
                        // true at once if an id is already cached or if the query cannot be
                        // started.
                        if (adInfoCacheInstance.appSetId.isEmpty())
                        {
                            ReadySignal moduleLoader = adInfoCacheInstance.appSetIdState;
                            moduleLoader.set(false);
                            // Stays not ready until the App Set ID query completes
                            boolean requested = false;
                            // NoClassDefFoundError and NoSuchMethodError catch a Play Services App
                            // Set library that is absent or lacks the method at runtime. Any other
                            // exception is reported with its stack trace, and in both cases
                            // requested stays false.
                            try
                            {
                                Task<AppSetIdInfo> appSetResult = AppSet.getClient(getApplicationContext()).getAppSetIdInfo();
                                appSetResult.addOnCompleteListener(new DbWorker(adInfoCacheInstance,null,0));
                                requested = true;
                            } catch (NoClassDefFoundError | NoSuchMethodError ignored)
                            { x_2.u("Google Play Services App Set dependency is missing.", 0, false, 1); }
                            catch (Exception e)
                            { x_2.u("Query App Set ID failed with: " + Log.getStackTraceString(e), 0, true, 1); }
                            if (!requested)
                            {
                                x_2.u("App Set ID is not available.", 0, false, 1);
                                moduleLoader.set(true);
                            }
                        }
                        else
                        {
                            ReadySignal moduleLoader = adInfoCacheInstance.appSetIdState;
                            moduleLoader.set(true);
                        }
                        // filePath stays empty when SdkState.context is null; otherwise it becomes
                        // the files directory followed by /adc3/AppInfo.
                        String filePath = "";

                        {
                            {x_2.u("Configuring AdColony", 0, false, 2);}
                            AdController ctrlInstance = SdkState.controller;
                            // The controller is marked not ready and configuring, and its session
                            // inactive, unloaded but enabled, before the app info file is written.
                            ctrlInstance.ready = false;
                            ctrlInstance.getSession().active = false;
                            AdController sessionCtrlInstance = SdkState.controller;
                            sessionCtrlInstance.configuring = true;
                            sessionCtrlInstance.getSession().setLoaded(false);
                            SdkState.controller.getSession().setEnabled(true);
                            StringBuilder stringBuilder = new StringBuilder();
                            SdkState.getController().getStorage();
                            Context ctx = SdkState.context;
                            stringBuilder.append(ctx != null ? ctx.getFilesDir().getAbsolutePath() : filePath);
                            stringBuilder.append("/adc3/AppInfo");
                            filePath = stringBuilder.toString();
                        }

                        // Saves the app id as JSON under the key appId at filePath.
                        JsonObject appInfoJo = new JsonObject();
                        JsonUtils.putString(appInfoJo, "appId", app_id);
                        JsonUtils.writeToFile(appInfoJo, filePath);
                    }
                }
            }


        }

        // active and pinned are copied by InterstitialListener into "pre_popup" and "post_popup", so both
        // popups are off while confirmation and results are on.
        PointState adOptions = new PointState();
        adOptions.active = false;
        JsonUtils.putBoolean((JsonObject) adOptions.data, "confirmation_enabled", true);
        adOptions.pinned = false;
        JsonUtils.putBoolean((JsonObject) adOptions.data, "results_enabled", true);

        listener=new InterstitialListener(this);

        String zoneId=d.get("zone_id");

        // ADS PROCESS REQUEST
        final n_2 listener_adc=listener;
        // valid_listener gates each failure callback, so with no listener a failure only produces
        // the x_2.u message.
        boolean valid_listener = true;
        if (listener_adc == null)
        {
            valid_listener = false;
            x_2.u("AdColonyInterstitialListener is set to null. It is required to be non null.", 0, false, 1);
        }
        String alertMessage = "Ignoring call to AdColony.requestInterstitial as AdColony has not yet been configured.";
        // configured is static, so a configuration from an earlier run of this activity also lets
        // the request go ahead even when this run skipped configuring.
        if(!SdkState.configured)
        {
            x_2.u(alertMessage, 0, false, 1);
            if (valid_listener)
            {
                // The "not filled" callback (BridgeAction kind 1's job).
                MainThreadHandler.post(() -> listener_adc.m());
            }
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("zone_id", zoneId);
            // Throttle slot 1 is keyed by a bundle holding the zone id; a throttled request
            // reports no fill the same way as an unconfigured one.
            if(RequestThrottle.isThrottled(1,bundle))
            {
                if (valid_listener){MainThreadHandler.post(() -> listener_adc.m());}
            }
            else
            {
                // The RequestTimeout is posted first, with the delay from sdkApi.a(), and then the
                // RequestTask runs on AdExecutors.executor. If the executor rejects the task, the
                // pending timeout is removed so it cannot fire for a request that never started.
                w sdkApi = new w(SdkState.getController().requestTimeout);
                RequestTimeout msgAlert = new RequestTimeout(listener_adc, zoneId, sdkApi);
                MainThreadHandler.postDelayed(msgAlert,sdkApi.a());
                RequestTask runnableTask = new RequestTask(msgAlert, zoneId, listener_adc, adOptions, sdkApi);
                Executor threadPool = AdExecutors.executor;
                try {
                    threadPool.execute(runnableTask);
                } catch (RejectedExecutionException e) {
                    MainThreadHandler.remove(msgAlert);
                }

            }
        }
        }

    @Override
    public final void onDestroy() {
        // Clearing listener drops the activity's own reference; callbacks already handed to the
        // request still hold theirs.
        listener=null; super.onDestroy();
    }

    /**
     * Reaches the activity only through owner, so each callback acts on the activity that started
     * the request.
     */
    static class InterstitialListener extends n_2 {
        public final adcolony owner;


        public InterstitialListener(adcolony owner) {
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
        // The dialog is dismissed first, so it closes whether or not the show goes ahead.
        if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}

        // ADS CALLBACKS
        String requestFailReason; JsonObject jo; AdController ctrl; AdZone adzone; boolean isConnected;

        String networkType;
        // With no initialized controller the ad is dropped: no message is sent and the activity is
        // not finished here.
        if(SdkState.isInitialized()) {
            ctrl = SdkState.getController();
            // jo becomes the launch message with the zone id, type 0, the ad id and, when a check
            // fails, a request_fail_reason; it is sent in every initialized case, failed or not.
            jo = new JsonObject();
            JsonUtils.putString(jo, "zone_id", ad.zoneId);
            JsonUtils.putInt(0, jo, "type");
            JsonUtils.putString(jo, "id", ad.id);

            // The checks run in order: state 5 (already shown, code 24), state 4 (expired, code
            // 17), another ad already showing (code 23), then the zone interval and the network.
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
                // A missing zone is blocked with code 11. Example with countFor(playInterval) = 3:
                // remaining 0 lets the show through and sets remaining to 2, the next two calls
                // drop it to 1 and then 0 and are blocked with code 11, and the call after that
                // shows again. A count of 1 or less never blocks.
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
                    // connectionInfo is created on first use, before the network type is read.
                    if (current.connectionInfo == null) {
                        current.connectionInfo = new ConnectionInfo(11);
                    }
                    networkType = ConnectionInfo.getNetworkType();

                    // A null or empty requirement, "all", or an exact match passes. "online"
                    // passes on wifi or cell, and "offline" passes only on none. Example:
                    // requirement "online" with network type "none" fails with code 9.
                    isConnected = ad.networkRequirement == null || ad.networkRequirement.length() == 0 ||
                            ad.networkRequirement.equals(networkType) || ad.networkRequirement.equals("all") ||
                            ad.networkRequirement.equals("online") && (networkType.equals("wifi") || networkType.equals("cell"))||
                            ad.networkRequirement.equals("offline") && networkType.equals("none");

                    if (isConnected) {
                        // Setting state 5 and showingAd makes a later show of this ad, or of any
                        // ad while this one is showing, fail the checks above. launchRunnable runs
                        // 5000 ms later.
                        ad.state = 5;
                        SdkState.getController().showingAd = true;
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

            // The zone is looked up again because the first lookup only runs on the branch past
            // the state checks. A rewarded zone only produces a warning, and the launch message is
            // still sent.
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
            // Reached from the unconfigured and throttled paths in onCreate, posted to the main
            // thread; it dismisses the dialog, shows "No fill" and finishes the activity.
            if(owner.progressDialog.isShowing()){owner.progressDialog.dismiss();}
            Toast.makeText(owner, "No fill", Toast.LENGTH_LONG).show();owner.finish();
        }
    }
}
