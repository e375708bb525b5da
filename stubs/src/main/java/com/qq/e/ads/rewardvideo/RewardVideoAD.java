// Stand-in for the GDT (Tencent ads) RewardVideoAD: loads a rewarded video and plays it once.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** A loaded ad can be shown for 30 minutes. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** onADLoad then onVideoCached, or onError when told to fail. */
    public void loadAD() {
        final boolean fail = GDTADManager.failNextLoad;
        GDTADManager.failNextLoad = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loaded = false;
                    listener.onError(new AdError(5004, "no ad"));
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Plays the loaded ad: onADShow, onADExpose, onReward, onVideoComplete, then onADClose;
     * onError when no unshown ad is loaded.
     */
    public void showAD() {
        if (!loaded || shown) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(4014, "ad not loaded or already shown"));
                }
            });
            return;
        }
        shown = true;
        // All events are posted at once, with no video played, while the real SDK fires them as
        // playback goes on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** SystemClock.elapsedRealtime() after which the loaded ad may no longer be shown. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
