/*
 * Exposes static methods to a WebView's JavaScript through @JavascriptInterface, so page script
 * can start install-attribution trackers, create and show ads, report account, payment and custom
 * events, share, use the clipboard, show dialogs and read device data. Most calls first check
 * SdkManager's initialized or isSdkReady flag, and when it is false they log and return a neutral
 * value. Ads are cached in AdCacheManager: banners and native ads sit in lists whose positions
 * become the ids returned to JS, while interstitials and rewarded videos sit in maps keyed by the
 * label JS passed. Event reporters send to each backend whose static enabled flag is set, and
 * activeEvent sets several of those flags. Results that need UI-thread work or a network round
 * trip come back through sdkManager.evalCallback rather than as return values.
 */
package com.zalvaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.base.log.Logger;
import vendor.common.applog.TeaAgent;
import vendor.common.applog.TeaConfig;
import vendor.common.applog.core.EventDispatcher;
import vendor.common.applog.core.TeaCore;
import vendor.common.applog.store.ConfigStore;
import vendor.common.applog.store.DeviceStore;
import vendor.common.applog.setup.SdkSetup;
import vendor.common.applog.lifecycle.LifecycleTracker;
import vendor.common.applog.sink.EventSink;
import vendor.common.applog.util.Crash;
import vendor.common.applog.util.RuntimeFlags;
import app.ad.data.AdUnit;
import app.channel.ChannelParams;
import app.init.OceanEngineFlag;
import app.init.GdtActionFlag;
import app.init.PapInitializer;
import app.init.OaidProvider;
import app.init.TurboFlag;
import app.init.StatReporter;
import app.adcache.SdkManager;
import app.adcache.AdCacheManager;
import app.adcache.AuthorizeResultForwarder;
import app.params.AppParams;
import app.settings.AppConfig;
import app.state.AppState;
import app.bitmap.LocalStorage;
import app.bitmap.DeviceUtils;
import app.analytics.PropertyUtils;
import app.analytics.TalkingDataFlag;
import app.analytics.TrackingFlag;
import app.ads.AdEventRelay;
import app.weixin.WeiXinAuthTask;
import app.weixin.WeiXinTextShareTask;
import app.weixin.WeiXinImageShareTask;
import app.config.RemoteConfig;
import miritra.api.BridgeCallback;
import miritra.api.GamePortalCallback;
import miritra.bridge.GameDownloadHandler;
import miritra.bridge.GameListHandler;
import miritra.bridge.MiriTraManager;

import com.alibaba.fastjson.JSON;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.xunmeng.pap.action.PAPActionHelper;
import com.zalvaza.ad.ZSADAgent;
import com.zalvaza.ad.zu.ZUBannerAD;
import com.zalvaza.ad.zu.ZUInterstitialAD;
import com.zalvaza.ad.zu.ZUNativeAD;
import com.zalvaza.ad.zu.ZURewardedVideoAD;
import com.zalvaza.miritra.model.ZSGameInfo;
import com.zalvaza.sdk.authorize.WeiXin;
import com.zalvaza.sdk.report.Bugly;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给JS提供API的类
 */
public class ZSJSBridge {
    // SDK版本号
    public static final int SDK_VERSION = 1;
    // 缓存的系统信息
    public static HashMap<String, Object> mSystemInfo = new HashMap<>();

