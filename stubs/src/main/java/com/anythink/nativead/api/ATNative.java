// Stand-in for the AT (AnyThink) ad SDK's ATNative: requests native ads and hands out the loaded one.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ATNativeNetworkListener listener;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Extra request settings (the wanted size); the stand-in's ads ignore them. */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    /** onNativeAdLoaded, or onNativeAdLoadFail when told to fail. */
    public void makeAdRequest() {
        final boolean fail = ATSDK.failNextLoad;
        ATSDK.failNextLoad = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNativeAdLoadFail(new AdError("4001", "no ad"));
                    return;
                }
                loadedAd = new NativeAd(new CustomNativeAd(context));
                listener.onNativeAdLoaded();
            }
        });
    }

    /** Hands out the loaded ad once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
