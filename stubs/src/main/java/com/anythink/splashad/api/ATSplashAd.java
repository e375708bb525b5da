// Stand-in for the AT (AnyThink) ad SDK's ATSplashAd: made with a container, it loads a splash and
// shows a plain View in the container until the splash is dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** onAdLoaded, onAdShow, then onAdDismiss; onNoAdError when told to fail. */
    public ATSplashAd(final Activity activity, final ViewGroup container, String placementId,
            final ATSplashAdListener listener) {
        final boolean fail = ATSDK.failNextLoad;
        ATSDK.failNextLoad = false;
        final View view = new View(activity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNoAdError(new AdError("4001", "no ad"));
                    return;
                }
                listener.onAdLoaded();
                container.addView(view);
                listener.onAdShow(new ATAdInfo());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        listener.onAdDismiss(new ATAdInfo());
                    }
                });
            }
        });
    }
}
