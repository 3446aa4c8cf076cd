/*
 * Sends tracking requests for the home page and for offers, using URL templates whose {perm},
 * {task}, {card_id} and {append_params} placeholders are filled before a GET request is queued.
 * setOriginTracking must be called first to supply the URL, params, space id and type; until then
 * the track methods send nothing. The first home page impression uses the stored URL directly.
 * Later impressions fetch a fresh URL from the tracking endpoint, and TrackingResponseListener may
 * replace appendParams for later offer URLs.
 */
package com.alrebex.ow.track;

import kotlin.LazyKt;

import com.alrebex.http.RHttpHelper;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.RequestMethod;
import com.alrebex.rcommonlib.nohttp.rest.StringRequest;
import com.alrebex.tools.ParamsTool;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;


public final class OWTrackUtil {

    /**
     * Static entry point; getInstance returns the one shared tracker.
     */
    public static final InstanceHolder Companion = new InstanceHolder((DefaultConstructorMarker)null);

    private static final Lazy instance
            = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    private String homePageImpressionUrl;
     /**
      * Package-private so TrackingResponseListener can overwrite it with newer append params.
      */
     String appendParams;
    private boolean firstImpression;
    private String adSpaceId;
    private int adType;
     /**
      * Time of the latest tracking request; a response whose captured time differs is treated as
      * stale.
      */
     long lastRequestTime;

    public OWTrackUtil() {
        this.firstImpression = true;
    }

    private final void sendTrackingRequest(long requestTime, int perm, int task) {
        String requestUrl = "https://owsdk-tracking.example/request";

        String spaceId = adSpaceId;
        // Without a space id no request goes out, though lastRequestTime has already been moved.
        if (null != spaceId) {
            Map<String, Object> requestParams = ParamsTool.INSTANCE
                    .structureAdRequestParams(adType, spaceId, TCESZZCaller.Companion.getInstance().getUserId());
            RHttpHelper.getRequest(requestUrl, requestParams, new TrackingResponseListener(requestTime, this, perm, task));
        }
    }

    public final String formOfferClick(int index, String pClickUrl) {
        Intrinsics.checkNotNullParameter(pClickUrl, "pClickUrl");
        String appendParam = appendParams;
        // With no append params, the template is returned unfilled.
        if (null == appendParam) {
            return pClickUrl;
        }

        // Card ids are 1-based: index 0 fills {card_id} with 1.
        String withCardId = pClickUrl.replace("{card_id}", String.valueOf((index + 1)));

        return withCardId.replace("{append_params}", appendParam);
    }

    public final void setOriginTracking(String homePageImpressionUrl,
                                         String appendParams,
                                         String adSpaceId,
                                         int adType) {
        // Resetting firstImpression makes the next home page impression use this new URL.
        this.firstImpression = true;
        this.homePageImpressionUrl = homePageImpressionUrl;
        this.appendParams = appendParams;
        this.adSpaceId = adSpaceId;
        this.adType = adType;
    }

    /**
     * Synchronized so two concurrent calls cannot both see firstImpression true and send the
     * stored URL twice.
     */
    public final synchronized void trackHomePageImpression(boolean perm, boolean task) {
        // The task flag is 1 only when perm is also true: perm false with task true sends perm 0
        // and task 0.
        boolean validatedTask = perm && task;
        if (this.firstImpression) {
            this.firstImpression = false;
            String url = this.homePageImpressionUrl;
            if (null != url) {
                String anotherPermUrl = url.replace("{perm}", String.valueOf((perm ? 1 : 0)));
                String requestUrl = anotherPermUrl.replace("{task}", String.valueOf((validatedTask ? 1 : 0)));
                sendRequest(requestUrl);
            }
        }else {
            // Stored before sending so the response for this call can recognise itself as the
            // latest.
            long currentTime = System.currentTimeMillis();
            this.lastRequestTime = currentTime;
            sendTrackingRequest(currentTime, (perm ? 1 : 0), (validatedTask ? 1 : 0));
        }
    }

    public final void trackOfferImpression(int index, String pImpressionUrl) {
        Intrinsics.checkNotNullParameter(pImpressionUrl, "pImpressionUrl");
        String stringFormat = appendParams;
        // Offer impressions are skipped until append params exist.
        if (null != stringFormat) {
            String withCardId = pImpressionUrl.replace("{card_id}", String.valueOf((index + 1)));
            String requestUrl = withCardId.replace("{append_params}", stringFormat);
            sendRequest(requestUrl);
        }
    }

     final void sendRequest(String requestUrl) {
        StringRequest request = new StringRequest(requestUrl, RequestMethod.GET);
        NoHttp.getRequestQueueInstance().add(0, request, new RequestCallback());
    }

    public static final class InstanceHolder {
        private InstanceHolder() {
        }

        public final OWTrackUtil getInstance() {
            return (OWTrackUtil) OWTrackUtil.instance.getValue();
        }

        public InstanceHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
