/*
 * Relays playback events of a loaded reward video to the owning adapter and its listener. onAdShow
 * cancels the adapter's pending timeoutTask and reports success. onRewardVerify records the
 * verification flag, and onAdClose hands that flag to the listener, clears it and requests the
 * next ad. A video error reports showFail and drops the held ad.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zalvaza.ad.listener.RewardedVideoADListener;

public class RewardInteractionHandler implements TTRewardVideoAd.RewardAdInteractionListener {
    public final TTRewardVideoAdapter owner;

    public RewardInteractionHandler(TTRewardVideoAdapter adapter) {

        this.owner = adapter;
    }

    @Override
    public void onAdShow() {
        // Cancelling here stops the two-second timeoutTask posted by show from reporting showFail
        // for a video that did appear.
        owner.handler.removeCallbacks(owner.timeoutTask);
        RewardedVideoADListener listener = owner.listener;
        if (listener != null) {
            listener.showSuccess();
        }
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdClose() {
        RewardedVideoADListener listener = owner.listener;
        if (listener != null) {
            listener.onClose(owner.rewardVerified);
        }

        // The flag is reset before the next load so a new ad starts unverified.
        TTRewardVideoAdapter.setRewardVerified(owner, false);

        owner.loadAd();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {

        RewardedVideoADListener listener = owner.listener;
        if (listener != null) {
            listener.showFail();
        }
        owner.rewardVideoAd = null;
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        TTRewardVideoAdapter.setRewardVerified(owner, rewardVerify);
    }

    @Override
    public void onSkippedVideo() {
    }
}
