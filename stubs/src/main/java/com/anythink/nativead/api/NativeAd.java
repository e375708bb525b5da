// Stand-in for the AT (AnyThink) ad SDK's NativeAd: a loaded native ad that the app's renderer
// draws into an ATNativeAdView.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CustomNativeAd content;
    private ATNativeEventListener listener;

    NativeAd(CustomNativeAd content) {
        this.content = content;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** Has the renderer create the ad's view, puts it in adView, and has the renderer fill it. */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, content);
    }

    /** Readies the rendered ad for display: onAdImpressed. */
    public void prepare(final ATNativeAdView adView) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpressed(adView, new ATAdInfo());
                }
            }
        });
    }
}
