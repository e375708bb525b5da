/*
 * Loads and shows an interstitial express ad. The constructor sizes and builds the ad slot and
 * starts a load; ExpressLoadCallback stores the rendered ad. show posts a two-second timeout
 * before showing, and ExpressInteractionCallback cancels it on display and reloads after
 * dismissal. load reports a stored ad at once and otherwise allows one request at a time.
 */
package ad.toutiao;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseInterstitialAd;
import app.bitmap.DeviceUtils;

/**
 * 全屏广告
 */
public class TTInterstitialExpressAd extends BaseInterstitialAd {
	// 是否在与渠道交互中
	public boolean loading;
	// 已加载的广告
	public TTNativeExpressAd expressAd = null;
	// 加载广告参数
	public AdSlot adSlot;
	// 加载监听器
	public ADLoadListener loadListener;
	/**
	 * Bound to the looper of the thread that constructs the ad, so the show timeout runs on that
	 * thread.
	 */
	public Handler handler = new Handler();

	public TTInterstitialExpressAd(Activity activity, String codeId, int width, int height,
			InterstitialADListener listener) {
		super(activity, codeId, width, height, listener);
		init();
	}
	
	/**
	 * 设置加载状态
	 */
	public static boolean setLoading(TTInterstitialExpressAd ad, boolean loading){
		ad.loading = loading;
		return loading;
	}

	@Override
	public ADUnion getUnion() {
		return ADUnion.TT;
	}

	@Override
	public boolean isReady() {
		return expressAd != null;
	}

	@Override
	public void show() {
		if (isReady()) {
			// If onAdShow has not removed this task within 2000 ms, the ad is dropped and the show
			// reported as failed.
			handler.postDelayed(timeoutTask, 2000);
			expressAd.showInteractionExpressAd(activity);
		} else {
			// callback as failure
			if (listener != null) {
				listener.showFail();
			}
		}
	}

	public final void init() {
		TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
		if (adNative == null || TextUtils.isEmpty(codeId)) {
			return;
		}

		int widthDp =0;
		// A width of 0 means the full screen width in dp, e.g. 1080 pixels at density 3.0 gives
		// 360.
		if(this.width == 0) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			float density = dm.density;
			widthDp = (int)(dm.widthPixels/density);
		}else {
			widthDp = DeviceUtils.pxToDp(activity,this.width);
		}
		int heightDp = 0;
		// A height of 0 means the screen height in dp, taken from DeviceUtils.
		if(this.height == 0) {
			heightDp = DeviceUtils.getScreenHeightDp(activity);
		}else {
			heightDp = DeviceUtils.pxToDp(activity, this.height);
		}
		

		// create adslot
		adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(widthDp, heightDp)
				.setImageAcceptedSize(640, 320)
				.build();

		load(null);
	}


	@Override
	public void load(ADLoadListener listener) {
		this.loadListener = listener;
		if(adSlot == null) {
			if(loadListener != null) {
				loadListener.fail();
			}
			return;
		}
		if(isReady()) {
			if(loadListener != null) {
				loadListener.success();
			}
			return;
		}
		if(loading) {
			return;
		}
		loading = true;
		expressAd = null;

		TTAdManagerHolder.getInstance().getAdNative(activity).loadInteractionExpressAd(adSlot, new ExpressLoadCallback(this));
	}

	// 防止展示长期未回调
	public Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			// Dropping the ad makes isReady false, so a later load call requests a new one.
			expressAd = null;
			if(listener != null) {
				listener.showFail();
			}
		}
	};

}
