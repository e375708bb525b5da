package com.zalvaza.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.base.log.Logger;
import app.ad.data.AdUnit;
import app.bitmap.OaidListener;
import app.adcache.SdkManager;
import app.adcache.X5PreInitCallback;
import app.adcache.ActivityTracker;
import app.state.AppState;
import app.params.AppParams;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.QbSdk;
import com.zalvaza.ad.ZSADAgent;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.zu.ZUSplashAD;
import com.zalvaza.sdk.manager.ZSSdkConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * @Description: app初始化代理类
 */
public class ZSSdkAgent {

    /**
     * Attach at Application context
     * 在Application的attachBaseContext方法中调用
     *
     * @param appContext application context
     */
    public static void attachBaseContext(Context appContext) {
        SdkManager sdkManager = SdkManager.getInstance();
        try {
            // Failures are swallowed so that attaching never crashes the app's attachBaseContext.
            JLibrary.InitEntry(appContext);
        } catch (Exception e) {
            // 初始化失败时忽略
        }
        // The flag is set even when JLibrary.InitEntry throws, so it records that the method ran,
        // not that the library started.
        sdkManager.attached = true;
    }

    /**
     * Init SDK with config info
     * 初始化SDK,在Application的onCreate方法调用
     *
     * @param application application instance
     * @param sdkConfig   SDK config instance
     */
    public static void initSdk(Application application, ZSSdkConfig sdkConfig) {
        SdkManager sdkManager = SdkManager.getInstance();
        // This only warns and does not stop. Initialization goes on even if attachBaseContext was
        // never called, and only later steps depend on that call having happened.
        if (!sdkManager.attached) {
            Logger.warn("\u8bf7\u5148\u8c03\u7528attachBaseContext\u65b9\u6cd5\uff0c\u5426\u5219\u8c03\u7528\u767b\u5f55\u65b9\u6cd5\u4f1a\u5931\u8d25");
        }
        if (sdkConfig != null) {
            AppParams.appId = sdkConfig.getAppId();
            AppParams.secret = sdkConfig.getSecret();
            AppParams.channel = sdkConfig.getChannel();
            AppState.debug = sdkConfig.isDebug();
        }
        sdkManager.application = application;
        // 未通过配置传入的参数从AndroidManifest的meta-data读取
        try {
            // metaData stays null when the app declares none; then nothing is read and the checks
            // below report the missing values.
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Values passed in through the config take priority. The manifest is read only for
            // fields that are still null or empty. Because AppParams is static, a value left over
            // from an earlier call also counts as set.
            if (applicationInfo.metaData != null) {
                if (TextUtils.isEmpty(AppParams.appId)) {
                    AppParams.appId = applicationInfo.metaData.getString("ZS_APP_ID");
                }
                if (TextUtils.isEmpty(AppParams.channel)) {
                    AppParams.channel = applicationInfo.metaData.getString("ZS_APP_CHANNEL");
                }
                if (TextUtils.isEmpty(AppParams.secret)) {
                    AppParams.secret = applicationInfo.metaData.getString("ZS_APP_SECRET");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only appId and channel are required. If either is empty, the whole initialization below
        // is skipped and initialized stays false. A missing secret only produces a warning and the
        // SDK still starts.
        if (TextUtils.isEmpty(AppParams.appId)) {
            Logger.error("ZS_APP_ID\u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(AppParams.channel)) {
            Logger.error("ZS_APP_CHANNEL\u4e3a\u7a7a");
        } else {
            if (TextUtils.isEmpty(AppParams.secret)) {
                Logger.warn("ZS_APP_SECRET\u4e3a\u7a7a\uff0c\u53ef\u80fd\u5f71\u54cd\u6570\u636e\u83b7\u53d6");
            }
            try {
                // A failure in the device identifier SDK is caught here and does not stop the rest
                // of initialization.
                MdidSdkHelper.InitSdk(application, true, new OaidListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.info("initX5");
            // X5 setup is handed a callback that holds sdkManager, so its result is reported back
            // through the shared manager.
            QbSdk.initX5Environment(application, new X5PreInitCallback(sdkManager));
            Logger.info("initImageLoader");
            // Images are cached both in memory and on disk by default for every display call that
            // does not supply its own options.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(application)
                    .defaultDisplayImageOptions(options).build();
            // ImageLoader is a process-wide singleton, and this configures it for the whole app.
            ImageLoader.getInstance().init(configuration);
            // The config is loaded with analytics false here. afterPermission, a retry and the
            // game's load result pass true, which starts the analytics services too.
            sdkManager.loadConfig(false);
            // The tracker is registered after loadConfig, so activity callbacks start only once
            // every setup step above has run.
            application.registerActivityLifecycleCallbacks(new ActivityTracker(sdkManager));
            // This is set last, and only on the branch where appId and channel are present. Any
            // exception thrown by the steps above leaves it false.
            sdkManager.initialized = true;
        }
    }

    /**
     * Init SDK with AndroidManifest info
     * 初始化SDK,在Application的onCreate方法调用
     *
     * @param application application instance
     */
    public static void initSdk(Application application) {
        // Passing null config makes every value come from the AndroidManifest meta-data.
        ZSSdkAgent.initSdk(application, null);
    }

    /**
     * 权限申请后,请自行调用此方法继续初始化SDK
     */
    public static void afterPermission() {
        SdkManager sdkManager = SdkManager.getInstance();
        // If the config has already arrived, initialization continues straight away. Otherwise the
        // config is loaded again with true, so initialization can go on once it arrives.
        if (sdkManager.configLoaded) {
            sdkManager.initSdk(true);
        } else {
            sdkManager.loadConfig(true);
        }
    }

    /**
     * Set App init result listener.
     * 设置用于监听应用初始化结果的监听器
     *
     * @param callback The Callback that you want to set
     */
    public static void setSdkResult(SdkResult callback) {
        SdkManager sdkManager = SdkManager.getInstance();
        // Only one result callback is kept. Setting a new one replaces the old one, and passing
        // null clears it.
        sdkManager.initCallback = callback;
        // A callback set after the SDK is already ready would miss the event, so it is called at
        // once. It is also stored, so it can still be called from inside SdkManager.
        if (sdkManager.isSdkReady() && callback != null) {
            callback.onResult();
        }
    }

    /**
     * Set game load result listener.
     *
     * @param callback The Callback that you want to set
     */
    public static void setGameLoad(GameLoadResult callback) {
        // There is a single slot for this callback, so a later call replaces the earlier listener.
        SdkManager.getInstance().gameLoadCallback = callback;
    }

    /**
     * Set authorize hook listener.
     *
     * @param callback The Callback that you want to set
     */
    public static void setAuthorize(Authorize callback) {
        // There is a single slot for this callback, so a later call replaces the earlier hook.
        SdkManager.getInstance().authorizeCallback = callback;
    }

    /**
     * Register one {@link JAVAEvalCallback}
     *
     * @param callback The Callback that you want to set
     */
    public static void onJAVAEvent(JAVAEvalCallback callback) {
        // Callbacks are kept in a list, so registering the same instance twice adds it twice.
        SdkManager.getInstance().javaCallbacks.add(callback);
    }

    /**
     * Register one {@link JSEvalCallback}
     *
     * @param callback The Callback that you want to set
     */
    public static void onJSEvent(JSEvalCallback callback) {
        // Callbacks are kept in a list, so registering the same instance twice adds it twice.
        SdkManager.getInstance().jsCallbacks.add(callback);
    }

    /**
     * Unregister one {@link JAVAEvalCallback}
     *
     * @param callback The Callback that you want to remove
     */
    public static void offJAVAEvent(JAVAEvalCallback callback) {
        // remove drops only one matching entry, so an instance added twice must be removed twice.
        SdkManager.getInstance().javaCallbacks.remove(callback);
    }

    /**
     * Unregister one {@link JSEvalCallback}
     *
     * @param callback The Callback that you want to remove
     */
    public static void offJSEvent(JSEvalCallback callback) {
        // remove drops only one matching entry, so an instance added twice must be removed twice.
        SdkManager.getInstance().jsCallbacks.remove(callback);
    }

    /**
     * Create a splash ad.
     *
     * @param adUnitId            广告id
     * @param viewWidth           广告图片宽度
     * @param viewHeight          广告图片高度
     * @param fetchDelay          广告拉取超时时间(ms)
     * @param maxShowTime         广告最大展示时间(ms)
     * @param splashADListener    回调监听
     */
    public static ZUSplashAD createSplashAd(String adUnitId, int viewWidth, int viewHeight, int fetchDelay, int maxShowTime, SplashADListener splashADListener) {

        if (splashADListener == null) {
            Logger.warn("here==========");
        }

        ZUSplashAD zuSplashAD = null;

        // While the SDK is not ready, no ad is built and the method returns null.
        if (!SdkManager.getInstance().isSdkReady()) {
            Logger.error("请先初始化SDK");
        } else {
            ArrayList<AdUnit> adUnits;
            adUnits = new ArrayList<>();
            for (int i = 0; i < AppParams.splashUnits.size(); i++) {
                AdUnit adUnit = AppParams.splashUnits.get(i);
                // An empty adUnitId matches every configured unit, so passing "" collects all
                // splash candidates rather than a single one.
                if (adUnit.label.equals(adUnitId) || "".equals(adUnitId)) {
                    // 跳过平台和广告位都相同的重复项
                    boolean isExist = false;
                    for (int j = 0; j < adUnits.size(); j++) {
                        // The placement id is compared by content.
                        if (adUnit.union == adUnits.get(j).union) {
                            if (adUnit.adId.equals(adUnits.get(j).adId)) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (!isExist) {
                        adUnits.add(adUnit);
                    }
                }
            }

            // When no configured unit matches adUnitId, the method logs an error and returns null
            // instead of throwing.
            if (adUnits.size() == 0) {
                Logger.error("开屏广告的adUnitId错误");
            } else {
                // The ad is built on the activity stored in SdkManager, so an activity must
                // already have been recorded there.
                zuSplashAD = ZSADAgent.createSplashAd(
                        SdkManager.getInstance().activity,
                        AppParams.splashAdConfig,
                        adUnits,
                        viewWidth, viewHeight,
                        fetchDelay,
                        maxShowTime,
                        splashADListener);
            }
        }

        // The result is null whenever the SDK is not ready or no unit matched, so callers must
        // check for null.
        return zuSplashAD;
    }


    /**
     * Authorize result listener
     */
    public interface AuthorizeResult {
        /**
         * Authorize
         *
         * @param error result id
         * @param desc  result description
         */
        void result(int error, String desc);
    }

    /**
     * Authorize listener
     * plugin listener
     */
    public interface Authorize {
        /**
         * plugin authorize
         *
         * @param type   authorize type
         * @param result result listener
         */
        void onAuthorize(String type, AuthorizeResult result);
    }

    /**
     * Game load result listener
     */
    public interface GameLoadResult {
        /**
         * Game load result
         */
        void onResult();
    }

    public interface SdkResult {
        void onResult();
    }

    /**
     * 此接口是SDK给到JS交互的接口，但实现地方在Java层，主要用于处理JS事件
     */
    public interface JSEvalCallback {
        /**
         * onCallJS
         *
         * @param jsCode json string with jscode information
         */
        void onCallJS(String jsCode);
    }

    /**
     * 此接口是SDK给到Java交互的接口，用于回调触发,发起到js层对应方法
     */
    public interface JAVAEvalCallback {

        /**
         * 由原生回调JS环境api
         *
         * @param nativeId
         * @param nativeShow
         */
        void nativeAdShow(int nativeId, boolean nativeShow);

        /**
         *  由原生回调JS环境api
         * @param bannerId
         * @param bannerShow
         */
        void bannerAdShow(int bannerId, boolean bannerShow);

        /**
         * 由原生回调JS环境api
         *
         * @param interstitialAdUnitId
         * @param interstitialShow
         */
        void interstitialAdShow(String interstitialAdUnitId, boolean interstitialShow);

        /**
         * 由原生回调JS环境api
         *
         * @param interstitialAdUnitId
         * @param interstitialLoad
         */
        void interstitialAdLoad(String interstitialAdUnitId, boolean interstitialLoad);

        /**
         * 由原生回调JS环境api
         *
         * @param rewardedVideoAdUnitId
         * @param rewardedVideoLoad
         */
        void rewardedVideoAdLoad(String rewardedVideoAdUnitId, boolean rewardedVideoLoad);

        /**
         * 由原生回调JS环境api
         *
         * @param rewardedVideoAdUnitId
         * @param rewardedVideoShow
         */
        void rewardedVideoAdShow(String rewardedVideoAdUnitId, boolean rewardedVideoShow);

        /**
         * 由原生回调JS环境api
         *
         * @param nativeId
         */
        void onNativeAdLoad(int nativeId);

        /**
         * 由原生回调JS环境api
         *
         * @param nativeId
         * @param code
         * @param message
         */
        void onNativeAdError(int nativeId, int code, String message);

        /**
         * 由原生回调JS环境api
         *
         * @param nativeId
         * @param width
         * @param height
         */
        void onNativeAdResize(int nativeId, int width, int height);

        /**
         * 由原生回调JS环境api
         *
         * @param interstitialAdUnitId
         */
        void onInterstitialAdLoad(String interstitialAdUnitId);

        /**
         * 由原生回调JS环境api
         *
         * @param interstitialAdUnitId
         * @param code
         * @param message
         */
        void onInterstitialAdError(String interstitialAdUnitId, int code, String message);

        /**
         * 由原生回调JS环境api
         *
         * @param interstitialAdUnitId
         */
        void onInterstitialAdClose(String interstitialAdUnitId);

        /**
         * 由原生回调JS环境api
         *
         * @param rewardedVideoAdUnitId
         */
        void onRewardedVideoAdLoad(String rewardedVideoAdUnitId);

        /**
         * 由原生回调JS环境api
         *
         * @param rewardedVideoAdUnitId
         * @param code
         * @param message
         */
        void onRewardedVideoAdError(String rewardedVideoAdUnitId, int code, String message);

        /**
         * 由原生回调JS环境api
         *
         * @param rewardedVideoAdUnitId
         * @param isVideoAdComplete
         */
        void onRewardedVideoAdClose(String rewardedVideoAdUnitId, boolean isVideoAdComplete);

        /**
         * 由原生回调JS环境api
         *
         * @param bannerId
         */
        void onBannerAdLoad(int bannerId);

        /**
         * 由原生回调JS环境api
         *
         * @param bannerId
         * @param code
         * @param message
         */
        void onBannerAdError(int bannerId, int code, String message);

        /**
         * 由原生回调JS环境api
         *
         * @param bannerId
         * @param width
         * @param height
         */
        void onBannerAdResize(int bannerId, int width, int height);

        /**
         * Plugin authorize result
         *
         * @param type              authorize type
         * @param result            the authorize result
         * @param authorizeAuthCode plugin authorize verify code
         * @param header            authorize common information
         */
        void onAuthorize(String type, int result, String authorizeAuthCode, String header);

        /**
         * 实名认证的回调事件
         *
         * @param data 认证结果数据
         */
        void onLogin(Map<String, String> data);

        /**
         * 退出时遇到需要提醒防沉迷的时间
         */
        void onHide();

        /**
         * 填写实名信息提交时遇到未成年的疲劳提醒
         */
        void onShow();

        /**
         * 获取剪切板的的内容
         *
         * @param clip
         */
        void onClipBoardData(String clip);

        /**
         * 跟游戏中心的交互回调
         *
         * @param listenerType
         * @param data
         */
        void onMiriTraListener(int listenerType, int data);

        /**
         * 跟游戏中心的交互回调
         *
         * @param type
         * @param data
         */
        void onMiriTraData(int type, String data);

        /**
         * sdk监听网络状态的回调
         *
         * @param connected
         * @param typeName
         */
        void onNetworkStatusChange(boolean connected, String typeName);

        /**
         * 游戏加载日志回调结果
         */
        void gameLoadResult();

    }
}
