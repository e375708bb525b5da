/*
 * Shows a banner express ad in a FrameLayout laid over the activity content. The constructor
 * builds the ad slot and a hidden container, then starts a load. BannerLoadCallback stores the ad,
 * and its interaction callback puts the rendered view into the container. show makes the container
 * visible, hide makes it gone, and load reuses a stored ad or allows one request at a time.
 */
package ad.toutiao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.BannerADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseBannerAd;
import app.bitmap.DeviceUtils;

public class TTBannerAd extends BaseBannerAd {
	public FrameLayout container;
	public FrameLayout.LayoutParams layoutParams;
	public AdSlot adSlot;
	public boolean loading = false;
	/**
	 * Set by the load callback and cleared by dislike or render failure; isReady depends only on
	 * it.
	 */
	public TTNativeExpressAd expressAd;
	/**
	 * Listener from the latest load call; the load callback reports to it.
	 */
	public ADLoadListener loadListener;
	
	public TTBannerAd(Activity activity, String codeId, int refreshInterval, int offsetX, int offsetY, int width,
			int height, BannerADListener listener) {
		super(activity, codeId, refreshInterval, offsetX, offsetY, width, height, listener);
		initAd();
	}

	/**
	 * 设置加载状态
	 */
	public static boolean setLoading(TTBannerAd banner, boolean loading){
		banner.loading = loading;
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
		// A stored ad counts as ready even before its render has placed a view in the container.
		if (isReady()) {
            // Margins are set to the offsets, which setPosition keeps up to date.
            layoutParams.leftMargin = offsetX;
			layoutParams.topMargin = offsetY;
			container.setVisibility(View.VISIBLE);
			if(listener != null) {
				listener.showSuccess();
			}
		}else {
			if (listener != null) {
				listener.showFail();
			}

		}
	}
	@Override
	public void hide() {
		if (container != null ){
			container.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPosition(int x, int y) {
		offsetX = x;
		offsetY = y;
		// layoutParams is null when initAd returned early; setLayoutParams lays the container out anew.
		if (layoutParams != null) {
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;
			container.setLayoutParams(layoutParams);
		}
	}

	public void initAd() {
		TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
		// With no manager or an empty code ID, adSlot and container stay null, so load always
		// fails, show reports failure, and hide and setPosition leave the view alone.
		if (adNative == null || TextUtils.isEmpty(codeId)) {
			return;
		}

		adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(DeviceUtils.pxToDp(activity, width), DeviceUtils.pxToDp(activity, height))
				.setImageAcceptedSize(640, 320)
				.build();

		// 横幅容器
		container = new FrameLayout(activity);

		layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
		// The container is attached before setPosition, so its setLayoutParams call acts on a view
		// already in the content.
		activity.addContentView(container, layoutParams);
		// 设置位置
		setPosition(offsetX, offsetY);
		// 横幅容器坐标重新设置
		container.setLayoutParams(layoutParams);
		// 不可见
		container.setVisibility(View.GONE);
		// This first load has no load listener; on success only the banner listener's onLoad hears
		// of it.
		load(null);
	}

	@Override
	public void load(ADLoadListener listener) {
		// Replaces any earlier load listener; an in-flight result goes to the newest one.
		this.loadListener = listener;
		if(adSlot == null) {
			if(loadListener != null) {
				loadListener.fail();
			}
			return;
		}
		// A stored ad is reported as success without a new request, so repeated load calls send no
		// extra requests.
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
		TTAdManagerHolder.getInstance().getAdNative(activity).loadBannerExpressAd(adSlot, new BannerLoadCallback(this));
	}
}
