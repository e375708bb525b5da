// Stand-in for the AT (AnyThink) ad SDK's ATRewardVideoAd: loads a rewarded video and plays it.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private boolean loaded;

    /**
     * The real SDK loads videos for this placement; here placementId is dropped.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** onRewardedVideoAdLoaded, or onRewardedVideoAdFailed when told to fail. */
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
                    listener.onRewardedVideoAdFailed(new AdError("4001", "no ad"));
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /**
     * Plays the loaded ad: onRewardedVideoAdPlayStart, onReward, onRewardedVideoAdPlayEnd, then
     * onRewardedVideoAdClosed; onRewardedVideoAdPlayFailed if none is loaded.
     */
    public void show(Activity activity) {
        final boolean wasLoaded = loaded;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (wasLoaded) {
                    listener.onRewardedVideoAdPlayStart(new ATAdInfo());
                } else {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4002", "ad not loaded"), new ATAdInfo());
                }
            }
        });
        if (!wasLoaded) {
            return;
        }
        // No video plays and no user acts: reward, end and close are posted at once behind the
        // start, where the real SDK raises them as playback runs and the user closes the ad.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReward(new ATAdInfo());
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(new ATAdInfo());
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(new ATAdInfo());
                }
            }
        });
    }
}
