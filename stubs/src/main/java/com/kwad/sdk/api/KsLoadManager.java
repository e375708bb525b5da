// Stand-in for the KS (Kuaishou) ad SDK's KsLoadManager: loads rewarded videos and delivers them
// (or an error, when KsAdSDK.failNextLoad is set) on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    /**
     * Ignores the scene; the real SDK loads by its position id.
     */
    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final boolean fail = KsAdSDK.takeFailNextLoad();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onError(40003, "no ad");
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new KsRewardVideoAd());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }
}