    /**
     * 激活上报，按DMP渠道初始化对应的SDK
     */
    @JavascriptInterface
    public static void activeEvent() {
        // Starts at most one attribution backend per call, chosen by AppParams.reportChannel.
        // Codes 1, 2, 3, 4 and 7 have branches; 5, 6 and any other value fall to default and start
        // nothing.
        Application application = SdkManager.getInstance().application;
        int appMarket = AppParams.reportChannel;
        ChannelParams channelParams = AppParams.channelParams;
        String channel = AppParams.channel;
        // Captured once here, so a later setEnableDebug call does not change the debug mode of a
        // backend that has already started.
        boolean isDebug = AppState.debug;

        switch (appMarket) {
            case 1: {
                // 字节初始化
                String appId = channelParams.oceanEngineId;
                // OceanEngineFlag makes this branch run once per process. An empty oceanEngineId
                // leaves the flag false, and customEvent, payEvent and registerEvent then skip
                // TeaAgent entirely.
                if (!OceanEngineFlag.enabled && !TextUtils.isEmpty(appId)) {
                    TeaConfig config = new TeaConfig(appId, channel);
                    SdkSetup.setMode(0);
                    TeaAgent.setDebug(isDebug);
                    config.autoTrack = true; // 开启全埋点事件
                    // The labelled block lets the duplicate check jump past all the wiring
                    // straight to setting the flag.
                    initTracker:
                    {
                        // 非主线程只上报错误，重复初始化则跳过
                        if (!Crash.skipChecks && Looper.myLooper() != Looper.getMainLooper()) {
                            // A wrong-thread call is only reported and setup then continues; on
                            // that path the Init Twice test is never reached. When
                            // Crash.skipChecks is true the thread test is skipped and only the
                            // duplicate test runs.
                            Crash.report(new RuntimeException("Wrong thread!"));
                        } else if (TeaAgent.configStore != null) {
                            // TeaAgent.configStore is assigned near the end of this block, so a
                            // non-null value means an earlier call already wired the core.
                            Crash.report(new RuntimeException("Init Twice!"));
                            break initTracker;
                        }
                        // The start time feeds the bav2b_sdk_init_cost event below, which measures
                        // how long the wiring took.
                        long startTime = System.currentTimeMillis();
                        Application applicationContext = (Application) application.getApplicationContext();
                        TeaCore core = TeaCore.getInstance();
                        ConfigStore configStore = new ConfigStore(applicationContext, config);
                        DeviceStore deviceStore = new DeviceStore(applicationContext, configStore);
                        LifecycleTracker lifecycleTracker = new LifecycleTracker(null);
                        // Every core field is set before the worker handler exists and message 1
                        // is posted, so the worker thread starts with a fully wired core.
                        core.application = applicationContext;
                        core.eventSink = new EventSink(applicationContext, deviceStore, configStore);
                        core.configStore = configStore;
                        core.deviceStore = deviceStore;
                        core.dispatcher = new EventDispatcher(deviceStore, configStore);
                        // The lifecycle tracker is built with a null argument and registered on
                        // the application, so it sees activity events from this point on.
                        core.application.registerActivityLifecycleCallbacks(lifecycleTracker);
                        HandlerThread thread = new HandlerThread("bd_tracker_w");
                        thread.start();
                        // The Handler uses TeaCore as its Handler.Callback and the bd_tracker_w
                        // thread's looper, so message 1 and any later messages are handled by
                        // TeaCore off the main thread.
                        core.handler = new Handler(thread.getLooper(), core);
                        core.handler.sendEmptyMessage(1);
                        // Any mode other than 0 turns RuntimeFlags on; setMode(0) above runs
                        // before the store is built.
                        RuntimeFlags.enabled = configStore.getMode() != 0;
                        // Assigned last among the setup steps; this is the marker a second call
                        // tests in its Init Twice check.
                        TeaAgent.configStore = configStore;
                        TeaAgent.deviceStore = deviceStore;
                        try {
                            JSONObject costParams = new JSONObject();
                            // Elapsed wall time in milliseconds: a setup that began at 1000 and
                            // reaches here at 1035 reports a duration of 35.
                            costParams.put("duration", System.currentTimeMillis() - startTime);
                            TeaAgent.onEvent("bav2b_sdk_init_cost", costParams);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("TeaLog", "Inited", null);
                    }
                    // Also reached through the Init Twice break, so the flag ends up true on that
                    // path too.
                    OceanEngineFlag.enabled = true;
                }
                break;
            }
            case 2: {
                // 快手初始化
                String appId = channelParams.turboAppId;
                String appName = channelParams.turboAppName;
                // Both the id and the name must be non-empty, and TurboFlag stops a second init on
                // a repeated activeEvent call.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName) && !TurboFlag.enabled) {
                    // The OAID proxy, channel and debug switch go into the config before
                    // TurboAgent.init is called with it.
                    TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(application)
                            .setAppId(appId)
                            .setAppName(appName)
                            .setAppChannel(channel)
                            .setOAIDProxy(new OaidProvider())
                            .setEnableDebug(isDebug)
                            .build();
                    TurboAgent.init(turboConfig);
                    TurboFlag.enabled = true;
                }
            }
            break;
            case 3: {
                // 广点通初始化
                String appId = channelParams.gdtActionSecretId;
                String appSecret = channelParams.gdtActionSecretKey;
                // The id and key only gate this step and are not passed on here. Once the flag is
                // set, loginEvent and registerEvent also report to ActionUtils.
                if (!GdtActionFlag.enabled && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                    GDTAction.logAction("START_APP");
                    GdtActionFlag.enabled = true;
                }
            }
            break;
            case 4: {
                // 拼多多初始化
                String appId = channelParams.pddAppPmId;
                String appSecret = channelParams.pddSecretKey;
                // This branch has no flag or empty-value check, so each activeEvent call with
                // channel 4 calls PapInitializer.init again with whatever values are configured.
                PapInitializer.init(application, appId, appSecret, isDebug);
            }
            break;
            case 7: {
                // 拼多多原包初始化
                String statChannel = "default";
                // Values come from app resources instead of channelParams. A positive id starts
                // PapInitializer and keeps the stat channel default; zero or a negative id skips
                // it and switches the stat channel to 312.
                int pddPMId = application.getResources().getInteger(R.integer.pdd_app_pm_id);
                if (pddPMId > 0) {
                    String papSecret = application.getResources().getString(R.string.pdd_secret_key);
                    PapInitializer.init(application, String.valueOf(pddPMId), papSecret, isDebug);
                } else {
                    statChannel = "312";
                }
                String appId = channelParams.yywAppId;
                // Runs in both sub-cases, so StatReporter always starts for channel 7, whatever
                // happened with the resource id.
                StatReporter.init(application, appId, statChannel);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取用户信息
     * @param platform 平台类型，如weixin
     * @param state 回传给授权回调的参数
     */
    @JavascriptInterface
    public static void authorize(String platform, String state) {
        // Routes a login authorisation request by platform. The state string travels with the
        // request and is handed back with the result.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        // For weixin nothing is sent back to JS when checkAvailable returns anything other than
        // ERR_OK.
        if ("weixin".equals(platform)) {
            Activity activity = sdkManager.activity;
            WeiXin.ErrType errType = WeiXin.checkAvailable();
            if (errType == WeiXin.ErrType.ERR_OK) {
                Logger.info("WeiXin sendAuth");
                // The auth request is posted to the UI thread because JS bridge calls arrive on a
                // background thread.
                activity.runOnUiThread(new WeiXinAuthTask(state));
            }
        } else {
            ZSSdkAgent.Authorize authorizeListener = sdkManager.authorizeCallback;
            if (authorizeListener == null) {
                // When no host app has registered a custom authorize handler, JS receives code -1
                // with the same state it passed in.
                sdkManager.evalCallback.onAuthorize(platform, -1, "没有自定义授权", state);
                return;
            }
            // The forwarder holds the platform and state, so the host's later result can be
            // reported to JS with both of them attached.
            authorizeListener.onAuthorize(platform, new AuthorizeResultForwarder(sdkManager, platform, state));
        }
    }

    /**
     * Starts a download task for one game from the cached portal list. It checks the user id,
     * refuses ids already running, allows at most three running tasks, and then posts a click log
     * whose response goes to GameDownloadHandler.
     */
    @JavascriptInterface
    public static void clickMiriTra(String userId, int id) {
        if (!SdkManager.getInstance().initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        // The userId is stored before it is checked, so an empty argument overwrites any earlier
        // id and then fails the check below.
        MiriTraManager.getInstance().userId = userId;
        Activity activity = SdkManager.getInstance().activity;
        // Each failure path reports code -1 with the game id to JS; the reason text is logged by
        // the caller and not forwarded.
        BridgeCallback bridgeCallback = new BridgeCallback() {
            @Override
            public void onFail(int id, String reason) {
                SdkManager.getInstance().evalCallback.onMiriTraListener(id, -1);
            }
        };
        MiriTraManager miriTraManager = MiriTraManager.getInstance();
        if (TextUtils.isEmpty(miriTraManager.userId)) {
            Logger.error("请先设置userId");
            bridgeCallback.onFail(id, "请先设置userId");
        } else if (miriTraManager.gameIds.contains(id)) {
            Logger.error("任务正在进行中");
            bridgeCallback.onFail(id, "任务正在进行中");
        } else {
            // With ids 1, 2 and 3 running, size is 3 and a fourth id goes straight to the
            // maximum-task failure below.
            if (miriTraManager.gameIds.size() < 3) {
                // 取列表中最后一个id相同的游戏
                ZSGameInfo gameInfo = null;
                // There is no break, so for a list holding ids [5, 7, 5] and a request for 5,
                // gameInfo ends as the third entry.
                for (ZSGameInfo info : miriTraManager.gameList) {
                    if (info.getId() == id) {
                        gameInfo = info;
                    }
                }
                if (gameInfo == null) {
                    Logger.error("请确认id是否正确");
                    bridgeCallback.onFail(id, "请确认id是否正确");
                    return;
                }
                // The id is marked as running before the request goes out, so a second click made
                // during the request is refused by the contains check.
                miriTraManager.gameIds.add(id);
                Application application = miriTraManager.application;
                String portalUserId = miriTraManager.userId;
                String apkId = miriTraManager.appId;
                String channel = miriTraManager.channel;
                GameDownloadHandler gameDownloadHandler = new GameDownloadHandler(miriTraManager, bridgeCallback, id,
                        activity, gameInfo);
                JSONObject params = new JSONObject();
                try {
                    params.put("apk_id", apkId);
                    params.put("channel", channel);
                    params.put("user_id", portalUserId);
                    params.put("link_id", String.valueOf(id));
                    // Unix time in whole seconds, sent as a string; 1700000000123 ms becomes
                    // "1700000000".
                    params.put("timestamp", String.valueOf(new Date().getTime() / 1000L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is signed with AppConfig.secret, and the download handler receives
                // the server reply together with the chosen gameInfo and activity.
                Logger.post(application, "https://apkadmin.example/api/apk_ad/click_log", params, AppConfig.secret,
                        gameDownloadHandler);
                return;
            }
            Logger.error("超过最大任务数");
            bridgeCallback.onFail(id, "超过最大任务数");
        }
    }

    /**
     * 创建Banner广告
     * @return Banner的索引，失败返回-1
     */
    @JavascriptInterface
    public static int createBannerAd(String adUnitId, int x, int y, int width, int height, int intervalSeconds) {
        // Returns the banner's position in the cached list, which JS then passes to show, hide and
        // setBannerAdPosition.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (!SdkManager.getInstance().isSdkReady()) {
            Logger.error("请先初始化SDK");
            return -1;
        }
        // The new ad is appended at this position, so with two banners already cached the id
        // returned is 2.
        int index = adCacheManager.bannerAds.size();
        ArrayList<AdUnit> adUnits = new ArrayList<>();
        for (int i = 0; i < AppParams.bannerUnits.size(); i++) {
            AdUnit adUnit = AppParams.bannerUnits.get(i);
            // An empty adUnitId matches every configured banner unit, and a non-empty one matches
            // units whose label is equal to it.
            if (adUnit.label.equals(adUnitId) || "".equals(adUnitId)) {
                // 跳过平台与广告位都相同的重复配置
                boolean duplicate = false;
                for (int j = 0; j < adUnits.size(); j++) {
                    // Two entries count as one only when both the union value and adId match; the
                    // same adId under a different union is kept as a separate unit.
                    if (adUnit.union == adUnits.get(j).union && adUnit.adId.equals(adUnits.get(j).adId)) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    adUnits.add(adUnit);
                }
            }
        }
        if (adUnits.size() == 0) {
            Logger.error("Banner广告的adUnitId错误");
            return -1;
        }
        // AdEventRelay's first argument marks the ad kind for event forwarding: 1 here, 2 for
        // interstitial, 3 for rewarded video and 4 for native. Banners and native ads are tagged
        // with the list index, the other two with the label.
        ZUBannerAD zuBannerAD = ZSADAgent.createBannerAd(SdkManager.getInstance().activity, AppParams.bannerAdConfig,
                adUnits, intervalSeconds, x, y, width, height, new AdEventRelay(1, index));
        adCacheManager.bannerAds.add(zuBannerAD);
        return index;
    }

    /**
     * 创建插屏广告
     */
    @Deprecated
    @JavascriptInterface
    public static boolean createInterstitialAd(String adUnitId) {
        // Converts the screen width to density-independent units, for example 1080 px at density
        // 3.0 gives 360, and gets the height from DeviceUtils, then hands off to the
        // three-argument overload.
        SdkManager sdkManager = SdkManager.getInstance();
        Resources resources = sdkManager.activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = (int) (dm.widthPixels / dm.density);// 使用输出设备的宽度
        int height = DeviceUtils.getScreenHeightDp(sdkManager.activity);
        return createInterstitialAd(adUnitId, width, height);
    }

    /**
     * 创建原生信息流广告
     * @return 原生广告的索引，失败返回-1
     */
    @JavascriptInterface
    public static int createNativeAd(String adUnitId, int x, int y, int width, int height) {
        // Same unit filtering and index scheme as createBannerAd, but for the native list; -1
        // signals either an uninitialised SDK or no matching unit.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        int result = -1;
        if (!SdkManager.getInstance().isSdkReady()) {
            Logger.error("请先初始化SDK");
        } else {
            // The index is taken before the append, so the first native ad gets id 0.
            int index = adCacheManager.nativeAds.size();
            ArrayList<AdUnit> adUnits = new ArrayList<>();
            for (int i = 0; i < AppParams.nativeUnits.size(); i++) {
                AdUnit adUnit = AppParams.nativeUnits.get(i);
                if (adUnit.label.equals(adUnitId) || "".equals(adUnitId)) {
                    boolean duplicate = false;
                    for (int j = 0; j < adUnits.size(); j++) {
                        if (adUnit.union == adUnits.get(j).union && adUnit.adId.equals(adUnits.get(j).adId)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        adUnits.add(adUnit);
                    }
                }
            }
            if (adUnits.size() == 0) {
                Logger.error("信息流广告的adUnitId错误");
            } else {
                ZUNativeAD zuNativeAD = ZSADAgent.createNativeAd(SdkManager.getInstance().activity,
                        AppParams.nativeAdConfig, adUnits, x, y, width, height, new AdEventRelay(4, index));
                adCacheManager.nativeAds.add(zuNativeAD);
                result = index;
            }
        }
        return result;
    }

    /**
     * 创建激励视频
     * @param adUnitId 平台Id
     */
    @JavascriptInterface
    public static boolean createRewardedVideoAd(String adUnitId) {
        // Caches at most one rewarded video per label; a second create for the same label returns
        // false and keeps the first instance.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        boolean created = false;
        if (!SdkManager.getInstance().isSdkReady()) {
            Logger.error("请先初始化SDK");
        } else if (adCacheManager.rewardedVideoAds.containsKey(adUnitId)) {
            Logger.error("激励视频已创建");
        } else {
            ArrayList<AdUnit> adUnits = new ArrayList<>();
            for (int i = 0; i < AppParams.rewardedVideoUnits.size(); i++) {
                AdUnit adUnit = AppParams.rewardedVideoUnits.get(i);
                if (adUnit.label.equals(adUnitId) || "".equals(adUnitId)) {
                    boolean duplicate = false;
                    for (int j = 0; j < adUnits.size(); j++) {
                        if (adUnit.union == adUnits.get(j).union && adUnit.adId.equals(adUnits.get(j).adId)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        adUnits.add(adUnit);
                    }
                }
            }
            if (adUnits.size() == 0) {
                Logger.error("视频广告的adUnitId错误");
            } else {
                ZURewardedVideoAD zuRewardedVideoAD = ZSADAgent.createRewardedVideoAd(SdkManager.getInstance().activity,
                        AppParams.rewardedVideoAdConfig, adUnits, new AdEventRelay(3, adUnitId));
                // The JS label is the map key, so an empty label is stored under "" and later load
                // or show calls must pass "" to reach it.
                adCacheManager.rewardedVideoAds.put(adUnitId, zuRewardedVideoAD);
                created = true;
            }
        }
        return created;
    }

    /**
     * 自定义事件上报
     */
    @JavascriptInterface
    public static void customEvent(String json) {
        // Expects an object such as {"eventId":"level_up","params":{...}}. A missing or empty
        // eventId makes the call a no-op, and params may be absent and stay null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String eventId = "";
            JSONObject params = null;
            if (jsonObject.has("eventId")) {
                eventId = jsonObject.getString("eventId");
            }
            if (jsonObject.has("params")) {
                params = jsonObject.getJSONObject("params");
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            // Only TeaAgent receives custom events, and only after activeEvent started it for
            // channel 1.
            if (OceanEngineFlag.enabled) {
                TeaAgent.onEvent(eventId, params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     */
    @JavascriptInterface
    public static void downloadFile(String url, String path) {
        if (!SdkManager.getInstance().initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        return;
    }

    @JavascriptInterface
    public static void destroyBannerAd(int bannerAdId) {
    }

    @JavascriptInterface
    public static void destroyInterstitialAd(String interstitialAdId) {
    }

    @JavascriptInterface
    public static void destroyNativeAd(int nativeAdId) {
    }

    @JavascriptInterface
    public static void destroyRewardedAd(String rewardedAdId) {
    }

    /**
     * Not annotated, so page script cannot call it. It ends the process with status 0 even when
     * the SDK is not initialised, because that check only logs.
     */
    public static void exit() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
        }
        System.exit(0);
    }

    @JavascriptInterface
    public static void exitMiniProgram() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
        }
        return;
    }

    /**
     * 获取游戏加载结果
     */
    @JavascriptInterface
    public static void gameLoadResult() {
        // Forwards to the host's evalCallback, which produces the load result.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        sdkManager.evalCallback.gameLoadResult();
    }

    @JavascriptInterface
    public static int getBatteryInfo() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return 0;
        }
        int level = 0;
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver just returns the last sticky ACTION_BATTERY_CHANGED intent
        // without registering anything.
        Intent intent = sdkManager.application.registerReceiver(null, batteryFilter);
        if (intent != null) {
            level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Scaled to 0-100 with integer division: level 45 with scale 50 gives 90, and level 1
            // with scale 3 gives 33. A missing scale extra is treated as 100.
            level = level * 100 / scale;
        }
        return level;
    }

    /**
     * 获取渠道号
     */
    @JavascriptInterface
    public static String getChannel() {
        // Needs no init check; it returns the channel string AppParams holds.
        return AppParams.channel;
    }

    @JavascriptInterface
    public static void getClipboardData() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        // Reading the clipboard is posted to the UI thread, and the text reaches JS asynchronously
        // through onClipBoardData instead of as a return value.
        sdkManager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = SdkManager.getInstance().activity;
                String text = "";
                ClipboardManager cm = null;
                try {
                    // A failure to get the service leaves cm null, and JS then receives an empty
                    // string.
                    cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                } catch (Exception e) {
                }
                if (cm != null) {
                    ClipData cd = cm.getPrimaryClip();
                    if (cd != null) {
                        // Only the first clip item is read; non-text items give a null getText and
                        // leave the result empty.
                        ClipData.Item item = cd.getItemAt(0);
                        if (item != null) {
                            CharSequence clipText = item.getText();
                            if (clipText != null) {
                                text = clipText.toString();
                            }
                        }
                    }
                }
                SdkManager.getInstance().evalCallback.onClipBoardData(text);
            }
        });
    }

    @JavascriptInterface
    public static int getDMPConfig() {
        // Raw configuration value from AppParams, returned without an init check.
        return AppParams.reportConfig;
    }

    @JavascriptInterface
    public static int getDMPMarket() {
        // The same code that activeEvent switches on to pick a backend.
        return AppParams.reportChannel;
    }

    /**
     * 获取游戏页面列表
     */
    @JavascriptInterface
    public static void getMiriTraData() {
        // Fetches the game portal list for JS, serving a cached copy when it was fetched recently.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        final GamePortalCallback gameCallback = new GamePortalCallback() {
            @Override
            public void onData(String data) {
                // The fail path replies with code -1 and passes the message text in the data slot.
                SdkManager.getInstance().evalCallback.onMiriTraData(-1, data);
            }
        };
        MiriTraManager miriTraManager = MiriTraManager.getInstance();
        if (!miriTraManager.ready) {
            Logger.error("请先初始化");
            gameCallback.onData("请先初始化");
            return;
        }
        // 防止请求过于频繁，10分钟内返回缓存的结果
        long currentTime = new Date().getTime();
        // 600000 ms is ten minutes. If the last fetch was at time T and a cached list exists, a
        // call at T plus five minutes gets code 0 with the cached JSON and no request is made.
        if (currentTime - miriTraManager.lastFetchTime < 600000L && !TextUtils.isEmpty(miriTraManager.gameListJson)) {
            Logger.info("请求太快，返回上次结果");
            sdkManager.evalCallback.onMiriTraData(0, miriTraManager.gameListJson);
            return;
        }
        // The window starts when the request is sent. While gameListJson stays empty, a repeat
        // call inside ten minutes still fetches again.
        miriTraManager.lastFetchTime = currentTime;
        Application application = miriTraManager.application;
        String apkId = miriTraManager.appId;
        String channel = miriTraManager.channel;
        GameListHandler gameListHandler = new GameListHandler(miriTraManager, gameCallback);
        JSONObject params = new JSONObject();
        try {
            params.put("apk_id", apkId);
            params.put("channel", channel);
            // Unix timestamp in seconds, converted the same way as in clickMiriTra.
            params.put("timestamp", String.valueOf(new Date().getTime() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // GameListHandler receives the reply together with the manager, which holds the cached
        // JSON the throttle above checks.
        Logger.post(application, "https://apkadmin.example/api/apk_ad/index", params, AppConfig.secret, gameListHandler);
    }

    @JavascriptInterface
    public static String getLaunchOptionsSync() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return "";
        }
        return "";
    }

    /**
     * 获取系统信息
     */
    @JavascriptInterface
    public static HashMap<String, Object> getSystemInfo() {
        // Builds a map of device facts that is kept in a static field. Values that cannot change
        // are filled once, and connectivity values are refreshed on every call.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return null;
        }
        Application application = sdkManager.application;
        // Fill-once section: screen sizes keep the orientation of the first call, even after a
        // later rotation.
        if (mSystemInfo.isEmpty()) {
            mSystemInfo.put("brand", Build.BRAND);
            mSystemInfo.put("model", Build.MODEL);
            // 尺寸信息，单位为px
            Resources resources = application.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            mSystemInfo.put("screenWidth", displayMetrics.widthPixels);
            mSystemInfo.put("screenHeight", displayMetrics.heightPixels);
            // Window size is reported with the same pixel values as the screen size.
            mSystemInfo.put("windowWidth", displayMetrics.widthPixels);
            mSystemInfo.put("windowHeight", displayMetrics.heightPixels);
            // 获取状态栏高度
            int statusBarResourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resources.getDimensionPixelSize(statusBarResourceId);
            mSystemInfo.put("statusBarHeight", statusBarHeight);
            // Android设置、设定的语言
            mSystemInfo.put("language", Locale.getDefault().getLanguage());
            mSystemInfo.put("version", DeviceUtils.getVersionName(application));
            mSystemInfo.put("versionCode", DeviceUtils.getVersionCode(application));
            mSystemInfo.put("system", Build.VERSION.RELEASE);
            mSystemInfo.put("platform", "android");
            mSystemInfo.put("SDKVersion", SDK_VERSION);

            String oaid = DeviceUtils.oaid;
            String imei = DeviceUtils.getImei(application);
            String androidId = Settings.System.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            // This one specific id value is treated as if no android id were available.
            if ("9774d56d682e549c".equals(androidId)) {
                androidId = null;
            }
            // The three identifiers are added only when non-empty, so JS finds a missing key
            // rather than an empty string.
            if (!TextUtils.isEmpty(oaid)) {
                mSystemInfo.put("oaid", oaid);
            }
            if (!TextUtils.isEmpty(imei)) {
                mSystemInfo.put("imei", imei);
            }
            if (!TextUtils.isEmpty(androidId)) {
                mSystemInfo.put("androidId", androidId);
            }
        }
        // 获取mac地址
        // 获取ip地址
        mSystemInfo.put("mac", DeviceUtils.getMacAddress(application));
        // From here on the values are rewritten on every call, so MAC, IP, Bluetooth, location and
        // Wi-Fi state stay current while the cached fields above do not.
        mSystemInfo.put("ip", DeviceUtils.getIpAddress(application));
        // 获取蓝牙状态
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter reports false.
        mSystemInfo.put("bluetoothEnabled", bluetoothAdapter != null && bluetoothAdapter.isEnabled());
        // 获取定位状态
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // gps 是否开启
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // network 是否开启
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either the GPS or the network location provider is enabled.
        mSystemInfo.put("locationEnabled", gps || network);
        // 获取联网状态
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // True only when a Wi-Fi network is connected; Wi-Fi that is switched on but not connected
        // reports false.
        mSystemInfo.put("wifiEnabled", info != null && info.isConnected());
        // Returns the shared static map itself, so every caller sees and can change the same
        // instance.
        return mSystemInfo;
    }

    /**
     * 获取系统信息 Base64字符串
     */
    @JavascriptInterface
    public static String getSystemInfoStr() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return "";
        }
        // Serialises the map with fastjson, then Base64-encodes it with NO_WRAP so the string has
        // no line breaks and can be passed to page script in one piece.
        return Base64.encodeToString(JSON.toJSONString(getSystemInfo()).getBytes(), Base64.NO_WRAP);
    }

