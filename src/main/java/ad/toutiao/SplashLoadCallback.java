/*
 * Turns a splash load result into a single fail or success on the adapter's current loadListener.
 * Errors, timeouts and a null ad all report fail and leave splashAd untouched.
 */
package ad.toutiao;

import android.support.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zalvaza.ad.listener.ADLoadListener;

public class SplashLoadCallback implements TTAdNative.SplashAdListener {
    public final TTSplashAdapter owner;

    public SplashLoadCallback(TTSplashAdapter adapter) {

        this.owner = adapter;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {

        if (owner.loadListener != null) {
            owner.loadListener.fail();
        }
    }

    @MainThread
    @Override
    public void onTimeout() {

        if (owner.loadListener != null) {
            owner.loadListener.fail();
        }
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {

        if (null == ad) {
            if (owner.loadListener != null) {
                owner.loadListener.fail();
            }
            return;
        }

        // Storing the ad makes the adapter's isReady true, so it is stored before success is
        // reported to the listener.
        owner.splashAd = ad;

        if (owner.loadListener != null) {
            owner.loadListener.success();
        }
    }
}
