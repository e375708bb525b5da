/*
 * Entry point for the ad layer: five static factories each return a new wrapper for one ad format,
 * passing their arguments straight to its constructor, and initSdk starts up to four network SDKs
 * from one InitConfig. A network is started only when its app id is non-empty and its singleton
 * state shows it has not been started yet, so repeated initSdk calls skip networks that are
 * already running. The networks are handled in a fixed order: TT, GDT, KS, then AT.
 */
package com.zalvaza.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import ad.anythink.AtSdkState;
import ad.splash.TxSdkState;
import app.ad.kuaishou.KsSdkState;
import app.state.AppState;
import app.ad.data.AdUnit;
import sdk.ad.union.model.InitConfig;
import ad.toutiao.TTAdManagerHolder;
import app.base.log.Logger;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.zalvaza.ad.listener.BannerADListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.model.ADUnion;
import com.zalvaza.ad.zu.ZUBannerAD;
import com.zalvaza.ad.zu.ZUInterstitialAD;
import com.zalvaza.ad.zu.ZUNativeAD;
import com.zalvaza.ad.zu.ZURewardedVideoAD;
import com.zalvaza.ad.zu.ZUSplashAD;
import com.zalvaza.sdk.R;

import java.util.ArrayList;

/**
 * AD 相关
 *
 * @ClassName ZSADAgent
 */
public class ZSADAgent {
    /**
    * 创建 Banner 广告
    */
    public static ZUBannerAD createBannerAd(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int adIntervals, int left, int top, int width, int height, BannerADListener adListener) {
        // The banner constructor queues unit creation on the UI thread, so when this is called
        // from another thread the returned object may not have its units yet.
        return new ZUBannerAD(activity, config, adParams, adIntervals, left, top, width, height, adListener);
    }

    /**
     * 创建插屏广告
     */
    public static ZUInterstitialAD createInterstitialAd(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int width, int height, InterstitialADListener adListener) {
        return new ZUInterstitialAD(activity, config, adParams, width, height, adListener);
    }

    /**
     * 创建视频广告
     */
    public static ZURewardedVideoAD createRewardedVideoAd(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, RewardedVideoADListener adListener) {
        return new ZURewardedVideoAD(activity, config, adParams, adListener);
    }

    /**
     * 创建信息流广告
     */
    public static ZUNativeAD createNativeAd(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int left, int top, int width, int height, NativeADListener adListener) {
        return new ZUNativeAD(activity, config, adParams, left, top, width, height, adListener);
    }

    /**
     * 创建开屏广告
     */
    public static ZUSplashAD createSplashAd(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int width, int height, int fetchDelay, int maxShowTime, SplashADListener adListener) {
        return new ZUSplashAD(activity, config, adParams, width, height, fetchDelay, maxShowTime, adListener);
    }

    /**
     * 初始化sdk
     */
    public static void initSdk(Application app, InitConfig initConfig) {
        // Each network is only initialised when its SDK classes are on the classpath
        TTAdManagerHolder ttManager = TTAdManagerHolder.getInstance();
        String ttAppId = initConfig.ttAppId;
        // A non-null adManager is the TT done-marker, so a call that left it null, for example one
        // with an empty ttAppId, lets a later initSdk try again.
        if (ttManager.adManager == null && !TextUtils.isEmpty(ttAppId)) {
            boolean ttSdkPresent = true;
            // Catching Throwable treats any failure to load the class, not only its absence, as
            // the SDK being unavailable, and the network is then skipped silently.
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            } catch (Throwable e) {
                ttSdkPresent = false;
            }
            if (ttSdkPresent) {
                // AppState.debug drives this SDK's debug flag, while the KS setup below always
                // passes debug(false).
                ttManager.adManager = TTAdSdk.init(app,
                        new TTAdConfig.Builder().appId(ttAppId).useTextureView(true)
                        .appName(app.getResources().getString(R.string.app_name)).titleBarTheme(1)
                        .allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(AppState.debug)
                        .directDownloadNetworkType(4, 1).supportMultiProcess(true).needClearTaskReset().build());
            }
        }

        TxSdkState gdtManager = TxSdkState.getInstance();
        String gdtAppId = initConfig.gdtAppId;
        if (!gdtManager.initialized && !TextUtils.isEmpty(gdtAppId)) {
            boolean gdtSdkPresent = true;
            try {
                Class.forName("com.qq.e.comm.managers.GDTADManager");
            } catch (Throwable e) {
                gdtSdkPresent = false;
            }
            if (gdtSdkPresent) {
                // initialized takes the boolean that initWith returns, so a false result leaves
                // the flag clear and the next initSdk call retries.
                gdtManager.initialized = GDTADManager.getInstance().initWith(app, gdtAppId);
            }
        }

        KsSdkState ksManager = KsSdkState.getInstance();
        String ksAppId = initConfig.ksAppId;
        if (!ksManager.initialized && !TextUtils.isEmpty(ksAppId)) {
            Logger.log("ZSManager initKS");
            boolean ksSdkPresent = true;
            try {
                Class.forName("com.kwad.sdk.api.KsAdSDK");
            } catch (Throwable e) {
                ksSdkPresent = false;
            }
            if (ksSdkPresent) {
                // As with GDT, a false return from KsAdSDK.init leaves the flag clear, so a later
                // call retries.
                ksManager.initialized = KsAdSDK.init(app,
                        new SdkConfig.Builder().appId(ksAppId)
                        .appName(app.getResources().getString(R.string.app_name)).showNotification(true)
                        .debug(false).build());
            }
        }

        AtSdkState atManager = AtSdkState.getInstance();
        String atAppId = initConfig.atAppId;
        String atAppKey = initConfig.atAppKey;
        // Only atAppId is tested; atAppKey is passed on even when empty.
        if (!atManager.initialized && !TextUtils.isEmpty(atAppId)) {
            try {
                Class.forName("com.anythink.core.api.ATSDK");
            } catch (Throwable e) {
                // This return leaves initSdk entirely. It skips nothing now because AT is handled
                // last, but any block placed after this one would not run when the class is
                // missing.
                return;
            }
            ATSDK.init(app, atAppId, atAppKey);
            // The flag is set without checking any result from ATSDK.init, so later initSdk calls
            // skip AT once this line is reached.
            atManager.initialized = true;
        }
    }
}
