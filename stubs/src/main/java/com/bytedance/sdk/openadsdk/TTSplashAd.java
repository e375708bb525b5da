// Stand-in for the TT (bytedance) ad SDK's TTSplashAd: a loaded splash ad whose view is a plain View.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View view;

    TTSplashAd(Context context) {
        this.view = new View(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** The splash counts as shown once the listener is set: onAdShow, then onAdTimeOver. */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_LANDING_PAGE);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        });
    }
}
