// Stand-in for the TT (bytedance) ad SDK's TTAdNative: loads ads and delivers them (or an error,
// when TTAdSdk.failNextLoad is set) to the caller's listener on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load reads and clears TTAdSdk.failNextLoad when it is called, then posts one task to the
 * main looper, so the listener is always called later on the main thread and never inside the load
 * call. The banner, interstitial and native express loads share loadExpressAds, which builds
 * max(1, slot.adCount) ads; for example, adCount 0 still yields one ad.
 */
public class TTAdNative {
    static final int NO_AD_CODE = 20001;
    static final String NO_AD_MESSAGE = "no ad";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    private void loadExpressAds(final AdSlot slot, final NativeExpressAdListener listener) {
        final boolean fail = TTAdSdk.takeFailNextLoad();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final boolean fail = TTAdSdk.takeFailNextLoad();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final boolean fail = TTAdSdk.takeFailNextLoad();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    /** The stand-in answers at once, so onTimeout is never called. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        final boolean fail = TTAdSdk.takeFailNextLoad();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
