/*
 * Relays Kuaishou playback events to the owning KsRewardAd: play start or play error cancels its
 * show timeout and reports the show result, the reward callback sets rewarded, and dismissing the
 * page reports close with that flag, drops the ad and preloads the next.
 */
package app.ad.kuaishou;

import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * 快手 激励视频交互监听
 */
public class KsRewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final KsRewardAd rewardAd;

    public KsRewardInteractionListener(KsRewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    //视频开始播放
    public void onVideoPlayStart() {
        rewardAd.handler.removeCallbacks(rewardAd.timeoutTask);
        if (rewardAd.listener != null) {
            rewardAd.listener.showSuccess();
        }
    }

    //视频结束播放
    public void onVideoPlayEnd() {

    }

    //点击
    public void onAdClicked() {

    }

    //播放出错
    public void onVideoPlayError(int errCode, int extra) {
        rewardAd.handler.removeCallbacks(rewardAd.timeoutTask);
        if (rewardAd.listener != null) {
            rewardAd.listener.showFail();
        }
        rewardAd.rewardVideoAd = null;
    }

    //关闭广告
    public void onPageDismiss() {
        if (rewardAd.listener != null) {
            rewardAd.listener.onClose(rewardAd.rewarded);
        }
        rewardAd.rewarded = false;
        rewardAd.rewardVideoAd = null;
        // With rewardVideoAd cleared, load finds the ad not ready and requests a new one.
        rewardAd.load(null);
    }

    //奖励回调
    public void onRewardVerify() {
        rewardAd.rewarded = true;
    }
}
