/*
 * Adapts an AT SDK rewarded video to BaseRewardedVideoAd: init builds the ATRewardVideoAd only
 * when AtSdkState reports the SDK initialized and codeId is non-empty, and wires its callbacks.
 * init sends no request, so a caller must call load before show can succeed. show arms a 2000 ms
 * timeout that reports showFail unless playback start or playback failure cancels it. onReward
 * only sets the rewarded flag; the close callback passes that flag to listener.onClose, resets it
 * and reloads.
 */
package ad.anythink;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import ad.base.BaseRewardedVideoAd;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;
import com.zalvaza.ad.model.ADUnion;

public class AnythinkRewardVideoAd extends BaseRewardedVideoAd {
    public boolean ready = false;
    public ATRewardVideoAd rewardVideoAd;
    public boolean loading = false;
    public ADLoadListener loadListener;
    /**
     * Set by onReward during playback and read once at close, then reset, so a reward earned in
     * one viewing never carries over to the next.
     */
    public boolean rewarded;
    public AnythinkRewardVideoAd(Activity activity, String codeId, RewardedVideoADListener listener) {
        super(activity, codeId, listener);
        init();
    }

    @Override
    public void show() {
        if(isReady()) {
            // Posted before show, so a start callback fired during the show call can still cancel
            // it.
            timeoutHandler.postDelayed(timeoutTask, 2000);
            rewardVideoAd.show(activity);
        } else {
            if(listener != null) {
                listener.showFail();
            }
        }
    }

    @Override
    public boolean isReady() {
        // rewardVideoAd is null when the AT SDK is not initialized or codeId is empty, so nothing
        // is ever ready.
        if(rewardVideoAd == null) {
            return false;
        }
        return  ready;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.AT;
    }

    @Override
    public void load(ADLoadListener loadListener) {
        this.loadListener = loadListener;

        if (rewardVideoAd == null) {
            if(loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        if (isReady()) {
            if(loadListener != null) {
                loadListener.success();
            }
            return;
        }
        if (!loading) {
            loading = true;
            // ready needs no clearing here: with rewardVideoAd non-null, isReady returned false
            // above, so ready is already false.
            rewardVideoAd.load();
        }
    }

    public void init() {
        if(! AtSdkState.getInstance().initialized) {
            return;
        }
        if(TextUtils.isEmpty(codeId)) {
            return;
        }

        rewardVideoAd = new ATRewardVideoAd(activity, codeId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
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
            public void onRewardedVideoAdFailed(AdError adError) {
                ready = false;
                loading = false;
                if(loadListener != null) {
                    loadListener.fail();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                timeoutHandler.removeCallbacks(timeoutTask);
                if(listener != null) {
                    listener.showSuccess();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // The play failure cancels the timeout, so showFail is reported once; ready stays
                // true.
                timeoutHandler.removeCallbacks(timeoutTask);
                if(listener != null) {
                    listener.showFail();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                if(listener != null) {
                    // The flag is read before it is cleared, so a close without any onReward
                    // passes false and a close after it passes true.
                    listener.onClose(rewarded);
                }
                rewarded = false;
                ready = false;
                // Reloading on close prepares the next video; the null listener leaves only ready
                // and listener.onLoad to report the result.
                load(null);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                rewarded = true;
            }
        });
    }

    /**
     * Like all field initializers, these run before the constructor body calls init, so they exist
     * whenever show posts the timeout.
     */
    public Handler timeoutHandler = new Handler();
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ready = false;
            if(listener != null) {
                listener.showFail();
            }
        }
    };
}
