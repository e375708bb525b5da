// Stand-in for the GDT (Tencent ads) SplashAD: fetches a splash ad, then shows a plain View in the
// given container until the splash is dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** A fetched splash can be shown for 30 minutes. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    /** onADLoaded with the expiry time (elapsed realtime), or onNoAD when told to fail. */
    public void fetchAdOnly() {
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
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            }
        });
    }

    /** Shows the fetched splash: onADPresent, onADExposure, then onADDismissed; onNoAD if none. */
    public void showAd(final ViewGroup container) {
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
        final View view = new View(container.getContext());
        container.addView(view);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        // onADTick is never called here, while the real SDK calls it during the splash countdown
        // before onADDismissed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                listener.onADDismissed();
            }
        });
    }
}
