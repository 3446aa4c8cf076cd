/*
 * Loads native offerwall ads for one unit and reports once to the listener, either as a success
 * with views or as a failure with the collected errors. After the settings are loaded,
 * onOWSettingLoadSuccess makes one request id per requested ad. It rejects the load if the SDK is
 * not initialized, the user id is empty or a load is already running. Otherwise it serves valid
 * cached offers and requests the rest from the server under a 10-second timeout. Each server
 * callback lowers pendingCount, and the last callback or the timeout decides the outcome; the
 * finished flag keeps a late response from adding views or reporting again.
 */
package com.alrebex.ow.nativead;

import kotlin.LazyKt;

import android.content.Context;

import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.cache.database.entity.OfferOWNative;
import com.alrebex.cache.database.repository.OWNativeRepository;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.ow.api.TCESZZCaller;
import com.alrebex.ow.core.base.BaseOWLoadController;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class OWNativeLoadController extends BaseOWLoadController {

    private final RXSdkAd.RXOWNativeAdListener adListener;
    /**
     * Set only by onTimeout; once true, late server responses still cache their offer but add no
     * view, and onOneRequestDone no longer reports.
     */
    private final AtomicBoolean finished;
    private final Lazy adInfoLazy;
    private final List<String> requestIds;
    private final List<OWRXNativeView> nativeViews;
    /**
     * Number of ads to load and of request ids made; setRequestCount always resets it to 1.
     */
    private int requestCount;
    /**
     * Server requests still awaited; onOneRequestDone reports when this reaches 0.
     */
    private int pendingCount;
    private final List<RXError> errors;
    private final Context context;
    private final String unitId;

    public OWNativeLoadController(final Context mContext, String mUnitId, RXSdkAd.RXOWNativeAdListener mLoadListener) {
        super(mUnitId);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mUnitId, "mUnitId");
        Intrinsics.checkNotNullParameter(mLoadListener, "mLoadListener");
        context = mContext;
        unitId = mUnitId;
        adListener = mLoadListener;
        finished = new AtomicBoolean(false);
        // Built on first use with the unit id and a zero value, so every listener callback gets
        // the same instance.
        adInfoLazy = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return new RXAdInfo(unitId, 0.0);
            }
        });
        requestIds = new ArrayList<String>();
        nativeViews = new ArrayList<OWRXNativeView>();
        requestCount = 1;
        errors = new ArrayList<RXError>();
    }

    /**
     * Default-argument form: when bit 0 of defaultMask is set, count becomes 1 before the instance
     * method runs.
     */
    public static OWNativeLoadController setRequestCount(OWNativeLoadController controller, int count, int defaultMask, Object marker) {
        if ((defaultMask & 1) != 0) {
            count = 1;
        }
        return controller.setRequestCount(count);
    }

    @Override
    public int getAdType() {
        return 16;
    }

    @Override
    public void onOWSettingLoadSuccess() {
        String generateRequestId;
        // Ids are made before the checks, so each failure path can attach one error per planned
        // request.
        for (int i = 0; i < requestCount; i++) {
            generateRequestId = generateRequestId();
            requestIds.add(generateRequestId);
        }
        if (!RXSDK.INSTANCE.isInitialized()) {
            changeLoadState(2);
            for (int i = 0; i < requestCount; i++) {
                addError(RXError.Companion.getNOT_INITIALIZED(), requestIds.get(i), false);
            }
            adListener.failure(getAdInfo(), errors);
            return;
        }
        if (TCESZZCaller.Companion.getInstance().getUserId().length() == 0) {
            changeLoadState(2);
            for (int i = 0; i < requestCount; i++) {
                addError(RXError.Companion.getOW_USER_ID_IS_NULL(), requestIds.get(i), false);
            }
            adListener.failure(getAdInfo(), errors);
            return;
        }
        // State 3 is the loading state set below, so starting a load while one is running fails
        // with AD_REQUESTING.
        if (getLoadState() == 3) {
            changeLoadState(2);
            for (int i = 0; i < requestCount; i++) {
                addError(RXError.Companion.getAD_REQUESTING(), requestIds.get(i), false);
            }
            adListener.failure(getAdInfo(), errors);
            return;
        }
        // Marks the load as running before the timeout starts, so a second call sees state 3.
        changeLoadState(3);
        beginTimeout(10000L);
        List<OfferOWNative> offers = getCachedOffers();
        if (offers != null) {
            ArrayList<OfferOWNative> arrayList = new ArrayList<OfferOWNative>();
            for (OfferOWNative element : offers) {
                // Only offers still within the unit's cache time count toward the request.
                if (element.isCacheValid(getUnitSetting().getAdCacheTime())) {
                    arrayList.add(element);
                }
            }
            // Enough valid cached offers: answer from the cache without requesting.
            if (arrayList.size() >= requestCount) {
                for (int i = 0; i < requestCount; i++) {
                    OfferOWNative offer = arrayList.get(i);
                    String requestId = requestIds.get(i);
                    nativeViews.add(new OWRXNativeView(requestId, offer, context));
                }
                cancelTimeout();
                notifySuccess();
                return;
            }
            // Partial cache hit: the valid offers take the first request ids and the rest go to
            // the server. Example: requestCount 3 with 1 valid offer gives a view for id 0,
            // pendingCount 2 and server requests for ids 1 and 2.
            for (int i = 0; i < arrayList.size(); i++) {
                OfferOWNative offer = arrayList.get(i);
                String requestId = requestIds.get(i);
                nativeViews.add(new OWRXNativeView(requestId, offer, context));
            }
            pendingCount = requestCount - arrayList.size();
            int missing = requestCount - arrayList.size();
            for (int i = 0; i < missing; i++) {
                requestFromServer(requestIds.get(i + arrayList.size()));
            }
        } else {
            // No cached offers: every request id goes to the server.
            pendingCount = requestCount;
            int missing = requestCount;
            for (int i = 0; i < missing; i++) {
                requestFromServer(requestIds.get(i));
            }
        }
        super.changeLoadState(3);
    }

    private final List<OfferOWNative> getCachedOffers() {
        return OWNativeRepository.INSTANCE.getNativeByUnitId(unitId);
    }

    @Override
    public void onRequestFail(String requestId, RXError error) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(error, "error");
        // OW_REQUEST_FAILED ends the whole load at once, cancelling the timeout and reporting
        // failure without waiting for other pending requests; any other error counts as one
        // finished request.
        if (Intrinsics.areEqual(error, RXError.Companion.getOW_REQUEST_FAILED())) {
            cancelTimeout();
            changeLoadState(2);
            for (int i = 0; i < requestCount; i++) {
                addError(RXError.Companion.getOW_REQUEST_FAILED(), requestId, false);
            }
            adListener.failure(getAdInfo(), errors);
            return;
        }
        addError(error, requestId, false);
        onOneRequestDone();
    }

    @Override
    public void onRequestSuccess(String requestId, String json) throws JSONException {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject value = new JSONObject(json);
        // The offer key joins the unit id, the JSON id and the current time, so fetches at
        // different milliseconds get different keys.
        OfferOWNative tempNativeInfo = new OfferOWNative(unitId + value.optString("id") + System.currentTimeMillis());
        tempNativeInfo.parseJson(unitId, value);
        tempNativeInfo.setUnitId(unitId);
        tempNativeInfo.setRequestId(requestId);
        if (tempNativeInfo.isParamsValid()) {
            // Valid offers are cached even after a timeout, so a later load can serve them from
            // the cache.
            OWNativeRepository.INSTANCE.updateOrAddNative(tempNativeInfo);
            if (!finished.get()) {
                nativeViews.add(new OWRXNativeView(requestId, tempNativeInfo, context));
            }
        } else {
            addError(RXError.Companion.getAD_ERROR_OFFER(), requestId, false);
        }
        onOneRequestDone();
    }

    /**
     * Called once per finished server request. At zero pending it cancels the timeout and, unless
     * the timeout already reported, succeeds if any view exists (cached or fetched) and otherwise
     * fails with the collected errors.
     */
    private final void onOneRequestDone() {
        pendingCount--;
        if (pendingCount == 0) {
            cancelTimeout();
            if (!finished.get()) {
                if (nativeViews.size() != 0) {
                    notifySuccess();
                    return;
                }
                changeLoadState(2);
                adListener.failure(getAdInfo(), errors);
            }
        }
    }

    @Override
    public void onTimeout() {
        // Set first, so responses arriving after this point neither add views nor report again.
        finished.set(true);
        // Every request that has not produced a view is reported as timed out.
        for (String requestId : requestIds) {
            boolean requestIdExists = false;
            for (OWRXNativeView singleAdView : nativeViews) {
                if (Intrinsics.areEqual(singleAdView.getRequestId(), requestId)) {
                    requestIdExists = true;
                    break;
                }
            }
            if (!requestIdExists) {
                addError(RXError.Companion.getAD_LOAD_TIMEOUT(), requestId, true);
            }
        }
        // Partial results still count as success: any view is delivered, and the timeout errors
        // are not passed to the listener.
        if (nativeViews.size() != 0) {
            notifySuccess();
            return;
        }
        changeLoadState(2);
        adListener.failure(getAdInfo(), errors);
    }

    // The given count is ignored; one ad is loaded per request.
    public final OWNativeLoadController setRequestCount(int count) {
        requestCount = 1;
        return this;
    }

    private final RXAdInfo getAdInfo() {
        return (RXAdInfo) adInfoLazy.getValue();
    }

    /**
     * Only the error is stored; requestId and recordIfFinished do not change what is recorded.
     */
    private final void addError(RXError error, String requestId, boolean recordIfFinished) {
        errors.add(error);
    }

    /**
     * Sets state 1 and hands the listener a copy of the view list, so later changes to nativeViews
     * do not alter the delivered list.
     */
    private final void notifySuccess() {
        changeLoadState(1);
        adListener.success(getAdInfo(), new ArrayList<RXOWNativeAd>(nativeViews));
    }


}