    @JavascriptInterface
    public static int getVersionCode() {
        // Read from the current activity without an init check.
        return DeviceUtils.getVersionCode(SdkManager.getInstance().activity);
    }

    @JavascriptInterface
    public static void hideBannerAd(int id) {
        // Ids are list positions handed out by createBannerAd; any value outside 0 to size-1 is
        // logged and ignored.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (id < 0 || id >= adCacheManager.bannerAds.size()) {
            Logger.error("需要显示的Banner不存在");
            return;
        }
        ZUBannerAD zuBannerAD = adCacheManager.bannerAds.get(id);
        zuBannerAD.hide();
        return;
    }

    @JavascriptInterface
    public static void hideLoading() {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        return;
    }

    @JavascriptInterface
    public static void hideNativeAd(int nativeAdId) {
        // Uses the same bounds rule as hideBannerAd, against the native list.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (nativeAdId < 0 || nativeAdId >= adCacheManager.nativeAds.size()) {
            Logger.error("需要显示的原生广告不存在");
            return;
        }
        ZUNativeAD zuNativeAD = adCacheManager.nativeAds.get(nativeAdId);
        zuNativeAD.hide();
    }

    /**
     * 判断是否是测试包
     */
    @JavascriptInterface
    public static boolean isAppDebug() {
        // Reflects AppState.debug, which setEnableDebug can change at run time.
        return AppState.debug;
    }

    @JavascriptInterface
    public static void loadInterstitialAd(String adUnitId) {
        // The map stores whatever ZSADAgent returned, so a label can be present with a null value;
        // both checks are needed before calling load.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (!adCacheManager.interstitialAds.containsKey(adUnitId)) {
            Logger.error("请先创建插屏视频");
            return;
        }
        ZUInterstitialAD zuInterstitialAD = adCacheManager.interstitialAds.get(adUnitId);
        if (zuInterstitialAD == null) {
            Logger.error("激励视频加载失败");
            return;
        }
        zuInterstitialAD.load();
    }

    @JavascriptInterface
    public static void loadRewardedVideoAd(String adUnitId) {
        // Same two-step lookup as loadInterstitialAd, against the rewarded video map.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (!adCacheManager.rewardedVideoAds.containsKey(adUnitId)) {
            Logger.error("请先创建激励视频");
            return;
        }
        ZURewardedVideoAD zuRewardedVideoAD = adCacheManager.rewardedVideoAds.get(adUnitId);
        if (zuRewardedVideoAD == null) {
            Logger.error("激励视频加载失败");
            return;
        }
        zuRewardedVideoAD.load();
    }

    @JavascriptInterface
    public static void login() {
        // Returns a stable login code to JS. A stored login_code is reused, otherwise the first
        // non-empty of OAID, IMEI, a stored uuid and a freshly generated MD5 of a random UUID is
        // used.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        Application application = sdkManager.application;
        String code = LocalStorage.getInstance(application).getString("login_code", "");
        if (TextUtils.isEmpty(code)) {
            code = DeviceUtils.oaid;
            if (TextUtils.isEmpty(code)) {
                code = DeviceUtils.getImei(application);
                if (TextUtils.isEmpty(code)) {
                    code = LocalStorage.getInstance(application).getString("uuid", "");
                    if (TextUtils.isEmpty(code)) {
                        // A new random value is saved under uuid, so later fallbacks reuse it
                        // instead of generating another.
                        code = DeviceUtils.md5(UUID.randomUUID().toString());
                        LocalStorage.getInstance(application).putString("uuid", code);
                    }
                }
            }
            // Saved once it is chosen, so later calls return the same code even if the OAID or
            // IMEI becomes available later.
            LocalStorage.getInstance(application).putString("login_code", code);
        }
        HashMap<String, String> result = new HashMap<>();
        result.put("code", code);
        // The result reaches JS as a map holding only the code key, delivered through
        // evalCallback.
        sdkManager.evalCallback.onLogin(result);
    }

    @JavascriptInterface
    public static void loginEvent(String method, String accountId, boolean isSuccess) {
        // The crash reporter's user id is updated on every call; each backend below reports only
        // when its flag is set.
        Bugly.setUserId(accountId);
        if (TrackingFlag.enabled) {
            Logger.info("Tracking loginEvent");
            Tracking.setLoginSuccessBusiness(accountId);
        }
        if (TurboFlag.enabled) {
            TurboAgent.onAppActive();
        }
        if (GdtActionFlag.enabled) {
            // 登录上报
            ActionUtils.onLogin(method, isSuccess);
        }
        if (StatReporter.initialized) {
            HashMap<String, String> loginParams = new HashMap<>();
            loginParams.put("logType", "login");
            loginParams.put("accountId", accountId);
            // The server id is always "1". putAll runs afterwards, so any matching key in
            // commonParams overrides logType, accountId or serverId.
            loginParams.put("serverId", "1");
            loginParams.putAll(StatReporter.commonParams);
            StatReporter.send(loginParams);
        }
    }

    @JavascriptInterface
    public static void nextDayStayEvent() {
        if (TurboFlag.enabled) {
            TurboAgent.onNextDayStay();
        }
    }

    /*
     MTA自定义事件
     eventId: SDK使用到的自定义事件ID
     */
    @JavascriptInterface
    public static void onEvent(String eventId, String params) {
        // Params arrive as a JSON string and are parsed into a Map with fastjson, then converted
        // to Properties. If toProperties throws after a successful parse, kv keeps the map while
        // properties becomes null.
        Map kv = null;
        Properties properties = null;
        Activity activity = SdkManager.getInstance().activity;
        if (!TextUtils.isEmpty(params)) {
            try {
                kv = JSON.parseObject(params, Map.class);
                properties = PropertyUtils.toProperties(kv);
            } catch (Exception e) {
                properties = null;
            }
        }
        if (PropertyUtils.mtaEnabled) {
            Logger.info("Mta trackCustomKVEvent");
            StatService.trackCustomKVEvent(activity, eventId, properties);
        }
        if (TalkingDataFlag.enabled) {
            Logger.info("TalkingData onEvent");
            // TalkingData gets the raw map with a null label, so it can still receive values when
            // the Properties conversion failed.
            TCAgent.onEvent(activity, eventId, null, kv);
        }
    }

    /*
     MTA开始自定义事件
     eventId: SDK使用到的自定义事件ID
     */
    @JavascriptInterface
    public static void onEventBegin(String eventId, String params) {
        // Parses params the same way as onEvent, but only the begin call for PropertyUtils'
        // tracker is made.
        Map kv = null;
        Properties properties = null;
        Activity activity = SdkManager.getInstance().activity;
        if (!TextUtils.isEmpty(params)) {
            try {
                kv = JSON.parseObject(params, Map.class);
                properties = PropertyUtils.toProperties(kv);
            } catch (Exception e) {
                properties = null;
            }
        }
        if (PropertyUtils.mtaEnabled) {
            Logger.info("Mta trackCustomBeginKVEvent");
            StatService.trackCustomBeginKVEvent(activity, eventId, properties);
        }
    }

    /*
     MTA结束自定义事件
     eventId: SDK使用到的自定义事件ID
     */
    @JavascriptInterface
    public static void onEventEnd(String eventId, String params) {
        // Parses params the same way as onEvent; the Tracking backend gets only the event id,
        // without params.
        Map kv = null;
        Properties properties = null;
        Activity activity = SdkManager.getInstance().activity;
        if (!TextUtils.isEmpty(params)) {
            try {
                kv = JSON.parseObject(params, Map.class);
                properties = PropertyUtils.toProperties(kv);
            } catch (Exception e) {
                properties = null;
            }
        }
        if (PropertyUtils.mtaEnabled) {
            Logger.info("Mta trackCustomEndKVEvent");
            StatService.trackCustomEndKVEvent(activity, eventId, properties);
        }
        if (TrackingFlag.enabled) {
            Tracking.setEvent(eventId);
        }
    }

    /*
    页面关闭TD上报
    pageName: 页面名称
    */
    @JavascriptInterface
    public static void onPageEnd(String pageName) {
        // Sent to TCAgent on every call, with no flag check.
        Activity activity = SdkManager.getInstance().activity;
        TCAgent.onPageEnd(activity, pageName);
    }

    /*
    页面进入TD上报
    pageName: 页面名称
    */
    @JavascriptInterface
    public static void onPageStart(String pageName) {
        // Sent to TCAgent on every call, with no flag check; it pairs with onPageEnd by page name.
        Activity activity = SdkManager.getInstance().activity;
        TCAgent.onPageStart(activity, pageName);
    }

    /*
     支付事件上报，amount单位为分
     */
    @JavascriptInterface
    public static void payEvent(String orderId, String contentType, String contentName, String contentId, int num,
                                String paymentChannel, String currencyType, boolean isSuccess, int amount) {
        // Each backend gets the amount in its own unit. Tracking gets the fen value as a float,
        // TeaAgent gets the integer fen, TurboAgent gets yuan, and PAPActionHelper gets fen as a
        // long.
        float balance = amount;
        if (TrackingFlag.enabled) {
            Logger.info("Tracking payEvent");
            Tracking.setPayment(contentId, paymentChannel, currencyType, balance);
        }
        if (OceanEngineFlag.enabled) {
            try {
                String eventId = "purchase";
                JSONObject params = new JSONObject();
                params.put("content_type", contentType);
                params.put("content_name", contentName);
                params.put("content_id", contentId);
                params.put("content_num", num);
                params.put("payment_channel", paymentChannel);
                params.put("currency", currencyType);
                // TeaAgent expects yes or no strings here instead of a boolean.
                params.put("is_success", isSuccess ? "yes" : "no");
                params.put("currency_amount", amount);
                TeaAgent.onEvent(eventId, params);
            } catch (JSONException e) {
                Crash.report(e);
            }
        }
        // Float division then widening: 1999 fen becomes about 19.99 yuan, and float rounding can
        // leave small trailing digits.
        double totalCharge = balance / 100.0F;
        if (TurboFlag.enabled) {
            TurboAgent.onPay(totalCharge);
        }
        long totalChargePapOrder = amount;
        if (PapInitializer.initialized) {
            // Reported only after PapInitializer was started through channel 4 or 7 in
            // activeEvent.
            PAPActionHelper.onEventOrderWay(2, totalChargePapOrder, isSuccess);
        }
    }

    @JavascriptInterface
    public static void putBuglyUserData(String key, String value) {
        // Stores one key-value pair with the crash reporter, using the current activity as
        // context.
        Activity activity = SdkManager.getInstance().activity;
        Bugly.putUserData(activity, key, value);
    }

    @JavascriptInterface
    public static void registerEvent(String method, String accountId, boolean isSuccess) {
        // Same per-backend pattern as loginEvent, plus TeaAgent and PAPActionHelper registration
        // events.
        Bugly.setUserId(accountId);
        if (TrackingFlag.enabled) {
            Logger.info("Tracking registerEvent");
            Tracking.setRegisterWithAccountID(accountId);
        }
        if (OceanEngineFlag.enabled) {
            try {
                String eventId = "register";
                JSONObject params = new JSONObject();
                params.put("method", method);
                params.put("is_success", isSuccess ? "yes" : "no");
                TeaAgent.onEvent(eventId, params);
            } catch (JSONException e) {
                Crash.report(e);
            }
        }
        if (TurboFlag.enabled) {
            TurboAgent.onRegister();
        }
        if (PapInitializer.initialized) {
            PAPActionHelper.onEventRegister(4, isSuccess);
        }
        if (GdtActionFlag.enabled) {
            // 注册事件上报
            ActionUtils.onRegister(method, isSuccess);
        }
        // A registration is written as two StatReporter records, one accountCreate and one
        // roleCreate, both with serverId "1". commonParams is merged last, so it can override
        // those fields.
        if (StatReporter.initialized) {
            // 创建账号与创建角色上报
            HashMap<String, String> createAccountParams = new HashMap<>();
            HashMap<String, String> createRoleParams = new HashMap<>();
            createAccountParams.put("logType", "accountCreate");
            createAccountParams.put("accountId", accountId);
            createAccountParams.put("serverId", "1");
            createRoleParams.put("logType", "roleCreate");
            createRoleParams.put("accountId", accountId);
            createRoleParams.put("serverId", "1");
            createAccountParams.putAll(StatReporter.commonParams);
            createRoleParams.putAll(StatReporter.commonParams);
            StatReporter.send(createAccountParams);
            StatReporter.send(createRoleParams);
        }
    }

    @JavascriptInterface
    public static void reportCustomProperty(String key, String value) {
        // Sends a single key-value property. If put rejects the key, the empty object is still
        // reported while PropertyUtils.mtaEnabled is set.
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = SdkManager.getInstance().activity;
        if (PropertyUtils.mtaEnabled) {
            Logger.info("Mta reportCustomProperty");
            StatService.reportCustomProperty(activity, properties);
        }
    }

    /**
     * 上报错误
     */
    @JavascriptInterface
    public static void reportError(String json) {
        // Expects an object with optional title and info strings; missing fields are sent as empty
        // strings, and null, empty or malformed input sends nothing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorTitle = "";
            String errorMessage = "";
            if (jsonObject.has("title")) {
                errorTitle = jsonObject.getString("title");
            }
            if (jsonObject.has("info")) {
                errorMessage = jsonObject.getString("info");
            }
            RemoteConfig.sendReport(SdkManager.getInstance().application, errorTitle, errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public static void setBannerAdPosition(int id, int x, int y) {
        // Bounds-checked by list position like showBannerAd; coordinates are passed through to the
        // ad unchanged.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (id < 0 || id >= adCacheManager.bannerAds.size()) {
            Logger.error("需要显示的Banner不存在");
            return;
        }
        ZUBannerAD zuBannerAD = adCacheManager.bannerAds.get(id);
        zuBannerAD.setPosition(x, y);
        return;
    }

    /**
     * 设置剪贴版
     */
    @JavascriptInterface
    public static void setClipboardData(String text) {
        // Runs on the calling thread, unlike getClipboardData which posts to the UI thread. The
        // clip label is always "test".
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        Activity activity = sdkManager.activity;
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("test", text);
        cm.setPrimaryClip(clipData);
    }

    @JavascriptInterface
    public static void setEnableDebug(boolean isDebug) {
        // The new value is applied even when the SDK is not initialised, because the check only
        // logs. Backends already started by activeEvent keep their earlier debug setting.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
        }
        AppState.debug = isDebug;
    }

    @JavascriptInterface
    public static void setNativeAdPosition(int id, int x, int y) {
        // Same bounds rule as showNativeAd; coordinates are passed straight to the ad.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (id < 0 || id >= adCacheManager.nativeAds.size()) {
            Logger.error("需要显示的原生广告不存在");
            return;
        }
        ZUNativeAD zuNativeAD = adCacheManager.nativeAds.get(id);
        zuNativeAD.setPosition(x, y);
    }

    @JavascriptInterface
    public static void shareAppMessage(String title, String imageUrl, int scene) {
        // Shares to WeiXin: an empty imageUrl sends the title as text, otherwise the image is
        // shared and the title is not used. The scene value is passed through to the share task.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) { // 目前这里不判断链接
            Activity activity = sdkManager.activity;
            // The current date string serves as the transaction tag for the share request.
            String transaction = new Date().toString();
            WeiXin.ErrType errType = WeiXin.checkAvailable();
            if (errType == WeiXin.ErrType.ERR_OK) {
                Logger.info("WeiXin shareText");
                activity.runOnUiThread(new WeiXinTextShareTask(title, transaction, scene));
            }
        } else {
            Activity activity = sdkManager.activity;
            String transaction = new Date().toString();
            WeiXin.ErrType errType = WeiXin.checkAvailable();
            if (errType == WeiXin.ErrType.ERR_OK) {
                Logger.info("WeiXin shareImage");
                activity.runOnUiThread(new WeiXinImageShareTask(imageUrl, transaction, scene));
            }
        }
    }

    @JavascriptInterface
    public static void showBannerAd(int id) {
        // Ids come from createBannerAd; out-of-range values are logged and ignored.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (id < 0 || id >= adCacheManager.bannerAds.size()) {
            Logger.error("需要显示的Banner不存在");
            return;
        }
        ZUBannerAD zuBannerAD = adCacheManager.bannerAds.get(id);
        zuBannerAD.show();
        return;
    }

    @JavascriptInterface
    public static void showInterstitialAd(String adUnitId) {
        // Same null-tolerant lookup as loadInterstitialAd, then show.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (!adCacheManager.interstitialAds.containsKey(adUnitId)) {
            Logger.error("请先创建插屏视频");
            return;
        }
        ZUInterstitialAD zuInterstitialAD = adCacheManager.interstitialAds.get(adUnitId);
        if (zuInterstitialAD == null) {
            Logger.error("激励视频加载失败");
            return;
        }
        zuInterstitialAD.show();
    }

    @JavascriptInterface
    public static void showLoading(String title, boolean isMask) {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        return;
    }

    @JavascriptInterface
    public static void showModal(String title, String content, boolean showCancel,
                                 String cancelText, int cancelTextColor, String confirmText, int confirmTextColor) {
        // Shows a native dialog whose buttons only dismiss it; which button was pressed is not
        // reported back to JS.
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(sdkManager.activity)
                .setIcon(R.mipmap.ic_launcher)// 设置标题的图片
                .setTitle(title)// 设置对话框的标题
                .setMessage(content)// 设置对话框的内容
                // 设置取消按钮
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                // 设置确定按钮
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // 显示
        alertDialog.show();
        // AlertDialog creates its buttons only when the dialog is shown, so colouring and hiding
        // must come after show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        if (!showCancel) {
            // Hidden with GONE instead of removed, so the positive button takes the freed space.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(confirmTextColor);
        return;
    }

    @JavascriptInterface
    public static void showNativeAd(int id) {
        // Ids are positions in the native list returned by createNativeAd.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (id < 0 || id >= adCacheManager.nativeAds.size()) {
            Logger.error("需要显示的原生广告不存在");
            return;
        }
        ZUNativeAD zuNativeAD = adCacheManager.nativeAds.get(id);
        zuNativeAD.show();
    }

    @JavascriptInterface
    public static void showRewardedVideoAd(String adUnitId) {
        // Same null-tolerant lookup as loadRewardedVideoAd, then show.
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (!adCacheManager.rewardedVideoAds.containsKey(adUnitId)) {
            Logger.error("请先创建激励视频");
            return;
        }
        ZURewardedVideoAD zuRewardedVideoAD = adCacheManager.rewardedVideoAds.get(adUnitId);
        if (zuRewardedVideoAD == null) {
            Logger.error("激励视频加载失败");
            return;
        }
        zuRewardedVideoAD.show();
    }

    @JavascriptInterface
    public static void showToast(String title, int second) {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        Activity activity = sdkManager.activity;
        Toast.makeText(activity, title, second > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public static void vibrate(int millisecond) {
        SdkManager sdkManager = SdkManager.getInstance();
        if (!sdkManager.initialized) {
            Logger.error("请先初始化SDK");
            return;
        }
        Activity activity = sdkManager.activity;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }

    @JavascriptInterface
    public static void weekStayEvent() {
        if (TurboFlag.enabled) {
            TurboAgent.onWeekStay();
        }
    }

    @JavascriptInterface
    public static boolean createInterstitialAd(String adUnitId, int width, int height) {
        AdCacheManager adCacheManager = AdCacheManager.getInstance();
        if (!SdkManager.getInstance().isSdkReady()) {
            Logger.error("请先初始化SDK");
            return false;
        }
        if (adCacheManager.interstitialAds.containsKey(adUnitId)) {
            Logger.error("插屏广告已创建");
            return true;
        }
        ArrayList<AdUnit> adUnits = new ArrayList<>();
        for (int i = 0; i < AppParams.interstitialUnits.size(); i++) {
            AdUnit adUnit = AppParams.interstitialUnits.get(i);
            // Same label matching and union-plus-adId deduplication as the banner, native and
            // rewarded creators.
            if (adUnit.label.equals(adUnitId) || "".equals(adUnitId)) {
                boolean duplicate = false;
                for (int j = 0; j < adUnits.size(); j++) {
                    if (adUnit.union == adUnits.get(j).union && adUnit.adId.equals(adUnits.get(j).adId)) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    adUnits.add(adUnit);
                }
            }
        }
        if (adUnits.size() != 0) {
            ZUInterstitialAD zuInterstitialAD = ZSADAgent.createInterstitialAd(SdkManager.getInstance().activity,
                    AppParams.interstitialAdConfig, adUnits, width, height, new AdEventRelay(2, adUnitId));
            // Stored under the JS label, and AdEventRelay is tagged with type 2 and that label so
            // events can be matched to this ad.
            adCacheManager.interstitialAds.put(adUnitId, zuInterstitialAD);
            return true;
        }
        Logger.error("插屏广告的adUnitId错误");
        return false;
    }
}
