/*
 * Sets up the ad, crash-report, WeChat, game-portal and analytics SDKs and relays SDK events to
 * the game's JavaScript and Java listeners, all through one lazily created instance.
 * gameLoadResult calls loadConfig, which applies any cached config, requests a fresh one and, in
 * the request callback, either marks configLoaded or schedules retryTask with a growing delay; for
 * each accepted result it then runs initSdk and initCallback. initSdk sets sdkReady at its end,
 * and isSdkReady also needs activityReady, which ActivityTracker sets. Other than gameLoadResult,
 * each evalCallback method builds one zs.* call string for every JSEvalCallback, then passes the
 * raw arguments to every JAVAEvalCallback.
 */
package app.adcache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.mid.api.MidService;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.zalvaza.ad.ZSADAgent;
import com.zalvaza.sdk.ZSJSBridge;
import com.zalvaza.sdk.ZSSdkAgent;
import com.zalvaza.sdk.authorize.WeiXin;
import com.zalvaza.sdk.report.Bugly;

import app.params.AppParams;
import app.analytics.MtaCallback;
import app.analytics.TalkingDataFlag;
import app.analytics.TrackingFlag;
import app.analytics.PropertyUtils;
import app.bitmap.DeviceUtils;
import app.bitmap.LocalStorage;
import app.config.ConfigCallbackAdapter;
import app.config.RemoteConfig;
import app.base.log.Logger;
import sdk.ad.union.model.InitConfig;
import app.state.AppState;
import app.weixin.WeiXinRegisterReceiver;
import app.settings.AppConfig;
import miritra.bridge.MiriTraManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class SdkManager
{
	/**
	 * Created with new Handler(), so it binds to the looper of the thread that constructs this
	 * object; retryTask is posted on it and runs on that thread.
	 */
	public Handler handler;
	/**
	 * Reruns loadConfig(true) only while configLoaded is false, so a retry that fires after an
	 * earlier request has succeeded does nothing.
	 */
	public Runnable retryTask;

	public Application application;
	public Activity activity;
	/**
	 * Set by ActivityTracker when an activity is created after initialized is true; isSdkReady
	 * requires it.
	 */
	public boolean activityReady;
	public boolean sdkReady;
	/**
	 * Becomes true on the first successful config result; after that loadConfig skips the request
	 * and only reruns initSdk.
	 */
	public boolean configLoaded;
	/**
	 * Number of failed config results so far; retries stop once it reaches 20, and it also sets
	 * the next delay in seconds.
	 */
	public int retryCount;
	/**
	 * Raised in ActivityTracker.onActivityCreated and lowered in onActivityDestroyed; a value of
	 * zero or less there reports the app duration.
	 */
	public int activityCount;
	/**
	 * Wall-clock milliseconds at construction; the reported app duration is measured from here.
	 */
	public long startTime;

	@SuppressLint("StaticFieldLeak")
	public static SdkManager instance = null;

	public static SdkManager getInstance()
	{
		// No locking; later calls return the same object for as long as instance stays set.
		if(instance == null)
			instance = new SdkManager();
		return instance;
	}

	public SdkManager()
	{
		handler = new Handler();
		retryTask = new Runnable() {
			@Override
			public void run() {
				if(!configLoaded)
					loadConfig(true);
			}
		};
		application = null;
		activity = null;
		activityReady = false;
		sdkReady = false;
		configLoaded = false;
		retryCount = 0;
		activityCount = 0;
		startTime = (new Date()).getTime();
		initCallback = null;
		gameLoadCallback = null;
		authorizeCallback = null;
	}

	/**
	 * True only once both an activity has been recorded and initSdk has run, in either order.
	 */
	public boolean isSdkReady()
	{
		if(!activityReady)
			return false;
		return sdkReady;
	}

	/**
	 * Invoked from the config callback after each initSdk run, including runs after a failed or
	 * skipped request, so it can fire more than once.
	 */
	public ZSSdkAgent.SdkResult initCallback = null;
	/**
	 * Flags such as WeiXin.initSuccess, PropertyUtils.mtaEnabled, TrackingFlag.enabled and
	 * TalkingDataFlag.enabled make repeated calls skip SDKs that already started, while the ad SDK
	 * and Bugly init calls have no such guard and run on each call. application must be set before
	 * calling.
	 */
	public final void initSdk(boolean analytics)
	{
		ZSADAgent.initSdk(
			application,
			new InitConfig(
				AppParams.ttAdAppId,
				AppParams.txAdAppId,
				AppParams.ksAdAppId,
				AppParams.atAdAppId,
				AppParams.atAdAppKey)
		);

		// The version string is the package name and version code joined by a dot: package a.b
		// with version code 12 gives a.b.12.
		Bugly.init(
			application,
			AppParams.buglyAppId,
			AppParams.channel,
			DeviceUtils.getPackageName(application) + "." +
				DeviceUtils.getVersionCode(application),
			AppState.debug);

		// WeChat
		String wxAppId = AppParams.wxAppId;
		// An empty WeChat app id only logs; initSuccess stays false, so a later call tries again.
		if(TextUtils.isEmpty(wxAppId))
			Logger.error("微信appid为空");
		else if(!WeiXin.initSuccess)
		{
			Logger.debug("weixin init");
			(WeiXin.api = WXAPIFactory.createWXAPI(application, wxAppId, true)).registerApp(wxAppId);
			// The receiver is registered together with the API, and initSuccess keeps later calls
			// from registering another one.
			application.registerReceiver(new WeiXinRegisterReceiver(),
				new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
			WeiXin.initSuccess = true;
		}

		// game portal
		String appId = AppParams.appId;
		String appSecret = AppParams.secret;
		String portalChannel = AppParams.portalChannel;
		MiriTraManager portal = MiriTraManager.getInstance();
		portal.application = application;
		// portal.ready is set only when appId and portalChannel are both non-empty; application is
		// assigned to the portal before this check whatever the outcome.
		if(TextUtils.isEmpty(appId))
			Logger.error("appId不能为空");
		else if(TextUtils.isEmpty(portalChannel))
			Logger.error("channel不能为空");
		else
		{
			// An empty secret is only logged: the portal is still marked ready and
			// AppConfig.secret receives the empty value.
			if(TextUtils.isEmpty(appSecret))
				Logger.error("secret不能为空");
			portal.appId = appId;
			portal.channel = portalChannel;
			AppConfig.secret = appSecret;
			portal.ready = true;
		}

		// With analytics false, MTA, Tracking, TalkingData and the activation event are all
		// skipped, but sdkReady below is still set.
		if(analytics)
		{
			String mtaKey = AppParams.mtaAppKey;
			String trackingAppKey = AppParams.trackingIoAppKey;
			String trackingChannel = AppParams.trackingIoChannel;
			String talkingDataAppId = AppParams.tdAppId;
			String channel = AppParams.channel;
			boolean debug = AppState.debug;

			// MTA
			if(!PropertyUtils.mtaEnabled)
			{
				// An empty key logs and leaves mtaEnabled false, so the next call checks this
				// block again.
				if(TextUtils.isEmpty(mtaKey))
					Logger.error("MTA key is empty");
				else
				{
					Logger.debug("Mta init");
					StatConfig.setDebugEnable(debug);
					StatConfig.setInstallChannel(channel);
					try
					{
						// mtaEnabled is set only if startStatService does not throw; the lifecycle
						// registration below runs in both cases, and the MID request runs in both
						// cases when debug is on.
						StatService.startStatService(application, mtaKey, "3.6.0");
						PropertyUtils.mtaEnabled = true;
					}
					catch(MtaSDkException e)
					{
						Logger.error("mta初始化失败");
					}
					StatService.registerActivityLifecycleCallbacks(application);
					if(debug)
						MidService.requestMid(application, new MtaCallback());
				}
			}

			// Tracking
			if(TextUtils.isEmpty(trackingAppKey))
				Logger.error("Tracking appKey is empty");
			else if(!TrackingFlag.enabled)
			{
				// a purely numeric channel falls back to the default one
				String channelId = TextUtils.isDigitsOnly(trackingChannel) ? "_default_" : trackingChannel;
				Logger.debug("Tracking init");
				Tracking.setDebugMode(debug);
				// The channel id is trackingChannel unless it is all digits: "1001" becomes
				// _default_ while "store" stays, and an empty channel also counts as digits-only
				// under TextUtils.isDigitsOnly.
				Tracking.initWithKeyAndChannelId(application, trackingAppKey, channelId);
				TrackingFlag.enabled = true;
			}

			// TalkingData
			if(!TalkingDataFlag.enabled)
			{
				// Both the app id and channel must be non-empty; otherwise the enabled flag stays
				// false and the next call checks again.
				if(TextUtils.isEmpty(talkingDataAppId))
					Logger.error("TalkingData appId is empty");
				else if(TextUtils.isEmpty(channel))
					Logger.error("TalkingData channel is empty");
				else
				{
					Logger.debug("TalkingData initSdk");
					TCAgent.init(application, talkingDataAppId, channel);
					TalkingDataFlag.enabled = true;
				}
			}

			// No flag guards this call, so it runs on every initSdk call made with analytics true
			// while reportConfig is 0.
			if(AppParams.reportConfig == 0)
				ZSJSBridge.activeEvent();
		}

		// Records only that initSdk has run; SDKs skipped or failed above do not prevent it.
		sdkReady = true;
	}

	/**
	 * Once configLoaded is true this only reruns initSdk; otherwise each call builds a new
	 * callback, applies any cached config, then sends a request or, with appId or channel empty,
	 * reports failure at once.
	 */
	public final void loadConfig(final boolean analytics)
	{
		if(configLoaded)
		{
			initSdk(analytics);
			return;
		}

		String appId = AppParams.appId;
		String channel = AppParams.channel;
		RemoteConfig.ConfigCallback callback = new RemoteConfig.ConfigCallback() {
			@Override
			public void onResult(boolean success) {
				// A result arriving after an earlier success, such as one from an overlapping
				// retry, is dropped without running initSdk again.
				if(configLoaded)
					return;

				if(success)
					configLoaded = true;
				else
				{
					// retry with a growing delay, at most 20 times
					if(retryCount < 20)
					{
						// The delay grows by one second per failure: failures 1, 2, ..., 20 wait 1
						// s, 2 s, ..., 20 s, 210 s in total; after the twentieth nothing more is
						// scheduled.
						++retryCount;
						Logger.error("数据请求失败,%d秒后重试", retryCount);
						handler.postDelayed(retryTask, retryCount * 1000);
					}
				}

				// Runs after every accepted result, success or failure, so three failures followed
				// by a success call initSdk and initCallback four times.
				initSdk(analytics);
				if(initCallback != null)
					initCallback.onResult();
			}
		};

		// apply the cached config first
		if(LocalStorage.getInstance(application).prefs.contains("zs_app_info"))
		{
			// The cached config is applied before the request so its values are in place even if
			// the request fails; text that is not valid JSON is printed and skipped.
			String cached = LocalStorage.getInstance(application).getString("zs_app_info", "");
			if(!TextUtils.isEmpty(cached))
			{
				try
				{
					RemoteConfig.applyRemoteConfig(application, new JSONObject(cached));
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		// With appId or channel empty no request is sent; the else branch reports failure
		// directly, which enters the same retry path and still runs initSdk.
		if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channel))
		{
			try
			{
				// The version comes from the installed package's versionName; if the lookup fails,
				// RemoteConfig.version keeps its previous value.
				RemoteConfig.version = application.getPackageManager()
					.getPackageInfo(application.getPackageName(), 0).versionName;
			}
			catch(PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			JSONObject params = new JSONObject();
			try
			{
				params.put("app_id", appId);
				params.put("channel", channel);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			// The request body carries app_id and channel, and callback is handed to a
			// ConfigCallbackAdapter for the response.
			Logger.post(application, "https://admin.example/api/ad_config/index", params,
				AppParams.secret, new ConfigCallbackAdapter(application, callback));
		}
		else
			callback.onResult(false);
	}

	//////////////////////////////////////////////////
	// ZSSdkAgent

	// call js
	public ArrayList<ZSSdkAgent.JSEvalCallback> jsCallbacks = new ArrayList<>();
	// call java
	public ArrayList<ZSSdkAgent.JAVAEvalCallback> javaCallbacks = new ArrayList<>();

	// callback to game
	public ZSSdkAgent.JAVAEvalCallback evalCallback = new ZSSdkAgent.JAVAEvalCallback() {
		@Override
		public void bannerAdShow(int index, boolean success) {
			// Handlers here tell JavaScript listeners first, then Java listeners; both lists are
			// walked with for-each, so adding or removing a listener from inside a callback throws
			// ConcurrentModificationException. Index 2 and success true give
			// zs.callBannerAdShow(2,true);
			String result = String.format("zs.callBannerAdShow(%d,%b);", index, success);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);
			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.bannerAdShow(index, success);
		}

		@Override
		public void gameLoadResult() {
			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.gameLoadResult();
			// Posted through activity.runOnUiThread, so activity must be non-null whenever
			// gameLoadCallback is set.
			if(gameLoadCallback != null)
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						gameLoadCallback.onResult();
					}
				});
			// Game load is what starts config loading and, through its callback, initSdk with
			// analytics on.
			loadConfig(true);
		}

		@Override
		public void interstitialAdLoad(String placeid, boolean success) {
			// placeid goes into the call as written, inside single quotes, while free-text
			// arguments such as messages are Base64 encoded first.
			String result = String.format("zs.callInterstitialAdLoad('%s',%b);", placeid, success);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);
			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.interstitialAdLoad(placeid, success);
		}

		@Override
		public void interstitialAdShow(String placeid, boolean success) {
			String result = String.format("zs.callInterstitialAdShow('%s',%b);", placeid, success);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);
			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.interstitialAdShow(placeid, success);
		}

		@Override
		public void nativeAdShow(int index, boolean success) {
			String result = String.format("zs.callNativeAdShow(%d,%b);", index, success);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);
			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.nativeAdShow(index, success);
		}

		@Override
		public void onAuthorize(String type, int code, String message, String state) {
			// A null message or state would throw here before any listener is told.
			String messageBase64 = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
			String stateBase64 = Base64.encodeToString(state.getBytes(), Base64.NO_WRAP);
			String result = String.format("zs.callOnAuthorize('%s',%d,'%s','%s');",
				type, code, messageBase64, stateBase64);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onAuthorize(type, code, message, state);
		}

		@Override
		public void onBannerAdError(int index, int code, String message) {
			String messageBase64 = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
			String result = String.format("zs.callBannerAdError(%d,%d,'%s');",
				index, code, messageBase64);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onBannerAdError(index, code, message);
		}

		@Override
		public void onBannerAdLoad(int index) {
			String result = String.format("zs.callOnBannerAdLoad(%d)", index);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onBannerAdLoad(index);
		}

		@Override
		public void onBannerAdResize(int index, int width, int height) {
			String result = String.format("zs.callOnBannerAdResize(%d,%d,%d);",
				index, width, height);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onBannerAdResize(index, width, height);
		}

		@Override
		public void onClipBoardData(String data) {
			String dataBase64 = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
			String result = String.format("zs.callOnClipBoardData('%s');",dataBase64);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onClipBoardData(data);
		}

		@Override
		public void onMiriTraData(int code, String data) {
			String dataBase64 = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
			// JavaScript receives this event as callOnGamePortalData.
			String result = String.format("zs.callOnGamePortalData(%d,'%s');",
				code, dataBase64);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onMiriTraData(code, data);
		}

		@Override
		public void onMiriTraListener(int requestId, int code) {
			// code is wrapped in quotes, so JavaScript receives it as a string: requestId 3 and
			// code 0 give zs.callOnGamePortalListener(3,'0');
			String result = String.format("zs.callOnGamePortalListener(%d,'%d');",
				requestId, code);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onMiriTraListener(requestId, code);
		}

		@Override
		public void onHide() {
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS("zs.callOnHide();");

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onHide();
		}

		@Override
		public void onInterstitialAdClose(String placeid) {
			String result = String.format("zs.callOnInterstitialAdClose('%s');",placeid);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onInterstitialAdClose(placeid);
		}

		@Override
		public void onInterstitialAdError(String placeid, int code, String message) {
			String messageBase64 = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);

			String result = String.format("zs.callOnInterstitialAdError('%s',%d,'%s');",
				placeid, code, messageBase64);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onInterstitialAdError(placeid,code,message);
		}

		@Override
		public void onInterstitialAdLoad(String placeid) {
			String result = String.format("zs.callOnInterstitialAdLoad('%s');",placeid);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onInterstitialAdLoad(placeid);
		}

		@Override
		public void onLogin(Map<String, String> info) {
			String userInfo;
			// A null or empty map sends an empty quoted string; otherwise fastjson serializes the
			// map to JSON, which is then Base64 encoded. Java listeners still get the original
			// map, null included.
			if(info == null || info.isEmpty())
				userInfo = "";
			else
			{
				userInfo = JSON.toJSONString(info);
				userInfo = Base64.encodeToString(userInfo.getBytes(), Base64.NO_WRAP);
			}
			String result = String.format("zs.callLogin('%s');",userInfo);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onLogin(info);
		}

		@Override
		public void onNativeAdError(int index, int code, String message) {
			String messageBase64 = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
			String result = String.format("zs.callNativeAdsAdError(%d,%d,'%s');",
				index, code, messageBase64);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onNativeAdError(index, code, message);
		}

		@Override
		public void onNativeAdLoad(int index) {
			String result = String.format("zs.callOnNativeAdLoad(%d);", index);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onNativeAdLoad(index);
		}

		@Override
		public void onNativeAdResize(int index, int width, int height) {
			String result = String.format("zs.callOnNativeAdResize(%d,%d,%d);",
				index, width, height);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onNativeAdResize(index, width, height);
		}

		@Override
		public void onNetworkStatusChange(boolean connected, String network) {
			String networkBase64 = Base64.encodeToString(network.getBytes(), Base64.NO_WRAP);
			// connected is written as a bare true or false literal, the network name as Base64.
			String result = String.format("zs.callOnNetworkStatusChange(%b,'%s');",connected, networkBase64);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onNetworkStatusChange(connected, network);
		}

		@Override
		public void onRewardedVideoAdClose(String placeid, boolean reward) {
			String result = String.format("zs.callOnRewardedVideoAdClose('%s', %b);",placeid,reward);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onRewardedVideoAdClose(placeid,reward);
		}

		@Override
		public void onRewardedVideoAdError(String placeid, int code, String message) {
			String messageBase64 = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
			String result = String.format("zs.callOnRewardedVideoAdError('%s', %d,'%s');",
				placeid, code, messageBase64);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onRewardedVideoAdError(placeid,code,message);
		}

		@Override
		public void onRewardedVideoAdLoad(String placeid) {
			String result = String.format("zs.callOnRewardedVideoAdLoad('%s');", placeid);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onRewardedVideoAdLoad(placeid);
		}

		@Override
		public void onShow() {
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS("zs.callOnShow();");

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.onShow();
		}

		@Override
		public void rewardedVideoAdLoad(String placeid, boolean success) {
			String result = String.format("zs.callRewardedVideoAdLoad('%s',%b);", placeid,success);
			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);
			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.rewardedVideoAdLoad(placeid,success);
		}

		@Override
		public void rewardedVideoAdShow(String placeid, boolean success) {
			String result = String.format("zs.callRewardedVideoAdShow('%s', %b);",placeid,success);

			for(ZSSdkAgent.JSEvalCallback callback : jsCallbacks)
				callback.onCallJS(result);

			for(ZSSdkAgent.JAVAEvalCallback callback : javaCallbacks)
				callback.rewardedVideoAdShow(placeid,success);
		}
	};

	//////////////////////////////////////
	// authorize
	public ZSSdkAgent.Authorize authorizeCallback = null;

	/**
	 * initialized must be set before activities are created, or ActivityTracker never records
	 * them as ready.
	 */
	public boolean attached = false;
	/**
	 * While false, ActivityTracker still counts created activities but neither stores them nor
	 * sets activityReady.
	 */
	public boolean initialized = false;

	/**
	 * Run on the UI thread from evalCallback.gameLoadResult, after the Java listeners are told.
	 */
	public ZSSdkAgent.GameLoadResult gameLoadCallback = null;
}
