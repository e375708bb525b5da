// Stand-in for the GDT (Tencent ads) UnifiedBannerView: a banner view that, once loaded, holds a
// plain View as its ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener listener;

    /**
     * posId is ignored here; the real view loads ads for that position.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** The stand-in's banner does not refresh, so the interval is not used. */
    public void setRefresh(int seconds) {
    }

    /** Loads an ad into this view: onADReceive (or onNoAD when told to fail). */
    public void loadAD() {
        final boolean fail = GDTADManager.failNextLoad;
        GDTADManager.failNextLoad = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                removeAllViews();
                addView(new View(getContext()));
                listener.onADReceive();
                exposeIfShown();
            }
        });
    }

    /** onADExposure whenever the loaded ad comes into view. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (getChildCount() > 0 && isShown()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure();
                }
            });
        }
    }
}
