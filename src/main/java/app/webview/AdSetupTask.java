/*
 * Runs one of several setup steps for an ad controller, chosen by the action code given at
 * construction. Action 0 activates Open Measurement and creates its partner record, and stores
 * both results on the shared controller. Action 2 starts a new thread that runs action 1 when the
 * SDK config is enabled. Action 1 builds a JSON post request from screen metrics and sends it
 * through the controller's message queue, with this task wrapped as the reply handler. Any other
 * code forwards to the controller's dispatcher.
 */
package app.webview;

import app.ui2.DeferredTask;
import json.JsonUtils;
import sdk.SdkContext;

import android.content.Context;

import com.iab.omid.library.adcolony.Omid;
import com.iab.omid.library.adcolony.adsession.Partner;

public final class AdSetupTask implements Runnable {
    // 0: activate Omid, 1: post launch metadata, 2: start posting on a thread, else: dispatch
    public final int action;
    public final AdController controller;

    public AdSetupTask(AdController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Context context;
                AdController adController;
                context = SdkContext.appContext;
                adController = controller;
                // Activation is skipped once it has succeeded on this controller. With no app
                // context it is skipped too, and the flag stays false.
                if (!adController.omidActivated && context != null) {
                    try {
                        Omid.activate(context.getApplicationContext());
                        adController.omidActivated = true;
                    } catch (IllegalArgumentException e) {
                        com.applovin.impl.adview.x_2.u("IllegalArgumentException when activating Omid", 0, true, 0);
                        adController.omidActivated = false;
                    }
                }
                // A partner is created only after activation has succeeded. If creation fails, the
                // activated flag is cleared, so a later run of action 0 calls activate again.
                if (adController.omidActivated && adController.omidPartner == null) {
                    try {
                        adController.omidPartner = Partner.createPartner("AdColony", "4.8.0");
                    } catch (IllegalArgumentException e) {
                        com.applovin.impl.adview.x_2.u("IllegalArgumentException when creating Omid Partner", 0, true, 0);
                        adController.omidActivated = false;
                    }
                }
                return;
            case 1:
                DataMap dataMap;
                adController = controller;
                dataMap = new DataMap();
                JsonUtils.putString(dataMap, "url", AdController.launchUrl);
                JsonUtils.putString(dataMap, "content_type", "application/json");
                ScreenMetrics screenMetrics = adController.getScreenMetrics();
                DataMap dataMap2;
                // Unless the settings allow only fallback data, metrics are gathered by running a
                // MetricsTask synchronously on this thread. Any exception from it drops back to
                // the metadata already held.
                if (!screenMetrics.settings.fallbackOnly) {
                    try {
                        dataMap2 = JsonUtils.merge(screenMetrics.getBaseInfo(),
                                (DataMap) new MetricsTask(screenMetrics, 2000L, 0).call());
                        // The launch_metadata key is stripped from whichever merge result is used,
                        // so it never appears in the posted content.
                        dataMap2.remove("launch_metadata");
                    } catch (Exception e) {
                        // Fall back to the metadata available without waiting
                        dataMap2 = JsonUtils.merge(screenMetrics.getBaseInfo(), screenMetrics.getMetadata());
                        dataMap2.remove("launch_metadata");
                    }
                }
                else {
                    dataMap2 = JsonUtils.merge(screenMetrics.getBaseInfo(), screenMetrics.getMetadata());
                    dataMap2.remove("launch_metadata");
                }
                // The merged map goes into the content field as a JSON string, not as a nested
                // object.
                JsonUtils.putString(dataMap, "content", dataMap2.toString());
                JsonUtils.putString(dataMap, "url", AdController.launchUrl);
                // With dictionary mapping enabled, the request also carries the identifiers of the
                // request and response dictionaries.
                if (adController.dictionaryMappingEnabled) {
                    DataMap dataMap4 = new DataMap();
                    JsonUtils.putString(dataMap4, "request", "la-req-01");
                    JsonUtils.putString(dataMap4, "response", "la-res-01");
                    JsonUtils.putObject(dataMap, "dictionaries_mapping", dataMap4);
                }
                // The DeferredTask wraps this task with code 16 and handles the outcome of the
                // post.
                adController.messageQueue.send(new MessageRouter(new AdMessage(0, dataMap, "WebServices.post"), new DeferredTask(this, 16)));
                return;
            case 2:
                if (SdkContext.instance().getConfig().enabled) {
                    adController = controller;
                    // Action 1 blocks while it gathers metrics, so it runs on its own thread
                    // rather than on the caller's.
                    new Thread(new AdSetupTask(adController, 1)).start();
                }
                return;
            default:
                controller.dispatcher.dispatch();
                return;
        }
    }
}
