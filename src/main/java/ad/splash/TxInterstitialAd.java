/*
 * Wraps the Tencent unified interstitial ad behind the shared interstitial interface, sending
 * per-call load results to loadListener and show, load and close events to the long-lived
 * listener. The constructor creates the SDK object and starts a preload only when the shared
 * Tencent SDK state is initialized and a code id is given; otherwise every load reports failure.
 * The ready, loading and showPending flags are shared between the public methods and the SDK
 * callbacks. A 2-second handler timeout marks a show as failed if the ad has not opened by then,
 * and closing the ad clears ready and starts the next preload.
 */
package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseInterstitialAd;

/**
 * 腾讯 插屏广告
 */
public class TxInterstitialAd extends BaseInterstitialAd {
    //广告对象
    public UnifiedInterstitialAD interstitialAd = null;
    //准备状态
    public boolean ready = false;
    //加载中
    public boolean loading = false;
    //展示中
    public boolean showPending = false;
    //预加载监听
    public ADLoadListener loadListener;

    //构造函数
    public TxInterstitialAd(Activity activity, String codeId, int width, int height, InterstitialADListener listener) {
        super(activity, codeId, width, height, listener);
        initAd();
    }

    @Override
    public void show() {
        // ready is set only by onADReceive, which can only arrive after interstitialAd was
        // created, so show needs no null check here.
        if (ready) {
            showPending = true;
            // Posted before the show call, so an open reported during that call still finds the
            // timeout to cancel.
            handler.postDelayed(timeoutTask, 2000);
            interstitialAd.show();
        } else {
            if (null != listener) {
                listener.showFail();
            }
        }
    }

    //加载广告结果监听
    @Override
    public void load(ADLoadListener listener) {
        // Replaces any earlier load listener; a request already in flight reports to the newest
        // one.
        this.loadListener = listener;
        if (interstitialAd == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        if (ready) {
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }
        // A second load during a request only swaps the listener, so at most one SDK request runs
        // at a time.
        if (loading) {
            return;
        }
        loading = true;
        ready = false;
        interstitialAd.loadAD();
    }

    //展示结果超时
    public Handler handler = new Handler();
    /**
     * Clearing ready makes the next load fetch a fresh ad instead of reporting success. Clearing
     * showPending ends the show, so a late open or load failure reports nothing more for it.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ready = false;
            showPending = false;
            if (null != listener) {
                listener.showFail();
            }
        }
    };

    //初始化
    public final void initAd() {
        TxSdkState sdkState = TxSdkState.getInstance();
        //未初始化
        if (!sdkState.initialized) {
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        interstitialAd = new UnifiedInterstitialAD(activity, codeId, new UnifiedInterstitialADListener() {
            //广告接收
            @Override
            public void onADReceive() {
                ready = true;
                loading = false;
                if (loadListener != null) {
                    loadListener.success();
                }
                if (listener != null) {
                    listener.onLoad();
                }
            }

            //广告曝光
            @Override
            public void onADExposure() {

            }

            //广告点击
            @Override
            public void onADClicked() {

            }

            //广告打开
            @Override
            public void onADOpened() {
                // Cancels the show timeout so it cannot report failure after the ad opened. An open
                // after the timeout already reported the failure reports nothing.
                handler.removeCallbacks(timeoutTask);
                if (showPending && null != listener) {
                    listener.showSuccess();
                }
            }

            //广告关闭
            @Override
            public void onADClosed() {
                // Clearing ready before load(null) makes that load start a new request instead of
                // reporting the ad that was just shown as ready.
                ready = false;
                showPending = false;
                if (listener != null) {
                    listener.onClose();
                }
                load(null);
            }

            //广告点击离开当前应用之后回调
            @Override
            public void onADLeftApplication() {

            }

            //广告加载失败
            @Override
            public void onNoAD(AdError error) {
                ready = false;
                loading = false;
                //预加载失败
                if (loadListener != null) {
                    loadListener.fail();
                }
                //展示失败
                if (showPending) {
                    showPending = false;
                    // A failure inside the show window is reported once, and the timeout is
                    // cancelled so it cannot report the same show again.
                    handler.removeCallbacks(timeoutTask);
                    if (null != listener) {
                        listener.showFail();
                    }
                }
            }

            //视频缓存成功
            @Override
            public void onVideoCached() {

            }
        });
        //视频配置
        VideoOption videoOption = new VideoOption.Builder().build();
        interstitialAd.setVideoOption(videoOption);
        //视频播放策略
        interstitialAd.setVideoPlayPolicy(0);
        // Initial preload with no load listener; on success only listener.onLoad hears about it.
        load(null);
    }


    @Override
    public boolean isReady() {
        // True from onADReceive until the ad closes, the show times out or a load fails.
        return ready;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TX;
    }
}
