/*
 * Wraps the Tencent rewarded video ad: preloads it, shows it under a 2-second timeout, and reports
 * load, show, reward and close results. The loaded, loading, showing and rewarded flags are shared
 * between the public methods and the SDK callbacks; onReward sets rewarded and onADClose passes it
 * to the listener, then resets the flags and starts the next preload. isReady also asks the SDK
 * object whether the ad was already shown or is within a second of expiring. The constructor only
 * creates the SDK object; the first call to load requests the ad.
 */
package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseRewardedVideoAd;

/**
 * 腾讯 激励视频广告
 */
public class TxRewardAd extends BaseRewardedVideoAd {

    //广告对象
    public RewardVideoAD rewardVideoAd = null;
    //是否准备完毕
    public boolean loaded = false;
    //是否获取奖励
    public boolean rewarded;
    //加载中
    public boolean loading = false;
    //展示中
    public boolean showing = false;
    //预加载监听
    public ADLoadListener loadListener;

    //构造函数
    public TxRewardAd(Activity activity, String codeId, RewardedVideoADListener listener) {
        super(activity, codeId, listener);
        init();
    }

    //初始化
    public void init() {
        TxSdkState sdkState = TxSdkState.getInstance();
        //未初始化
        if (!sdkState.initialized) {
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        rewardVideoAd = new RewardVideoAD(activity, codeId, new RewardVideoADListener() {
            //广告加载
            @Override
            public void onADLoad() {
                loaded = true;
                loading = false;
                if (loadListener != null) {
                    loadListener.success();
                }
                if (listener != null) {
                    listener.onLoad();
                }
            }

            //视频缓存
            @Override
            public void onVideoCached() {

            }

            //广告展示
            @Override
            public void onADShow() {
                // Clearing showing ends the window in which onError counts as a show failure. A show
                // after the timeout already reported the failure reports nothing.
                handler.removeCallbacks(timeoutTask);
                if (showing && null != listener) {
                    listener.showSuccess();
                }
                showing = false;
            }

            //广告点击
            @Override
            public void onADClick() {

            }

            //播放完毕
            @Override
            public void onVideoComplete() {

            }

            //获得奖励
            @Override
            public void onReward() {
                rewarded = true;
            }

            //广告关闭
            @Override
            public void onADClose() {
                //关闭广告
                if (listener != null) {
                    // Passes the flag set by onReward, then resets it below so the next ad starts
                    // unrewarded.
                    listener.onClose(rewarded);
                }
                showing = false;
                rewarded = false;
                loaded = false;
                // loaded was cleared first, so this load requests a new ad rather than reporting
                // success.
                load(null);
            }

            //广告曝光
            @Override
            public void onADExpose() {

            }

            //广告加载或展示失败
            @Override
            public void onError(AdError error) {
                loaded = false;
                // onError serves both load and show failures; the loading and showing flags decide
                // which listener hears it, and both do if the two overlap.
                if (loading) {
                    loading = false;
                    if (loadListener != null) {
                        loadListener.fail();
                    }
                }
                if (showing) {
                    showing = false;
                    if (null != listener) {
                        listener.showFail();
                    }
                    //移除任务
                    handler.removeCallbacks(timeoutTask);
                }
            }
        });
    }

    //数据加载完毕，并且没有过期
    @Override
    public boolean isReady() {
        if (rewardVideoAd == null) {
            return false;
        }
        //无效视频
        if (rewardVideoAd.hasShown()) {
            return false;
        }
        if (loaded == false) {
            return false;
        }
        //广告有效时间
        long currentTimestamp = SystemClock.elapsedRealtime();
        //广告已过期
        if (currentTimestamp >= rewardVideoAd.getExpireTimestamp() - 1000) {
            return false;
        }
        return true;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TX;
    }

    //展示广告
    @Override
    public void show() {
        if (isReady()) {
            // Set before showAD so that onADShow or onError counts toward this show.
            showing = true;
            handler.postDelayed(timeoutTask, 2000);
            rewardVideoAd.showAD();
        } else {
            if (listener != null) {
                listener.showFail();
            }
        }
    }

    //预加载
    @Override
    public void load(ADLoadListener listener) {
        //广告加载监听
        this.loadListener = listener;
        if (rewardVideoAd == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        //判断是否准备完毕
        if (isReady()) {
            // Because isReady rechecks expiry and hasShown, an ad that still has loaded set but
            // has gone stale falls through to a fresh request.
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }
        //正在加载中
        // A concurrent load only swaps the listener. The in-flight result goes to the newest one.
        if (loading) {
            return;
        }
        //预加载
        loading = true;
        //加载广告
        rewardVideoAd.loadAD();
    }

    //展示结果超时
    public Handler handler = new Handler();
    /**
     * Clearing loaded makes the next load fetch a fresh ad instead of reporting success. Clearing
     * showing ends the show, so a late show or error reports nothing more for it.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            loaded = false;
            showing = false;
            //广告展示失败
            if (listener != null) {
                listener.showFail();
            }
        }
    };
}
