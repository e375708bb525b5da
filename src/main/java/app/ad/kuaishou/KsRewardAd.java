/*
 * Wraps the Kuaishou rewarded video ad, leaving load results to KsRewardLoadListener and playback
 * events to KsRewardInteractionListener, which both update this object's public fields. init
 * builds the scene and play config only when the Kuaishou SDK is initialized and a code id is set,
 * then preloads. load reports readiness or sets loading and requests an ad. show posts a 2-second
 * timeout that the interaction listener cancels on play start or play error.
 */
package app.ad.kuaishou;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseRewardedVideoAd;

/**
 * 快手 激励视频
 */
public class KsRewardAd extends BaseRewardedVideoAd {

    //广告对象
    public KsRewardVideoAd rewardVideoAd;
    //加载中
    public boolean loading;
    //是否获取奖励
    public boolean rewarded;
    //广告位对象
    public KsScene scene;
    //广告播放配置
    public KsVideoPlayConfig playConfig;
    //广告加载监听
    public ADLoadListener loadListener;

    //构造函数
    public KsRewardAd(Activity activity, String codeId, RewardedVideoADListener listener) {
        super(activity, codeId, listener);
        loading = false;
        //初始化
        init();
    }

    //判断广告视频是否可用
    @Override
    public boolean isReady() {
        if (rewardVideoAd == null) {
            return false;
        }
        // Readiness comes from the SDK's isAdEnable, so a loaded ad can stop being ready without
        // any callback here.
        return rewardVideoAd.isAdEnable();
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.KS;
    }

    //初始化
    public void init() {
        KsSdkState sdkState = KsSdkState.getInstance();
        KsLoadManager loadManager = sdkState.initialized ? KsAdSDK.getLoadManager() : null;
        if (loadManager == null) {
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        //广告位信息
        scene = new KsScene.Builder(Long.parseLong(codeId)).build();
        //播放屏幕方向
        Configuration configuration = activity.getResources().getConfiguration();
        // Orientation is read once in init; a later rotation does not change playConfig.
        boolean showLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        //配置对象
        playConfig = new KsVideoPlayConfig.Builder().showLandscape(showLandscape).build();
        //加载广告
        load(null);
    }

    //加载广告，listener为广告加载结果监听
    @Override
    public void load(ADLoadListener listener) {
        loadListener = listener;
        //未初始化
        if (scene == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        //已预加载
        if (isReady()) {
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }
        //加载中
        if (loading) {
            return;
        }
        //预加载
        loading = true;
        //释放广告
        rewardVideoAd = null;
        KsSdkState sdkState = KsSdkState.getInstance();
        // Not null here, because scene is set only after init found an initialized SDK and a load
        // manager.
        KsLoadManager loadManager = sdkState.initialized ? KsAdSDK.getLoadManager() : null;
        loadManager.loadRewardVideoAd(scene, new KsRewardLoadListener(this));
    }

    //展示结果超时
    public Handler handler = new Handler();
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Dropping the ad makes isReady false, so the next load requests a new one.
            rewardVideoAd = null;
            //广告展示失败
            if (listener != null) {
                listener.showFail();
            }
        }
    };

    //展示激励视频广告
    @Override
    public void show() {
        if (isReady()) {
            //展示结果回调超时
            handler.postDelayed(timeoutTask, 2000);
            //展示
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
        } else {
            if (listener != null) {
                listener.showFail();
            }
        }
    }
}
