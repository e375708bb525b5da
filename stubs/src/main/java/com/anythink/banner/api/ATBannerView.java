// Stand-in for the AT (AnyThink) ad SDK's ATBannerView: a banner view that, once loaded, holds a
// plain View as its ad.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    /** The stand-in serves every placement alike, so the id is not used. */
    public void setUnitId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Loads an ad into this view: onBannerLoaded (or onBannerFailed when told to fail). */
    public void loadAd() {
        final boolean fail = ATSDK.failNextLoad;
        ATSDK.failNextLoad = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) {
                        listener.onBannerFailed(new AdError("4001", "no ad"));
                    }
                    return;
                }
                removeAllViews();
                addView(new View(getContext()));
                if (listener != null) {
                    listener.onBannerLoaded();
                }
                showIfShown();
            }
        });
    }

    /** onBannerShow whenever the loaded ad comes into view. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        showIfShown();
    }

    private void showIfShown() {
        if (getChildCount() > 0 && isShown()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerShow(new ATAdInfo());
                    }
                }
            });
        }
    }
}
