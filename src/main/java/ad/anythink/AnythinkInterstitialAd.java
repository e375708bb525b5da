/*
 * Adapts an AT SDK interstitial to the BaseInterstitialAd contract: init builds the ATInterstitial
 * only when AtSdkState reports the SDK initialized and codeId is non-empty, wires its callbacks
 * and starts a first load. load, show and the SDK callbacks share the ready and loading flags;
 * loadListener gets load outcomes and the inherited listener gets display events. show arms a 2000
 * ms timeout that reports showFail unless onInterstitialAdShow cancels it first. Closing the ad
 * clears ready and requests the next one at once.
 */
package ad.anythink;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import ad.base.BaseInterstitialAd;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.model.ADUnion;

public class AnythinkInterstitialAd extends BaseInterstitialAd {
    public boolean loading = false;
    public boolean ready = false;
    public ATInterstitial interstitialAd;
    public ADLoadListener loadListener;

    /**
     * new Handler() binds to the Looper of the thread that builds this object, so the class must
     * be constructed on a thread that has a Looper, such as the main thread, and the timeout runs
     * there.
     */
    public Handler timeoutHandler = new Handler();
    /**
     * Runs only if 2000 ms pass after show without onInterstitialAdShow removing it; it clears
     * ready, so isReady turns false.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ready = false;
            if(listener != null) {
                listener.showFail();
            }
        }
    };

    public AnythinkInterstitialAd(Activity activity, String codeId, int width, int height, InterstitialADListener listener) {
        super(activity, codeId, width, height, listener);
        init();
    }

    @Override
    public void show() {
        if (ready) {
            // The timeout is posted before show, so a show callback fired during the show call can
            // still remove it.
            timeoutHandler.postDelayed(timeoutTask, 2000);
            interstitialAd.show(activity);
        } else {
            if(listener != null) {
                listener.showFail();
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.AT;
    }

    @Override
    public void load(ADLoadListener loadListener) {
        this.loadListener = loadListener;

        // With the AT SDK not initialized or no codeId, every load fails at once.
        if (interstitialAd == null) {
            if(loadListener != null) {
                loadListener.fail();
            }
            return;
        }

        if (ready) {
            if(loadListener != null) {
                loadListener.success();
            }
            return;
        }

        if (!loading) {
            loading = true;
            ready = false;
            interstitialAd.load();
        }
    }

    public final void init() {
        if(! AtSdkState.getInstance().initialized) {
            return;
        }
        if(TextUtils.isEmpty(codeId)) {
            return;
        }

        interstitialAd = new ATInterstitial(activity, codeId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ready = true;
                loading = false;
                if(loadListener != null) {
                    loadListener.success();
                }
                if(listener != null) {
                    listener.onLoad();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ready = false;
                loading = false;
                if(loadListener != null) {
                    loadListener.fail();
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) { }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                timeoutHandler.removeCallbacks(timeoutTask);
                if(listener != null) {
                    listener.showSuccess();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                ready = false;
                if(listener != null) {
                    listener.onClose();
                }
                // Loading on close keeps an ad ready for the next show; with the null listener,
                // the result reaches only ready and listener.onLoad.
                load(null);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                // onInterstitialAdShow has reported the show already.
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) { }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A video error after the ad has shown still reports showFail; ready is cleared,
                // but no reload starts here.
                ready = false;
                if(listener != null) {
                    listener.showFail();
                }
            }
        });
        load(null);
    }
}
