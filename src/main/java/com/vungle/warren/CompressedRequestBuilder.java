/*
 * Builds a privacy and device payload for a placement, gzips it, Base64 encodes it and returns it
 * prefixed with "3:". It reads the CCPA, consent and config_extension cookies from the repository
 * in services, the COPPA state from p0_2, and device facts from the xa.a_2 platform. It then asks
 * the repository for cached entries that fit a size budget derived from maxLength. The model is
 * turned into text by services.c.g before compression, and an IOException during compression
 * yields null.
 */
package com.vungle.warren;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public final class CompressedRequestBuilder implements Callable<String> {
    public final String placementId;
    public final s_2 services;
    public final int maxLength;

    public CompressedRequestBuilder(s_2 services, String placementId, int maxLength) {
        this.services = services;
        this.placementId = placementId;
        this.maxLength = maxLength;
    }

    @Override
    public String call() {
        // The counter is incremented first, so it advances even if a later step throws.
        int ordinalViewCount = Vungle._instance.hbpOrdinalViewCount.incrementAndGet();
        na.w repository = this.services.a;
        na.k_2 ccpaLookup = repository.p(com.vungle.warren.model.j_2.class, "ccpaIsImportantToVungle");
        com.vungle.warren.utility.i_2 timeoutSource = (com.vungle.warren.utility.i_2) this.services.b;
        // Each cookie lookup here waits at most timeoutSource.a() milliseconds.
        com.vungle.warren.model.j_2 ccpaCookie = (com.vungle.warren.model.j_2) ccpaLookup.get(timeoutSource.a(), TimeUnit.MILLISECONDS);
        // Without a stored CCPA cookie, the status defaults to opted_in.
        String ccpaStatus = "opted_in";
        if (ccpaCookie != null) {
            String storedStatus = ccpaCookie.c("ccpa_status");
            String status = "opted_out";

            // Any stored value other than exactly opted_out, including null, is reported as
            // opted_in.
            if (!status.equals(storedStatus)) {
                status = "opted_in";
            }

            ccpaStatus = status;
        }

        ja.b_2 ccpa = new ja.b_2(ccpaStatus);
        com.vungle.warren.model.j_2 consentCookie = (com.vungle.warren.model.j_2) repository.p(com.vungle.warren.model.j_2.class, "consentIsImportantToVungle").get(timeoutSource.a(), TimeUnit.MILLISECONDS);
        // A missing consent cookie is replaced by a default that is not stored here: unknown
        // status, no_interaction source and timestamp 0. This keeps the reads below from ever
        // seeing a null cookie.
        if (consentCookie == null) {
            consentCookie = new com.vungle.warren.model.j_2("consentIsImportantToVungle");
            consentCookie.d("", "consent_message_version");

            consentCookie.d("unknown", "consent_status");

            consentCookie.d("no_interaction", "consent_source");

            consentCookie.d(0L, "timestamp");

        }

        String consentSource = consentCookie.c("consent_source");
        String consentStatus = consentCookie.c("consent_status");
        Long timestamp = consentCookie.b("timestamp").longValue();
        String messageVersion = consentCookie.c("consent_message_version");
        ja.g_2 gdprStatus = new ja.g_2(consentStatus, consentSource, timestamp, messageVersion);

        p0_2.b();
        o0_2 coppaStatus = p0_2.a();
        ja.d_2 coppa;
        // When COPPA is not set, the privacy block has no COPPA entry; otherwise a null flag
        // counts as true.
        if (coppaStatus == o0_2.COPPA_NOTSET) {
            coppa = null;
        } else {
            Boolean coppaFlag = coppaStatus.d;
            boolean coppaValue = coppaFlag == null ? true : coppaFlag.booleanValue();
            coppa = new ja.d_2(coppaValue);
        }
        ja.c_2 privacy = new ja.c_2(ccpa, gdprStatus, coppa);

        xa.a_2 platform = (xa.a_2) this.services.d;
        Context context = platform.b;
        boolean canRequestPackageInstalls;
        // From API 26, a granted per-app permission plus PackageManager.canRequestPackageInstalls
        // decide the value. Older releases read the global install_non_market_apps setting
        // instead, and a missing setting counts as false.
        if (Build.VERSION.SDK_INT >= 26) {
            if (context.checkCallingOrSelfPermission("android.permission.REQUEST_INSTALL_PACKAGES") == 0) {
                canRequestPackageInstalls = context.getApplicationContext().getPackageManager().canRequestPackageInstalls();
            } else {
                canRequestPackageInstalls = false;
            }
        } else {
            try {
                canRequestPackageInstalls = Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps") == 1;
            } catch (Settings.SettingNotFoundException e) {
                canRequestPackageInstalls = false;
            }
        }
        Boolean sideloadEnabled = canRequestPackageInstalls;
        Boolean storageMounted = Environment.getExternalStorageState().equals("mounted");
        // Stream 3 is AudioManager.STREAM_MUSIC; sound counts as enabled when its volume is above
        // zero.
        Boolean soundEnabled = ((AudioManager) context.getSystemService("audio")).getStreamVolume(3) > 0;
        ja.f_2 deviceExtension = new ja.f_2(sideloadEnabled, storageMounted, soundEnabled);

        // The manufacturer check decides which of the two id holders is created; the other stays
        // null.
        boolean isAmazon = "Amazon".equals(Build.MANUFACTURER);
        ja.a_2 androidIds;
        if (isAmazon) {
            androidIds = null;
        } else {
            androidIds = new ja.a_2();
        }
        ja.a_2 amazonIds;
        if (isAmazon) {
            amazonIds = new ja.a_2();
        } else {
            amazonIds = null;
        }

        p0_2.b();
        String advertisingId;
        // When p0_2.d() is false, no advertising id or android_id is sent. Otherwise the
        // android_id setting is read only when the advertising id is empty and platform.i is
        // false. For example, with advertising id "abc", the holder's a stays unset; with an empty
        // id, both advertisingId and a get the android_id.
        if (p0_2.d()) {
            advertisingId = platform.a().a;
            String androidId;
            if (TextUtils.isEmpty(advertisingId) && !platform.i) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } else {
                androidId = "";
            }
            if (TextUtils.isEmpty(advertisingId)) {
                advertisingId = androidId;
            }
            if (!TextUtils.isEmpty(androidId)) {
                if (isAmazon) {
                    amazonIds.a = androidId;
                } else {
                    androidIds.a = androidId;
                }
            }
        } else {
            advertisingId = null;
        }
        if (isAmazon) {
            // b is filled whatever p0_2.d() returned.
            amazonIds.b = platform.b();
        } else {
            androidIds.b = platform.b();
        }

        Boolean powerSaveMode = platform.a.isPowerSaveMode();
        String language = Locale.getDefault().getLanguage();
        String timeZone = TimeZone.getDefault().getID();
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        double maxVolume = audioManager.getStreamMaxVolume(3);
        // Volume is a fraction of the maximum, so 5 of 15 gives about 0.333.
        Double volumeLevel = audioManager.getStreamVolume(3) / maxVolume;
        ja.e_2 deviceInfo = new ja.e_2(powerSaveMode, language, timeZone, volumeLevel, advertisingId, amazonIds, androidIds, deviceExtension);

        com.vungle.warren.model.j_2 configCookie = (com.vungle.warren.model.j_2) repository.p(com.vungle.warren.model.j_2.class, "config_extension").get(timeoutSource.a(), TimeUnit.MILLISECONDS);
        // A missing config_extension cookie yields an empty extension.
        String configExtension = configCookie != null ? configCookie.c("config_extension") : "";

        Integer ordinal = ordinalViewCount;
        int i = this.maxLength;

        // A maxLength of zero or less means no limit, and is replaced by Integer.MAX_VALUE-1.
        if (i <= 0) {
            i = Integer.MAX_VALUE-1;
        }

        // budget left for cached ad entries once the version prefix, separators and base64 growth are taken off
        String ordinalText = Integer.toString(ordinalViewCount);
        // The integer division happens before Math.floor. Worked example with maxLength 100 and
        // ordinal 7: (100-1-1)/4 = 24, budget = 24*3-1-1 = 70, and size = round(17.5)*4 = 72.
        double floor = Math.floor((i - "2".getBytes().length - ":".getBytes().length) / 4);
        int budget = (int) (floor * 3.0 - ":".getBytes().length - ordinalText.getBytes().length);
        // Rounded to a multiple of 4 and clamped at zero. With maxLength 1, budget is -2 and
        // round(-0.5) is 0, so size is 0.
        int size = (int) Math.max(Math.round(budget / 4.0) * 4L, 0L);
        int length = ",".getBytes().length;

        // Runs na.r_2 on the repository's executor with the size budget and the comma length, then
        // blocks on it through na.k_2 with no timeout.
        Future submit = repository.b.submit(new na.r_2(repository, this.placementId, size, length));
        List cachedEntries = (List) new na.k_2(submit).get();
        ja.h_2 requestExtras = new ja.h_2(configExtension, ordinal, cachedEntries, q1_2.A);
        String json = this.services.c.g(new com.vungle.warren.model.g_2(deviceInfo, requestExtras, privacy));

        // The initial buffer size is only a hint taken from the uncompressed length.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(json.length());
        String result = null;
        try {
            // The gzip stream must be closed before toByteArray so its trailer is flushed into the
            // buffer.
            OutputStream gzip = new GZIPOutputStream(stream);
            gzip.write(json.getBytes());
            gzip.close();
            // Flag 2 is Base64.NO_WRAP, so the encoded text contains no line breaks.
            String encoded = Base64.encodeToString(stream.toByteArray(), 2);
            stream.close();
            result = "3:" + encoded;
        } catch (IOException e) {
            // compression failed, null is returned
        }
        String tag = Vungle.TAG;
        return result;
    }
}
