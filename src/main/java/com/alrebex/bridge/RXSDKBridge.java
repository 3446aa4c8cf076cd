package com.alrebex.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrebex.RContext;
import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXGameListener;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.banner.RXBannerAd;
import com.alrebex.out.flowicon.FlowConfig;
import com.alrebex.out.flowicon.RXFlowIconAd;
import com.alrebex.out.flowicon.RXFlowIconEventListener;
import com.alrebex.out.interstitial.RXInterstitialAd;
import com.alrebex.out.interstitial.RXInterstitialEventListener;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.out.nativeicon.RXNativeIconAd;
import com.alrebex.out.nativeicon.RXNativeIconEventListener;
import com.alrebex.out.reward.RXRewardVideoAd;
import com.alrebex.out.reward.RXRewardVideoEventListener;
import com.alrebex.out.splash.RXSplashAd;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static bridge between the game and the RX SDK.
 * <p>
 * Ad instances and listeners are cached in static maps keyed by unit id. The
 * current {@link Activity} is taken from {@link UnityPlayer} when available,
 * otherwise from {@link RContext}. Ad callbacks are forwarded to the bridge
 * listeners with {@link RXAdInfo#getAdInfoString()}.
 * </p>
 */
public final class RXSDKBridge {
    private static final String TAG = "RXSDKBridge";

    /** Root container for native ads; lazily created on first use. */
    @SuppressLint("StaticFieldLeak")
    private static FrameLayout nativeContainer;
    /** Root container for banner ads; attached to the Activity content root when present. */
    @SuppressLint("StaticFieldLeak")
    private static FrameLayout bannerContainer;

    // -------- Ad caches (unit id -> instance) --------
    private static final Map<String, RXSplashAd> splashAds = new ConcurrentHashMap<>();
    private static final Map<String, RXFlowIconAd> flowIconAds = new ConcurrentHashMap<>();
    private static final Map<String, RXNativeIconAd> nativeIconAds = new ConcurrentHashMap<>();
    private static final Map<String, RXRewardVideoAd> rewardVideoAds = new ConcurrentHashMap<>();
    private static final Map<String, RXInterstitialAd> interstitialAds = new ConcurrentHashMap<>();

    // -------- Listener caches (unit id -> upstream listener) --------
    private static final Map<String, RXBridgeSplashListener> splashListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeBannerListener> bannerListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeNativeListener> nativeListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeFlowIconListener> flowIconListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeNativeIconListener> nativeIconListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeRewardVideoListener> rewardVideoListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeInterstitialListener> interstitialListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXGameListener> gameListeners = new ConcurrentHashMap<>();

    /**
     * Shared loader for splash, flow icon, native icon, reward video and interstitial loads,
     * created once by getSdkAd. Native and banner loads create a new loader on every call instead.
     */
    private static RXSdkAd sdkAd = null;
    /**
     * Bound to the main looper. Every view change posted here runs on the UI thread, in post
     * order.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first showBanner call and never replaced. Every banner refresh and retry
     * reuses the arguments of that first call.
     */
    private static Runnable bannerRetryRunnable = null;

    /**
     * Performs SDK initialization.
     *
     * @param unitGroupID  Id passed to the SDK init.
     * @param initListener Downstream init callback.
     */
    public static void init(String unitGroupID, RXBridgeInitListener initListener) {
        // initListener is called without a null check, so it must not be null.
        RXSDK.INSTANCE.init(unitGroupID, new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitSuccess() {
                initListener.onSDKInitSuccess();
            }

            @Override
            public void onSDKInitFailure(RXError error) {
                // A null error still reaches the listener, with a fixed fallback message.
                String msg = error != null ? error.getMsg() : "init fail, no error msg";
                initListener.onSDKInitFailure(msg);
            }
        });
    }

    /**
     * Applies the GDPR consent flag.
     *
     * @param gdpr GDPR flag.
     */
    public static void setGDPR(boolean gdpr) {
        RXSDK.INSTANCE.setGDPRAuth(gdpr);
    }

    /**
     * Emits a splash ad.
     *
     * @param unitGroupID Ad placement group.
     */
    public static void showSplash(String unitGroupID) {
        // Uses only the RContext activity, not the Unity one; with no activity the splash is
        // skipped silently. Readiness is not checked here.
        Activity activity = RContext.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RXSplashBridgeActivity.class);
        // The splash activity receives the unit id under the "unit_id" extra.
        intent.putExtra("unit_id", unitGroupID);
        activity.startActivity(intent);
    }

    /**
     * Preloads a splash ad and caches it by unit id.
     */
    public static void loadSplash(String unitGroupID, int orientation) {
        // The listener is read once, when the load starts. A listener registered later does not
        // receive this load's callbacks.
        final RXBridgeSplashListener splashListener = splashListeners.get(unitGroupID);
        getSdkAd().loadSplash(unitGroupID, orientation, 0d, new RXSdkAd.RXSplashAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXSplashAd ad) {
                // Replaces any splash already cached for this unit id.
                splashAds.put(unitGroupID, ad);
                if (splashListener != null) {
                    splashListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void timeout(RXAdInfo adInfo) {
                if (splashListener != null) {
                    splashListener.timeout(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (splashListener != null) {
                    splashListener.failure(adInfo.getAdInfoString(), error.getMsg());
                }
            }
        });
    }

    /**
     * False when nothing has loaded for this unit id yet.
     */
    public static boolean isSplashReady(String unitGroupID) {
        RXSplashAd splashAd = splashAds.get(unitGroupID);
        return splashAd != null && splashAd.isReady();
    }

    /**
     * May return an ad that is no longer ready; only isSplashReady also checks isReady.
     */
    public static RXSplashAd getSplashAd(String unitGroupID) {
        return splashAds.get(unitGroupID);
    }

    public static RXBridgeSplashListener getSplashListener(String unitId) {
        return splashListeners.get(unitId);
    }

    /**
     * The listener is read when the load starts, so register it with setRXFlowIconListener
     * beforehand.
     */
    public static void loadFlowIcon(final String unitId) {
        final RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        getSdkAd().loadFlowIcon(unitId, new RXSdkAd.RXFlowIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXFlowIconAd ad) {
                // A later successful load replaces the cached icon for this unit id.
                flowIconAds.put(unitId, ad);
                if (flowIconListener != null) {
                    flowIconListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (flowIconListener != null) {
                    flowIconListener.failure(adInfo.getAdInfoString(), error.getMsg());
                }
            }
        });
    }

    /**
     * Does nothing unless loadFlowIcon has succeeded for this unit id. Listeners are read at call
     * time, so ones registered after the load still apply.
     */
    public static void showFlowIcon(String unitId, boolean immersionStatusBar, int width, int height) {
        final RXFlowIconAd flowIconAd = flowIconAds.get(unitId);
        if (flowIconAd == null) {
            return;
        }

        final RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        final RXGameListener gameListener = gameListeners.get(unitId);

        // Dragging is always enabled. The config is rebuilt on every call and replaces the
        // previous one.
        FlowConfig.Builder builder = new FlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(immersionStatusBar)
                .setFlowEventListener(new RXFlowIconEventListener() {
                    @Override
                    public void onCreated(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onCreated(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (flowIconListener != null) {
                            flowIconListener.onCreateError(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onShow(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (flowIconListener != null) {
                            flowIconListener.onShowFailure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onHide(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onDismiss(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onClick(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onClick(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRewarded(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onRewarded(adInfo.getAdInfoString());
                        }
                    }
                })
                .setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameStart(RXAdInfo adInfo) {
                        if (gameListener != null) {
                            // Game events pass the RXAdInfo object itself, unlike the event
                            // listener, which gets the info string.
                            gameListener.onGameStart(adInfo);
                        }
                    }

                    @Override
                    public void onGameShow(RXAdInfo adInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(adInfo);
                        }
                    }
                });

        // Size is applied only when both sides are positive. A 0 or negative value leaves the size
        // unset.
        if (width > 0 && height > 0) {
            builder.setSize(width, height);
        }

        // The config is stored before the activity check. It is kept even when no activity is
        // found and nothing is shown.
        flowIconAd.setFlowConfig(builder.build());
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        flowIconAd.show(activity);
    }

    public static void showFlowIconWithLocation(String unitId, boolean immersionStatusBar, int width, int height, int x, int y) {
        final RXFlowIconAd flowIconAd = flowIconAds.get(unitId);
        if (flowIconAd == null) {
            return;
        }

        final RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        final RXGameListener gameListener = gameListeners.get(unitId);

        FlowConfig.Builder builder = new FlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(immersionStatusBar)
                .setFlowEventListener(new RXFlowIconEventListener() {
                    @Override
                    public void onCreated(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onCreated(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (flowIconListener != null) {
                            flowIconListener.onCreateError(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onShow(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (flowIconListener != null) {
                            flowIconListener.onShowFailure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onHide(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onDismiss(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onClick(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onClick(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRewarded(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onRewarded(adInfo.getAdInfoString());
                        }
                    }
                })
                .setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameStart(RXAdInfo adInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(adInfo);
                        }
                    }

                    @Override
                    public void onGameShow(RXAdInfo adInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(adInfo);
                        }
                    }
                });

        // 设置尺寸
        if (width > 0 && height > 0) {
            builder.setSize(width, height);
        }

        // 设置位置（像素值）
        if (x >= 0 || y >= 0) {
            // Reached when either coordinate is non-negative. So x = -1, y = 200 still sets a
            // location with x = -1; only negatives for both leave it unset.
            builder.setLocation(x, y);
        }

        flowIconAd.setFlowConfig(builder.build());
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        flowIconAd.show(activity);
    }

    /**
     * Same as showFlowIcon, with a location given as percentages instead of pixels.
     */
    public static void showFlowIconWithPercentLocation(String unitId, boolean immersionStatusBar, int width, int height, int percentX, int percentY) {
        final RXFlowIconAd flowIconAd = flowIconAds.get(unitId);
        if (flowIconAd == null) {
            return;
        }

        final RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        final RXGameListener gameListener = gameListeners.get(unitId);

        FlowConfig.Builder builder = new FlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(immersionStatusBar)
                .setFlowEventListener(new RXFlowIconEventListener() {
                    @Override
                    public void onCreated(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onCreated(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (flowIconListener != null) {
                            flowIconListener.onCreateError(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onShow(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo adInfo, RXError error) {
                        error.getMsg();
                        if (flowIconListener != null) {
                            flowIconListener.onShowFailure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onHide(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onDismiss(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onClick(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onClick(adInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRewarded(RXAdInfo adInfo) {
                        if (flowIconListener != null) {
                            flowIconListener.onRewarded(adInfo.getAdInfoString());
                        }
                    }
                })
                .setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameStart(RXAdInfo adInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(adInfo);
                        }
                    }

                    @Override
                    public void onGameShow(RXAdInfo adInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(adInfo);
                        }
                    }
                });

        // 设置尺寸
        if (width > 0 && height > 0) {
            builder.setSize(width, height);
        }

        // 设置百分比位置（0-100）
        if (percentX >= 0 && percentX <= 100 && percentY >= 0 && percentY <= 100) {
            // Reached only when both values lie in 0 to 100. One value out of range, e.g. 50 and
            // 120, skips the location entirely.
            builder.setPercentLocation(percentX, percentY);
        }

        flowIconAd.setFlowConfig(builder.build());
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        flowIconAd.show(activity);
    }

    /**
     * The ad stays cached after dismiss; only a new successful load replaces it.
     */
    public static void dismissFlowIcon(String unitGroupID) {
        RXFlowIconAd flowIconAd = flowIconAds.get(unitGroupID);
        if (flowIconAd == null) {
            return;
        }
        flowIconAd.dismiss();
    }

    /**
     * Hiding also leaves the ad cached under the same unit id.
     */
    public static void hideFlowIcon(String unitGroupID) {
        RXFlowIconAd flowIconAd = flowIconAds.get(unitGroupID);
        if (flowIconAd == null) {
            return;
        }
        flowIconAd.hide();
    }

    /**
     * The listener is captured when the load starts, as in loadSplash.
     */
    public static void loadNativeIcon(final String unitId) {
        final RXBridgeNativeIconListener nativeIconListener = nativeIconListeners.get(unitId);
        getSdkAd().loadNativeIcon(unitId, new RXSdkAd.RXNativeIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXNativeIconAd ad) {
                nativeIconAds.put(unitId, ad);
                if (nativeIconListener != null) {
                    nativeIconListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (nativeIconListener != null) {
                    nativeIconListener.failure(adInfo.getAdInfoString(), error.getMsg());
                }
            }
        });
    }

    /**
     * Returns an empty string, not null, when no icon ad has loaded for this unit id.
     */
    public static String getNativeIconResource(String unitGroupID) {
        RXNativeIconAd nativeIconAd = nativeIconAds.get(unitGroupID);
        return nativeIconAd == null ? "" : nativeIconAd.getIconResource();
    }

    /**
     * Silently ignored when no icon ad is cached.
     */
    public static void onNativeIconImpression(String unitGroupID) {
        RXNativeIconAd nativeIconAd = nativeIconAds.get(unitGroupID);
        if (nativeIconAd != null) {
            nativeIconAd.onImpression();
        }
    }

    /**
     * Both listeners are re-read and re-attached on every click, so changes to the listener maps
     * take effect here even after loading. The ad stays cached after the click.
     */
    public static void callNativeIconClick(final String unitGroupID) {
        final RXNativeIconAd nativeIconAd = nativeIconAds.get(unitGroupID);
        if (nativeIconAd == null) {
            return;
        }
        final RXBridgeNativeIconListener nativeIconListener = nativeIconListeners.get(unitGroupID);
        nativeIconAd.setRXNativeIconListener(new RXNativeIconEventListener() {
            @Override
            public void onAdShowSuccess(RXAdInfo adInfo) {
                if (nativeIconListener != null) {
                    nativeIconListener.onAdShowSuccess(adInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdShowFailure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (nativeIconListener != null) {
                    nativeIconListener.onAdShowFailure(adInfo.getAdInfoString(), error.getMsg());
                }
            }

            @Override
            public void onRefresh(RXAdInfo adInfo, String adSource) {
                if (nativeIconListener != null) {
                    nativeIconListener.onRefresh(adInfo.getAdInfoString(), adSource);
                }
            }

            @Override
            public void onRewarded(RXAdInfo adInfo) {
                if (nativeIconListener != null) {
                    nativeIconListener.onRewarded(adInfo.getAdInfoString());
                }
            }

            @Override
            public void onClosed(RXAdInfo adInfo) {
                if (nativeIconListener != null) {
                    nativeIconListener.onClosed(adInfo.getAdInfoString());
                }
            }
        });

        final RXGameListener gameListener = gameListeners.get(unitGroupID);
        nativeIconAd.setRXGameListener(new RXGameListener() {
            @Override
            public void onGameStart(RXAdInfo adInfo) {
                if (gameListener != null) {
                    gameListener.onGameStart(adInfo);
                }
            }

            @Override
            public void onGameShow(RXAdInfo adInfo) {
                if (gameListener != null) {
                    gameListener.onGameShow(adInfo);
                }
            }
        });

        // Called only after both listeners are attached, so events raised by the click reach them.
        nativeIconAd.click();
    }

    public static void loadRewardVideo(final String unitId) {
        final RXBridgeRewardVideoListener rewardVideoListener = rewardVideoListeners.get(unitId);
        getSdkAd().loadRewardVideo(unitId, 0d, new RXSdkAd.RXRewardVideoAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXRewardVideoAd ad) {
                rewardVideoAds.put(unitId, ad);
                if (rewardVideoListener != null) {
                    rewardVideoListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (rewardVideoListener != null) {
                    rewardVideoListener.failure(adInfo.getAdInfoString(), error.getMsg());
                }
            }
        });
    }

    /**
     * Does nothing unless a loaded ad is cached for this unit id.
     */
    public static void showRewardVideo(String unitId) {
        RXRewardVideoAd rewardVideoAd = rewardVideoAds.get(unitId);
        if (rewardVideoAd == null) {
            return;
        }
        final RXBridgeRewardVideoListener rewardVideoListener = rewardVideoListeners.get(unitId);
        rewardVideoAd.setRewardVideoEventListener(new RXRewardVideoEventListener() {
            @Override
            public void onAdShow(RXAdInfo adInfo) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdShow(adInfo.getAdInfoString());
                }
                // Dropping the cache entry on show means isRewardVideoReady returns false until
                // loadRewardVideo succeeds again.
                rewardVideoAds.remove(unitId);
            }

            @Override
            public void onAdShowFail(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdShowFail(adInfo.getAdInfoString(), error.getMsg());
                }
                // A failed show also drops the ad, so a new load is needed either way.
                rewardVideoAds.remove(unitId);
            }

            @Override
            public void onAdClick(RXAdInfo adInfo) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdClick(adInfo.getAdInfoString());
                }
            }

            @Override
            public void onRewarded(RXAdInfo adInfo) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewarded(adInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdClose(adInfo.getAdInfoString());
                }
            }
        });

        final RXGameListener gameListener = gameListeners.get(unitId);
        rewardVideoAd.setRXGameListener(new RXGameListener() {
            @Override
            public void onGameStart(RXAdInfo adInfo) {
                if (gameListener != null) {
                    gameListener.onGameStart(adInfo);
                }
            }

            @Override
            public void onGameShow(RXAdInfo adInfo) {
                if (gameListener != null) {
                    gameListener.onGameShow(adInfo);
                }
            }
        });

        // If the ad is not ready, nothing is shown and no callback fires. The listeners stay
        // attached and the ad stays cached.
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        }
    }

    public static boolean isRewardVideoReady(String unitGroupID) {
        RXRewardVideoAd rewardVideoAd = rewardVideoAds.get(unitGroupID);
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    /**
     * Preloads an interstitial and caches the instance.
     */
    public static void loadInterstitial(final String unitId) {
        final RXBridgeInterstitialListener interstitialListener = interstitialListeners.get(unitId);
        getSdkAd().loadInterstitial(unitId, 0d, new RXSdkAd.RXInterstitialAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXInterstitialAd ad) {
                interstitialAds.put(unitId, ad);
                if (interstitialListener != null) {
                    interstitialListener.success(adInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (interstitialListener != null) {
                    interstitialListener.failure(adInfo.getAdInfoString(), error.getMsg());
                }
            }
        });
    }

    public static void showInterstitial(String unitId) {
        RXInterstitialAd interstitialAd = interstitialAds.get(unitId);
        if (interstitialAd == null) {
            return;
        }
        final RXBridgeInterstitialListener interstitialListener = interstitialListeners.get(unitId);
        interstitialAd.setInterstitialEventListener(new RXInterstitialEventListener() {
            @Override
            public void onAdShow(RXAdInfo adInfo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdShow(adInfo.getAdInfoString());
                }
                // Same rule as reward video: once shown, the unit needs a new loadInterstitial
                // before isInterstitialReady is true again.
                interstitialAds.remove(unitId);
            }

            @Override
            public void onAdShowFail(RXAdInfo adInfo, RXError error) {
                Objects.toString(error);
                if (interstitialListener != null) {
                    interstitialListener.onAdShowFail(adInfo.getAdInfoString(), error.getMsg());
                }
                // A failed show also drops the ad.
                interstitialAds.remove(unitId);
            }

            @Override
            public void onAdClick(RXAdInfo adInfo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClick(adInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose(adInfo.getAdInfoString());
                }
            }
        });

        final RXGameListener gameListener = gameListeners.get(unitId);
        interstitialAd.setRXGameListener(new RXGameListener() {
            @Override
            public void onGameStart(RXAdInfo adInfo) {
                if (gameListener != null) {
                    gameListener.onGameStart(adInfo);
                }
            }

            @Override
            public void onGameShow(RXAdInfo adInfo) {
                if (gameListener != null) {
                    gameListener.onGameShow(adInfo);
                }
            }
        });

        // When not ready, nothing is shown and no callback fires, but the ad stays cached.
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        }
    }

    public static boolean isInterstitialReady(String unitGroupID) {
        RXInterstitialAd interstitialAd = interstitialAds.get(unitGroupID);
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * Loads a native ad and places its view at the specified position and size.
     *
     * @param unitGroupID Ad placement group.
     * @param x           X coordinate in pixels.
     * @param y           Y coordinate in pixels.
     * @param width       Width in pixels.
     * @param height      Height in pixels.
     */
    public static void showNative(String unitGroupID, int x, int y, int width, int height) {
        // Read at call time; a native listener registered later misses this ad.
        final RXBridgeNativeListener nativeListener = nativeListeners.get(unitGroupID);
        // Uses a new loader per call rather than the shared one, and requests a single ad.
        RXSDK.INSTANCE.createRXSdkAd().loadNative(
                RContext.getInstance().getContext(),
                unitGroupID,
                1,
                0d,
                new RXSdkAd.RXNativeAdListener() {
                    @Override
                    public void success(RXAdInfo adInfo, List list) {
                        // The container is prepared only once the load succeeds, before the ad
                        // renders into it.
                        layoutNative(x, y, width, height);
                        // Only the first ad of the list is used, matching the single ad requested
                        // above.
                        RXNativeAd ad = (RXNativeAd) list.get(0);
                        // The forwarder keeps this load's adInfo and reports it for every later
                        // event of this ad.
                        ad.setRXNativeListener(new NativeEventForwarder(nativeListener, adInfo));
                        // Unlike the native listener, the game listener is read when the load
                        // succeeds, not when it starts.
                        final RXGameListener gameListener = gameListeners.get(unitGroupID);
                        ad.setRXGameListener(new NativeGameListenerForwarder(gameListener));
                        if (nativeListener != null) {
                            nativeListener.success(adInfo.getAdInfoString());
                        }
                        // Posted, so it runs on the main thread only after the upstream success
                        // callback has returned.
                        getMainHandler().post(new RenderTask(ad, 1));
                    }

                    @Override
                    public void failure(RXAdInfo adInfo, List list) {
                        if (nativeListener != null) {
                            // The failure list carries RXError items. An empty list forwards an
                            // empty message.
                            nativeListener.failure(adInfo.getAdInfoString(), list.size() > 0 ? ((RXError) list.get(0)).getMsg() : "");
                        }
                    }
                }
        );
    }

    /**
     * Prepares the native container at the given position and size.
     */
    public static void layoutNative(int x, int y, int width, int height) {
        // Any existing native container is torn down first; see createNativeContainer.
        createNativeContainer(x, y, width, height);
    }

    /**
     * Emits a banner ad and subscribes to refresh events.
     *
     * @param unitGroupID Ad placement group.
     * @param refreshTime Refresh interval (milliseconds).
     */
    public static void showBanner(String unitGroupID, int gravity, int width, int height, long refreshTime) {
        // The banner container is created only once. Later calls reuse it and ignore their own
        // gravity, width and height.
        scheduleBannerView(gravity, width, height);
        // Only the first call sets the refresh task, so later calls with another unit id still
        // refresh the first unit with the first arguments.
        if (bannerRetryRunnable == null) {
            bannerRetryRunnable = () -> refreshBanner(unitGroupID, gravity, width, height, refreshTime);
        }
        // refreshTime becomes the delay before the next refresh or retry, in milliseconds. For
        // example, 30000 reloads 30 s after each show or failure.
        loadBannerAd(unitGroupID, refreshTime);
    }

    /**
     * Removes banner views but keeps the container attached. The container must already exist,
     * since it is used without a null check, and this must run on the main thread.
     */
    public static void clearBannerViews() {
        removeBannerContainer();
    }

    /**
     * Removes native views and also detaches the container. The same preconditions as
     * clearBannerViews apply.
     */
    public static void clearNativeViews() {
        removeNativeContainer();
    }

    /**
     * Runs addNativeView directly, so call it on the main thread once nativeContainer has been
     * created.
     */
    public static void placeNativeView(Activity activity, int x, int y, int width, int height) {
        addNativeView(activity, x, y, width, height);
    }

    /**
     * These getters return the live cache maps, not copies, so changes made through them affect
     * the bridge.
     */
    public static Map<String, RXSplashAd> getSplashAds() {
        return splashAds;
    }

    public static Map<String, RXFlowIconAd> getFlowIconAds() {
        return flowIconAds;
    }

    public static Map<String, RXNativeIconAd> getNativeIconAds() {
        return nativeIconAds;
    }

    public static Map<String, RXRewardVideoAd> getRewardVideoAds() {
        return rewardVideoAds;
    }

    public static Map<String, RXInterstitialAd> getInterstitialAds() {
        return interstitialAds;
    }

    /**
     * Null until showBanner has been called once.
     */
    public static Runnable getBannerRetryRunnable() {
        return bannerRetryRunnable;
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null unit id or listener throws NullPointerException.
     * Listeners here can only be replaced, never cleared.
     */
    public static void setRXSplashListener(String unitGroupID, RXBridgeSplashListener splashListener) {
        splashListeners.put(unitGroupID, splashListener);
    }

    public static void setRXFlowIconListener(String unitGroupID, RXBridgeFlowIconListener flowIconListener) {
        flowIconListeners.put(unitGroupID, flowIconListener);
    }

    public static void setRXNativeIconListener(String unitGroupID, RXBridgeNativeIconListener nativeIconListener) {
        nativeIconListeners.put(unitGroupID, nativeIconListener);
    }

    public static void setRXRewardVideoListener(String unitGroupID, RXBridgeRewardVideoListener rewardVideoListener) {
        rewardVideoListeners.put(unitGroupID, rewardVideoListener);
    }

    public static void setRXInterstitialListener(String unitGroupID, RXBridgeInterstitialListener interstitialListener) {
        interstitialListeners.put(unitGroupID, interstitialListener);
    }

    public static void setRXBannerListener(String unitGroupID, RXBridgeBannerListener bannerListener) {
        bannerListeners.put(unitGroupID, bannerListener);
    }

    public static void setRXNativeListener(String unitGroupID, RXBridgeNativeListener nativeListener) {
        nativeListeners.put(unitGroupID, nativeListener);
    }

    /**
     * Read when a native or banner load succeeds, and when a flow icon, native icon click, reward
     * video or interstitial is shown.
     */
    public static void setRXGameListener(String unitGroupID, RXGameListener gameListener) {
        gameListeners.put(unitGroupID, gameListener);
    }

    public static Map<String, RXGameListener> getGameListeners() {
        return gameListeners;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Posts only when a native container exists. The task runs later on the main thread, not
     * during this call.
     */
    public static void destroyNative() {
        if (nativeContainer != null) {
            mainHandler.post(RXSDKBridge::clearNativeViews);
        }
    }

    public static FrameLayout getNativeContainer() {
        return nativeContainer;
    }

    public static FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    /**
     * The Unity activity wins and the RContext activity is the fallback. Returns null when neither
     * has one.
     */
    private static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            activity = UnityPlayer.currentActivity;
            if (activity == null && RContext.getInstance().getActivity() != null) {
                activity = RContext.getInstance().getActivity();
            }
        } catch (Exception e) {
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

    /**
     * Synchronized so that concurrent loads from different threads create only one shared loader.
     */
    private static synchronized RXSdkAd getSdkAd() {
        if (sdkAd == null) {
            sdkAd = RXSDK.INSTANCE.createRXSdkAd();
        }
        return sdkAd;
    }

    /**
     * Detaches the container from its parent but keeps the instance, so createNativeContainer can
     * reuse it.
     */
    private static void removeNativeContainer() {
        nativeContainer.removeAllViews();
        ViewGroup parent = (ViewGroup) nativeContainer.getParent();
        if (parent != null) {
            parent.removeView(nativeContainer);
        }
    }

    /**
     * Only the children are removed. The container stays in the view tree at its position for the
     * next banner.
     */
    private static void removeBannerContainer() {
        bannerContainer.removeAllViews();
    }

    private static void createNativeContainer(int x, int y, int width, int height) {
        // Queued on the same handler before the layout task, so any teardown runs first.
        destroyNative();
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The container instance outlives each teardown and is reused across native ads.
        if (nativeContainer == null) {
            nativeContainer = new FrameLayout(RContext.getInstance().getContext());
        }
        BridgeTask bridgeTask = new BridgeTask(activity, width, height, x, y, 0);
        mainHandler.post(bridgeTask);
    }

    /**
     * A refresh only happens while a banner container exists. showBanner then skips the view setup
     * and only loads a new banner.
     */
    private static void refreshBanner(String unitGroupID, int gravity, int width, int height, long refreshTime) {
        if (bannerContainer != null) {
            Runnable clearTask = RXSDKBridge::clearBannerViews;
            mainHandler.post(clearTask);
            showBanner(unitGroupID, gravity, width, height, refreshTime);
        }
    }

    /**
     * delay is the refreshTime from showBanner, used for retries and refreshes.
     */
    private static void loadBannerAd(String unitGroupID, long delay) {
        final RXBridgeBannerListener bannerListener = bannerListeners.get(unitGroupID);
        RXSDK.INSTANCE.createRXSdkAd().loadBanner(
                RContext.getInstance().getContext(),
                unitGroupID,
                0d,
                new RXSdkAd.RXBannerAdListener() {
                    @Override
                    public void success(RXAdInfo adInfo, RXBannerAd ad) {
                        ad.setRXBannerListener(new BannerEventForwarder(bannerListener, delay, adInfo));
                        // Read at success time, while the banner listener was read when the load
                        // started.
                        final RXGameListener gameListener = gameListeners.get(unitGroupID);
                        ad.setRXGameListener(new BannerGameListenerForwarder(gameListener));
                        if (bannerListener != null) {
                            bannerListener.success(adInfo.getAdInfoString());
                        }
                        getMainHandler().post(new RenderTask(ad, 0));
                    }

                    @Override
                    public void failure(RXAdInfo adInfo, RXError error) {
                        Objects.toString(error);
                        // A failed load retries after the refresh delay. With a delay of 0 the
                        // retry is queued at once.
                        mainHandler.postDelayed(getBannerRetryRunnable(), delay);
                        if (bannerListener != null) {
                            bannerListener.failure(adInfo.getAdInfoString(), error.getMsg());
                        }
                    }
                }
        );
    }

    /**
     * The view goes into the first child of the content frame, not the content frame itself. x and
     * y are applied as translation in pixels.
     */
    private static void addNativeView(Activity activity, int x, int y, int widthPixels, int heightPixels) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) content.getChildAt(0);
        nativeContainer.setX(x);
        nativeContainer.setY(y);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPixels, heightPixels);
        // Android rejects a child that already has a parent, so the container must be detached
        // first. removeNativeContainer does that.
        rootView.addView(nativeContainer, params);
    }

    /**
     * bannerContainer is assigned only inside the posted task, so it stays null until that task
     * has run on the main thread.
     */
    private static void scheduleBannerView(int gravity, int width, int height) {
        if (bannerContainer != null) {
            return;
        }

        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Posted so the root view lookup and the add happen on the UI thread.
        mainHandler.post(() -> addBannerView(activity, width, height, gravity));
    }

    private static void addBannerView(Activity activity, int width, int height, int align) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) content.getChildAt(0);
        bannerContainer = new FrameLayout(RContext.getInstance().getContext());

        // Centred horizontally on the root size at the time this task runs. A root 1080 px wide
        // with a banner of 728 gives x = 176.
        float x = (rootView.getWidth() - width) / 2.0F;
        // Bottom edge: a root 1920 px high with a banner of 90 gives y = 1830.
        float y = rootView.getHeight() - height;
        // align 0 pins the banner to the top; any other value pins it to the bottom.
        float alignedY = align == 0 ? 0.0F : y;

        bannerContainer.setX(x);
        bannerContainer.setY(alignedY);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView.addView(bannerContainer, params);
    }
}
