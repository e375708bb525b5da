package ad.base;

import android.app.Activity;

import com.zalvaza.ad.listener.BannerADListener;

/**
 * 横幅实现需继承此类
 */
abstract public class BaseBannerAd implements AdProvider {
	/**
	 * Fields are public because the channel callbacks read and update them directly.
	 */
	public Activity activity;
	public String codeId;
	/**
	 * Seconds; the banner load callback multiplies by 1000 to get a slide interval in
	 * milliseconds.
	 */
	public int refreshInterval;
	public int offsetX;
	public int offsetY;
	/**
	 * Pixels; converted to dp when the ad slot is built.
	 */
	public int width;
	public int height;
	public BannerADListener listener;
	
	/**
	 * 创建横幅
	 * @param activity 展示上下文
	 * @param codeId 渠道广告ID
	 * @param refreshInterval 刷新间隔秒
	 * @param offsetX x坐标偏移
	 * @param offsetY y坐标偏移
	 * @param width 宽度
	 * @param height 高度
	 * @param listener 监听器
	 */
	public BaseBannerAd(Activity activity, String codeId, int refreshInterval, int offsetX, int offsetY, int width, int height, BannerADListener listener){
		this.activity = activity;
		this.codeId = codeId;
		this.refreshInterval = refreshInterval;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}
	
	/**
	 * 设置展示坐标
	 * @param x 左边距
	 * @param y 上边距
	 */
	abstract public void setPosition(int x, int y);

	/**
	 * 隐藏广告
	 */
	abstract public void hide();
}
