package app.ad.kuaishou;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

/**
 * 快手 激励视频加载监听
 */
public class KsRewardLoadListener implements KsLoadManager.RewardVideoAdListener {
    //广告对象
    public final KsRewardAd rewardAd;

    //构造函数
    public KsRewardLoadListener(KsRewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    //加载失败
    public void onError(int errCode, String errMsg) {
        rewardAd.rewardVideoAd = null;
        // Cleared before the callbacks, so a load started from inside a fail or success callback
        // starts a new request.
        rewardAd.loading = false;
        //回调
        if (rewardAd.loadListener != null) {
            rewardAd.loadListener.fail();
        }
    }

    //加载成功
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        rewardAd.loading = false;
        // A null or empty list counts as a failed load.
        if (list == null || list.isEmpty()) {
            //释放
            rewardAd.rewardVideoAd = null;
            //回调
            if (rewardAd.loadListener != null) {
                rewardAd.loadListener.fail();
            }
        } else {
            //获取广告
            rewardAd.rewardVideoAd = list.get(0);
            // Only the first ad is kept. The interaction listener routes play, reward and close
            // events back to this wrapper.
            rewardAd.rewardVideoAd.setRewardAdInteractionListener(new KsRewardInteractionListener(rewardAd));
            //广告加载
            if (rewardAd.loadListener != null) {
                rewardAd.loadListener.success();
            }
            //回调
            if (rewardAd.listener != null) {
                // The ad-level listener hears every successful load, including reloads after
                // close, unlike the per-call load listener.
                rewardAd.listener.onLoad();
            }
        }
    }
}
