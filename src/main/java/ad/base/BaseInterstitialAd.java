package ad.base;

import android.app.Activity;

import com.zalvaza.ad.listener.InterstitialADListener;

/**
 * 全屏实现需继承此类
 */
abstract public class BaseInterstitialAd implements AdProvider {
	public Activity activity;
	public String codeId;
	/**
	 * Zero for width or height means the subclass picks an automatic size.
	 */
	public int width;
	public int height;
	public InterstitialADListener listener;
	
	/**
	 * 创建全屏
	 * @param activity 展示上下文
	 * @param codeId 渠道广告ID
	 * @param width 宽度-可选，0表示自动
	 * @param height 高度-可选，0表示自动
	 * @param listener 监听器
	 */
	public BaseInterstitialAd(Activity activity, String codeId, int width, int height, InterstitialADListener listener){
		this.activity = activity;
		this.codeId = codeId;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}
	
	/**
	 * Shorthand for automatic sizing: width and height are both passed as 0.
	 */
	public BaseInterstitialAd(Activity activity, String codeId,InterstitialADListener listener){
		this(activity,codeId,0,0,listener);
	}
	
}
