/*
 * Initializes the library for an app id. Only when isDepInit was not yet set, it runs the setup
 * steps in order: logging, a free-space check, cache listener registration, a repository task, the
 * API client's app and device info, event dispatcher wiring, and consent and CCPA state. A failed
 * setup step reports an error through the callback in initState and calls deInit. Every run then
 * saves the app id cookie, calls configure with false and posts an event through the dispatcher.
 */
package com.vungle.warren;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public final class InitRunnable implements Runnable {
    public final String f_appId;
    public final q0_2 initState;
    public final Context f_context;
    public final v0_2 f_services;
    public final xa.b_2 f_appSettings;


    public InitRunnable(String appId, q0_2 initState, v0_2 services, Context context, xa.b_2 appSettings) {
        this.f_appId = appId;
        this.initState = initState;
        this.f_services = services;
        this.f_context = context;
        this.f_appSettings = appSettings;
    }

    @Override
    public final void run() {

        // appID is set before any check, so it holds the new id even when a later step fails.
        Vungle._instance.appID = this.f_appId;
        b0_2 callback = (b0_2) this.initState.b.get();

        // getAndSet reads and sets the flag in one atomic step, so only the caller that finds it
        // false performs the setup.
        if (!Vungle.isDepInit.getAndSet(true)) {
            ha.g_2 logManager = (ha.g_2) this.f_services.c(ha.g_2.class);
            VungleLogger$LoggerLevel logLevel = VungleLogger$LoggerLevel.DEBUG;
            u1_2 logger = u1_2.c;
            logger.a = logLevel;
            logger.b = logManager;
            logManager.a.f = 100;

            na.d_2 cache = (na.d_2) this.f_services.c(na.d_2.class);
            v1_2 config = (v1_2) this.initState.c.get();

            // With a config present, a cache.c(1) result below 53477376 aborts init; without a
            // config the space check is skipped.
            if (config != null && cache.c(1) < ((long) 53477376)) {
                Vungle.onInitError(callback, new com.vungle.warren.error.a_2(16));
                Vungle.deInit();
                return;
            } else {
                cache.a(Vungle.cacheListener);
                Vungle._instance.context = this.f_context;
                na.w repository = (na.w) this.f_services.c(na.w.class);
                try {
                    // makes na.f_2 catchable here
                    if (false) {
                        throw (na.f_2) null;
                    }
                    // If w throws na.f_2, init is reported with error 26 and torn down through
                    // deInit.
                    repository.w(new na.n_2(repository, 3));
                } catch (na.f_2 e) {
                    Vungle.onInitError(callback, new com.vungle.warren.error.a_2(26));
                    Vungle.deInit();
                    return;
                }

                com.vungle.warren.utility.j_2 utilityService = (com.vungle.warren.utility.j_2) this.f_services.c(com.vungle.warren.utility.j_2.class);

                p0_2.b().c(com.vungle.warren.utility.q_2.b, repository);

                q1_2 apiClient = (q1_2) this.f_services.c(q1_2.class);
                Context appContext = apiClient.b;
                // Every write to apiClient's fields in this block happens while holding
                // apiClient's monitor.
                synchronized (apiClient) {
                    b7.t_2 appInfo = new b7.t_2();
                    appInfo.p("bundle", appContext.getPackageName());
                    String versionName = null;
                    try {
                        versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // version stays unknown and falls back below
                    }
                    // If the package lookup fails or versionName is null, the version falls back
                    // to 1.0.
                    appInfo.p("ver", versionName == null ? "1.0" : versionName);
                    b7.t_2 deviceInfo = new b7.t_2();
                    String manufacturer = Build.MANUFACTURER;
                    deviceInfo.p("make", manufacturer);
                    deviceInfo.p("model", Build.MODEL);
                    deviceInfo.p("osv", Build.VERSION.RELEASE);
                    deviceInfo.p("carrier", ((TelephonyManager) appContext.getSystemService("phone")).getNetworkOperatorName());
                    deviceInfo.p("os", "Amazon".equals(manufacturer) ? "amazon" : "android");
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager) appContext.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
                    deviceInfo.o("w", metrics.widthPixels);
                    deviceInfo.o("h", metrics.heightPixels);
                    // If c() throws, the error is logged and the device info is stored without ua;
                    // if h() throws, ua is already set.
                    try {
                        deviceInfo.p("ua", apiClient.y = ((xa.a_2) apiClient.a).c());
                        apiClient.h();
                    } catch (Exception e) {
                        Log.e("com.vungle.warren.q1",
                                "Cannot Get UserAgent. Setting Default Device UserAgent." + e.getLocalizedMessage());
                    }
                    apiClient.l = deviceInfo;
                    apiClient.m = appInfo;
                    // u is computed by e() only after l and m are assigned.
                    apiClient.u = apiClient.e();
                }

                // With a config present, platform.i is cleared; CompressedRequestBuilder also
                // checks this flag before its android_id fallback.
                if (config != null) {

                    xa.a_2 platform = (xa.a_2) this.f_appSettings;
                    platform.i = false;

                }

                pa.g_2 eventDispatcher = (pa.g_2) this.f_services.c(pa.g_2.class);
                k_2 adManager = (k_2) this.f_services.c(k_2.class);
                adManager.l.set(eventDispatcher);

                ((com.vungle.warren.downloader.j_2) adManager.j).O();

                Vungle vungle = Vungle._instance;

                // A consent value held in memory before init is saved to the repository. Otherwise
                // the stored cookie, if any, is loaded into memory; without one, consent and
                // version are both null.
                if(vungle.consent.get() != null) {

                    Vungle.saveGDPRConsent(repository, (Vungle.Consent) vungle.consent.get(), vungle.consentVersion);

                } else {
                    // Unlike CompressedRequestBuilder's lookups, these get() calls pass no
                    // timeout.
                    com.vungle.warren.model.j_2 consentCookie = (com.vungle.warren.model.j_2) repository.p(com.vungle.warren.model.j_2.class, "consentIsImportantToVungle").get();
                    if(consentCookie == null) {
                        vungle.consent.set(null);
                        vungle.consentVersion = null;
                    } else {
                        vungle.consent.set(Vungle.getConsent(consentCookie));
                        vungle.consentVersion = Vungle.getConsentMessageVersion(consentCookie);
                    }
                }


                // CCPA follows the same rule: a value held in memory is persisted; otherwise
                // getCCPAStatus builds it from the stored cookie, which may be null.
                if(vungle.ccpaStatus.get() != null) {

                    Vungle.updateCCPAStatus(repository, (Vungle.Consent) vungle.ccpaStatus.get());
                } else {
                    com.vungle.warren.model.j_2 ccpaCookie = (com.vungle.warren.model.j_2) repository.p(com.vungle.warren.model.j_2.class, "ccpaIsImportantToVungle").get();
                    vungle.ccpaStatus.set(
                            Vungle.getCCPAStatus(ccpaCookie));
                }

            } // if


        } // if

        // The repository is fetched again here because this part also runs when the setup block is
        // skipped.
        na.w repository = (na.w) this.f_services.c(na.w.class);

        com.vungle.warren.model.j_2 appId = (com.vungle.warren.model.j_2) repository.p(com.vungle.warren.model.j_2.class, "appId").get();

        // A missing appId cookie is created fresh; in either case its appId value is overwritten
        // with the current id.
        if (appId == null) {
            appId = new com.vungle.warren.model.j_2("appId");

        }

        appId.d(this.f_appId, "appId");
        try {
            // makes na.f_2 catchable here
            if (false) {
                throw (na.f_2) null;
            }
            repository.x(appId);
        } catch (na.f_2 e2) {
            // When saving fails, the callback gets error 26 only if present, and isInitializing is
            // cleared rather than deInit being called.
            if (callback != null) {
                Vungle.onInitError(callback, new com.vungle.warren.error.a_2(26));
            }
            Vungle.isInitializing.set(false);
            return;
        }

        // Here configure gets false, whereas InitCallbackRunnable passes true.
        Vungle._instance.configure(callback, false);
        pa.g_2 eventDispatcher = (pa.g_2) this.f_services.c(pa.g_2.class);
        pa.f_2 event = pa.a_2.b(2, 1, null, null);

        t1_2 dispatcherImpl = (t1_2) eventDispatcher;

        dispatcherImpl.b(event);

    }
}
