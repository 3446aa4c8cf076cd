/*
 * Exposes offer-wall flow icons, native icons and a native ad to callers that identify each ad by
 * a string adId, and turns SDK callbacks into RXBridge listener calls that carry adInfo strings.
 * Listeners are registered per adId and read once when a load or show starts. Loaded icons are
 * stored per adId, and the show, hide, dismiss, click and resource calls look them up and return
 * quietly when nothing is stored. The native ad path loads an ad, queues removal and then
 * placement of one shared FrameLayout on a main-looper handler, and then queues rendering.
 * OWNativeEventForwarder adds the rendered view into that layout.
 */
package com.alrebex.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrebex.RContext;
import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.flowicon.OWFlowConfig;
import com.alrebex.out.ow.flowicon.RXOWFlowIconAd;
import com.alrebex.out.ow.flowicon.RXOWFlowIconEventListener;
import com.alrebex.out.ow.nativead.RXOWNativeAd;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;
import com.alrebex.out.ow.nativeicon.RXOWNativeIconEventListener;
import com.alrebex.ow.api.RXWallApi;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class RXSDKOWBridge {

    private static final String TAG = "RXSDKBridge";
    /**
     * Loaded flow icons and native icons keyed by adId. Entries are added by the load success
     * callbacks, and nothing in this class removes them. ConcurrentHashMap rejects null keys and
     * values, so a null adId or a null ad throws NullPointerException on put.
     */
    private static final Map<String, RXOWFlowIconAd> flowIconAds = new ConcurrentHashMap<>();
    private static final Map<String, RXOWNativeIcon> nativeIcons = new ConcurrentHashMap<>();
    /**
     * Bridge listeners per adId. Each load or show reads its entry once at the start, so a
     * listener set afterwards affects only later calls. A null adId or a null listener throws
     * NullPointerException.
     */
    private static final Map<String, RXBridgeOWNativeListener> nativeListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeOWFlowIconListener> flowIconListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeOWNativeIconListener> nativeIconListeners = new ConcurrentHashMap<>();

    /**
     * One container shared by every native ad show. attachLayout creates it on first use,
     * placeLayout attaches it under the activity's content root, and detachLayout empties and
     * detaches it. The same object is reused afterwards, and it stays null until an attachLayout
     * finds an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static FrameLayout layout;

    /**
     * Ad factory cached by getSdkAd for flow icon and native icon loads. showOWNative creates its
     * own instance instead.
     */
    private static RXSdkAd sdkAd = null;

    /**
     * Every view change in this class is posted here. Its first-in, first-out order makes a
     * removal posted earlier run before a placement posted later.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Argument order here is width, height, x, y, unlike showLayoutIn, which takes x, y, width,
     * height.
     */
    public static void showLayout(int width, int height, int x, int y) {
        attachLayout(width, height, x, y);
    }

    /**
     * Places the layout immediately. It must therefore run on the main thread with layout already
     * created, which attachLayout ensures by creating layout and then posting BridgeTask mode 1.
     */
    public static void showLayoutIn(Activity activity, int x, int y,
                                    int width, int height) {
        placeLayout(activity, x, y, width, height);
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the stored icons.
     */
    public static Map getNativeIconMap() {
        return nativeIcons;
    }

    /**
     * Does nothing when no icon is stored for adId. Every call replaces the icon's listener before
     * clicking, so onAdShowSuccess goes to the bridge listener registered at the time of this
     * call, or to nobody if none was registered.
     */
    public static void callOWNativeIconClick(String adId) {
        RXBridgeOWNativeIconListener outerListener = nativeIconListeners.get(adId);
        RXOWNativeIcon owNativeIcon = nativeIcons.get(adId);
        if (owNativeIcon == null) {
            return;
        }
        owNativeIcon.setRXOWNativeIconListener(new RXOWNativeIconEventListener() {
            @Override
            public void onAdShowSuccess(RXAdInfo adInfo) {
                if (outerListener != null) {
                    outerListener.onAdShowSuccess(adInfo.getAdInfoString());
                }
            }
        });
        owNativeIcon.click();
    }

    public static Map getFlowIconMap() {
        return flowIconAds;
    }

    /**
     * Only posts the removal, so the layout is still attached when this returns. Does nothing if
     * layout has never been created. Runs at the start of each attachLayout and on native ad close
     * or render failure.
     */
    public static void destroyOWNative() {
        if (layout != null) {
            mainHandler.post(RXSDKOWBridge::removeLayout);
        }
    }

    /**
     * An adId with no loaded icon is ignored. A dismissed icon stays in flowIconAds.
     */
    public static void dismissOWFlowIcon(String adId) {
        RXOWFlowIconAd rxOWFlowIconAd = flowIconAds.get(adId);
        if (rxOWFlowIconAd == null) {
            return;
        }
        rxOWFlowIconAd.dismiss();
    }

    /**
     * Prefers the Unity player's current activity and falls back to RContext's activity. Returns
     * null when neither is available.
     */
    private static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            activity = UnityPlayer.currentActivity;
            if (activity == null && RContext.getInstance().getActivity() != null) {
                activity = RContext.getInstance().getActivity();
            }
        } catch (Exception e) {
            // Errors are caught as well as exceptions, so a failure while reading the Unity field
            // still ends in the same RContext fallback.
            if (activity == null && RContext.getInstance().getActivity() != null) {
                activity = RContext.getInstance().getActivity();
            }
        } catch (Error e) {
            if (activity == null && RContext.getInstance().getActivity() != null) {
                activity = RContext.getInstance().getActivity();
            }
        }
        return activity;
    }

    private static void placeLayout(Activity activity, int x, int y,
                                    int width, int height) {
        // Needs a non-null, detached layout on the main thread. addView throws
        // IllegalStateException for a view that already has a parent, which is why attachLayout
        // queues the removal first.
        final ViewGroup mainLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        // The layout is added to the first child of android.R.id.content, not to the content view
        // itself.
        final ViewGroup rootFrameLayout =
                (ViewGroup) mainLayout.getChildAt(0);
        // Position is in pixels within that child. For example, x 0 and y 200 put the layout's top
        // edge 200 px below the child's top, while the layout params fix its width and height.
        layout.setX(x);
        layout.setY(y);
        rootFrameLayout.addView(layout, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Clears the rendered ad views first, then detaches layout if it has a parent. The layout
     * object itself is kept for the next show.
     */
    private static void detachLayout() {
        layout.removeAllViews();
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
    }

    /**
     * Each native show runs these steps in order: queue removal of any earlier layout, find the
     * activity, create layout on first use, then queue BridgeTask mode 1 so placeLayout runs after
     * the removal. With no activity it returns without placing anything, although the removal is
     * already queued.
     */
    private static void attachLayout(int width, int height, int x, int y) {
        destroyOWNative();
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (layout == null) {
            layout = new FrameLayout(RContext.getInstance().getContext());
        }
        mainHandler.post(new BridgeTask(activity, x, y,
                width, height, 1));
    }

    /**
     * Synchronized so that two first loads arriving at once still create only one RXSdkAd.
     */
    private static synchronized RXSdkAd getSdkAd() {
        if (sdkAd == null) {
            sdkAd = RXSDK.INSTANCE.createRXSdkAd();
        }
        return sdkAd;
    }

    /**
     * Returns an empty string when no native icon has been loaded for adId.
     */
    public static String getOWNativeIconResource(String adId) {
        RXOWNativeIcon owNativeIcon = nativeIcons.get(adId);
        if (owNativeIcon == null) {
            return "";
        }
        return owNativeIcon.getIconResource();
    }

    public static long getUserRewarded() {
        return RXWallApi.INSTANCE.getUserRewarded();
    }
    /**
     * Touches views and expects layout to exist, so call it on the main thread. destroyOWNative
     * posts it there only after checking that layout is non-null.
     */
    public static void removeLayout() {
        detachLayout();
    }

    /**
     * Like dismissOWFlowIcon, ignores an adId with no loaded icon.
     */
    public static void hideOWFlowIcon(String adId) {
        RXOWFlowIconAd rxOWFlowIconAd = flowIconAds.get(adId);
        if (rxOWFlowIconAd == null) {
            return;
        }
        rxOWFlowIconAd.hide();
    }

    /**
     * Uses the listener registered before the load starts. On success the new ad replaces any ad
     * stored earlier under adId. On failure the map is left as it was.
     */
    public static void loadOWFlowIcon(String adId) {
        RXBridgeOWFlowIconListener outerFlowIconListener = flowIconListeners.get(adId);
        getSdkAd().loadOWFlowIcon(adId, new RXSdkAd.RXOWFlowIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXOWFlowIconAd ad) {
                getFlowIconMap().put(adId, ad);
                if (outerFlowIconListener != null) {
                    outerFlowIconListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (outerFlowIconListener != null) {
                    outerFlowIconListener.failure(adInfo.getAdInfoString(), error.getMsg()
                    );
                }
            }
        });
    }

    /**
     * Follows the same flow as loadOWFlowIcon but stores into nativeIcons. callOWNativeIconClick
     * and getOWNativeIconResource find the icon only after this success callback has run.
     */
    public static void loadOWNativeIcon(String adId) {
        RXBridgeOWNativeIconListener outerNativeIconListener = nativeIconListeners.get(adId);
        getSdkAd().loadOWNativeIcon(adId, new RXSdkAd.RXOWNativeIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXOWNativeIcon owNativeIcon) {
                getNativeIconMap().put(adId, owNativeIcon);
                if (outerNativeIconListener != null) {
                    outerNativeIconListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (outerNativeIconListener != null) {
                    outerNativeIconListener.failure(adInfo.getAdInfoString(), error.getMsg()
                    );
                }
            }
        });
    }

    /**
     * Reward and user-id setters pass straight to RXWallApi and touch none of the maps.
     */
    public static void setOfferWallPrizeRewardListener(RXBridgeOWPrizeRewardListener listener) {
        RXWallApi.INSTANCE.setOfferWallPrizeRewardListener(listener);
    }

    public static void setOfferWallRewardListener(RXBridgeOWRewardListener listener) {
        RXWallApi.INSTANCE.setOfferWallRewardListener(listener);
    }

    /**
     * Register listeners before the matching load or show call, because those calls read the map
     * once when they start.
     */
    public static void setRXOWFlowIconListener(String adId,
                                               RXBridgeOWFlowIconListener listener) {
        flowIconListeners.put(adId, listener);
    }

    public static void setRXOWNativeIconListener(String adId,
                                                 RXBridgeOWNativeIconListener listener) {
        nativeIconListeners.put(adId, listener);
    }

    public static void setRXOWNativeListener(String adId, RXBridgeOWNativeListener listener) {
        nativeListeners.put(adId, listener);
    }

    public static void setUserId(String userId) {
        RXWallApi.INSTANCE.setUserId(userId);
    }

    /**
     * Works only on an icon already stored by loadOWFlowIcon. Otherwise it returns without any
     * callback.
     */
    public static void showOWFlowIcon(String adId, boolean immersionStatusBar, int width, int height) {
        RXOWFlowIconAd rxOWFlowIconAd = flowIconAds.get(adId);
        if (rxOWFlowIconAd == null) {
            return;
        }
        RXBridgeOWFlowIconListener outerFlowIconListener = flowIconListeners.get(adId);
        // Dragging is always enabled. Each event is forwarded with adInfo in string form, and
        // error events also pass the error message.
        OWFlowConfig.Builder builder = new OWFlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(immersionStatusBar)
                .setOWFlowEventListener(new RXOWFlowIconEventListener() {
                    @Override
                    public void onCreated(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onCreated(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onCreateError(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onShow(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onHide(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onDismiss(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onClick(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onClick(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onShowFailure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }
                });
        // Size is applied only when both values are positive. For example, 120 by 0 keeps the
        // builder's default size rather than a width of 120.
        if (width > 0 && height > 0) {
            builder.setSize(width, height);
        }
        OWFlowConfig owFlowConfig = builder.build();
        rxOWFlowIconAd.setOWFlowConfig(owFlowConfig);
        // The new config is stored on the ad even when no activity is found and nothing is shown.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        rxOWFlowIconAd.show(activity);
    }

    /**
     * Pass -1 for both location values to keep the default location.
     */
    public static void showOWFlowIconWithLocation(String adId, boolean immersionStatusBar, int width, int height, int degradeLocationX, int degradeLocationY) {
        RXOWFlowIconAd rxOWFlowIconAd = flowIconAds.get(adId);
        if (rxOWFlowIconAd == null) {
            return;
        }
        // Listener wiring and the size rule match showOWFlowIcon. Only the location step differs.
        RXBridgeOWFlowIconListener outerFlowIconListener = flowIconListeners.get(adId);
        OWFlowConfig.Builder builder = new OWFlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(immersionStatusBar)
                .setOWFlowEventListener(new RXOWFlowIconEventListener() {
                    @Override
                    public void onCreated(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onCreated(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onCreateError(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onShow(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onHide(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onDismiss(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onClick(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onClick(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onShowFailure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }
                });
        if (width > 0 && height > 0) {
            builder.setSize(width, height);
        }
        // The location is set only when both coordinates are non-negative, which the Builder
        // requires; otherwise the default stays.
        if (degradeLocationX >= 0 && degradeLocationY >= 0) {
            builder.setLocation(degradeLocationX, degradeLocationY);
        }
        OWFlowConfig owFlowConfig = builder.build();
        rxOWFlowIconAd.setOWFlowConfig(owFlowConfig);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        rxOWFlowIconAd.show(activity);
    }

    public static void showOWFlowIconWithPercentLocation(String adId, boolean immersionStatusBar,
                                                         int width, int height,
                                                         int degradeLocationXPercent, int degradeLocationYPercent) {
        RXOWFlowIconAd rxOWFlowIconAd = flowIconAds.get(adId);
        if (rxOWFlowIconAd == null) {
            return;
        }
        RXBridgeOWFlowIconListener outerFlowIconListener = flowIconListeners.get(adId);
        OWFlowConfig.Builder builder = new OWFlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(immersionStatusBar)
                .setOWFlowEventListener(new RXOWFlowIconEventListener() {
                    @Override
                    public void onCreated(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onCreated(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onCreateError(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onShow(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onHide(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onDismiss(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onClick(RXAdInfo adInfo) {
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onClick(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (outerFlowIconListener != null) {
                            outerFlowIconListener.onShowFailure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }
                });
        if (width > 0 && height > 0) {
            builder.setSize(width, height);
        }
        // Both percentages must lie in 0..100 inclusive, or neither is applied. For example, (50,
        // 120) keeps the default location, while (0, 100) is used.
        if (degradeLocationXPercent >= 0 && degradeLocationXPercent <= 100 && degradeLocationYPercent >= 0 && degradeLocationYPercent <= 100) {
            builder.setPercentLocation(degradeLocationXPercent, degradeLocationYPercent);
        }
        OWFlowConfig owFlowConfig = builder.build();
        rxOWFlowIconAd.setOWFlowConfig(owFlowConfig);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        rxOWFlowIconAd.show(activity);
    }

    /**
     * Loads an offer-wall native ad and shows it in layout at x, y with the given size. The
     * listener is looked up now, not when the callbacks arrive.
     */
    public static void showOWNative(final String adId, final int width, final int height,
                                    final int x, final int y) {
        RXBridgeOWNativeListener outerListener = nativeListeners.get(adId);
        // Creates a new RXSdkAd for this call instead of using the cached getSdkAd instance.
        RXSDK.INSTANCE.createRXSdkAd().loadOWNative(RContext.getInstance().getContext(),
                adId,
                1,
                new RXSdkAd.RXOWNativeAdListener() {
                    @Override
                    public void failure(RXAdInfo adInfo, List<RXError> errors) {
                        if (outerListener != null) {
                            // Only the first error's message is reported, or an empty string when
                            // the list is empty.
                            outerListener.failure(adInfo.getAdInfoString(),
                                    errors.size() > 0 ? errors.get(0).getMsg() : "");
                        }
                    }

                    @Override
                    public void success(RXAdInfo adInfo, List<RXOWNativeAd> ads) {
                        // Queues the removal and the placement before RenderTask is posted below,
                        // so the layout is placed before rendering and before the forwarder adds
                        // the view. With no activity, no placement is queued, but rendering still
                        // goes ahead.
                        showLayout(width, height, x, y);
                        // Takes the first ad in the returned list.
                        RXOWNativeAd rxNativeAd = ads.get(0);
                        // The forwarder keeps this call's adInfo and listener. Its close and
                        // render-failure callbacks take down the layout.
                        rxNativeAd.setRXOWNativeListener(new OWNativeEventForwarder(outerListener, adInfo));
                        if (outerListener != null) {
                            outerListener.success(adInfo.getAdInfoString());
                        }
                        // Mode 2 makes RenderTask call RXOWNativeAd.render on the main thread.
                        getMainHandler().post(new RenderTask(rxNativeAd, 2));
                    }
                });
    }

    /**
     * OWNativeEventForwarder posts through this same handler, so its tasks join the same
     * main-thread queue.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * May be null before the first native show. AddViewTask mode 2 checks for that.
     */
    public static FrameLayout getLayout() {
        return layout;
    }
}
