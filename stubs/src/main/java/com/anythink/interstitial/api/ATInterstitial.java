// Stand-in for the AT (AnyThink) ad SDK's ATInterstitial: loads an (image) interstitial and shows it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;
    private boolean loaded;

    /**
     * The real SDK loads ads for this placement; here placementId is dropped.
     */
    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** onInterstitialAdLoaded, or onInterstitialAdLoadFail when told to fail. */
    public void load() {
        final boolean fail = ATSDK.failNextLoad;
        ATSDK.failNextLoad = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onInterstitialAdLoadFail(new AdError("4001", "no ad"));
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    /** Shows the loaded ad: onInterstitialAdShow, then onInterstitialAdClose; nothing if none. */
    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShow(new ATAdInfo());
                }
            }
        });
        // Unlike the real SDK, where close follows the user dismissing the ad, close is posted
        // right after show.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClose(new ATAdInfo());
                }
            }
        });
    }
}
