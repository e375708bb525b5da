package ad.base;

import android.app.Activity;

import com.zalvaza.ad.listener.NativeADListener;

/**
 * 原生实现需继承此类
 */
abstract public class BaseNativeAd implements AdProvider {
	/**
	 * Public so the channel callbacks can reach the activity and listener directly.
	 */
	public Activity activity;
	public String codeId;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public NativeADListener listener;
	
	/**
	 * 创建原生
	 * @param activity 展示上下文
	 * @param codeId 渠道广告ID
	 * @param offsetX x坐标偏移
	 * @param offsetY y坐标偏移
	 * @param width 宽度
	 * @param height 高度
	 * @param listener 监听器
	 */
	public BaseNativeAd(Activity activity, String codeId, int offsetX, int offsetY, int width, int height, NativeADListener listener){
		this.activity = activity;
		this.codeId = codeId;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}
	
	/**
	 * 设置广告位置
	 * @param x 左边距
	 * @param y 上边距
	 */
	abstract public void setPosition(int x, int y);
	
	/**
	 * 隐藏广告
	 */
	abstract public void hide();
}
