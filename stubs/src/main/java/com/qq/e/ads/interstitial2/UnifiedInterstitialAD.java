// Stand-in for the GDT (Tencent ads) UnifiedInterstitialAD: loads an interstitial and shows it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * loaded is set only when the posted load task runs, and show clears it at once. So a show before
 * onADReceive, or a second show, posts onNoAD with code 4014. The video option and the video play
 * policy are ignored.
 */
public class UnifiedInterstitialAD {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /** onADReceive, or onNoAD when told to fail. */
    public void loadAD() {
        final boolean fail = GDTADManager.failNextLoad;
        GDTADManager.failNextLoad = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loaded = false;
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    /** Shows the loaded ad: onADOpened, onADExposure, then onADClosed; onNoAD if none is loaded. */
    public void show() {
        if (!loaded) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(4014, "ad not loaded"));
                }
            });
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
    }
}
