package ad.base;

import android.app.Activity;

import com.zalvaza.ad.listener.SplashADListener;

/**
 * 开屏实现需继承此类
 */
abstract public class SplashAdBase implements AdProvider {
	public Activity activity;
	public String codeId;
	public int offsetX;
	public int offsetY;
	public int width;
    public int height;
    public SplashADListener listener;
	
	/**
     * 创建开屏
     * @param activity 展示上下文
     * @param codeId 渠道广告ID
     * @param width 宽度
     * @param height 高度
     * @param offsetX x坐标偏移
     * @param offsetY y坐标偏移
     * @param listener 监听器
     */
	public SplashAdBase(Activity activity, String codeId,int width,int height, int offsetX, int offsetY, SplashADListener listener){
		// Parameter order differs from the banner and native constructors: width and height come
		// before the offsets.
		this.activity = activity;
		this.codeId = codeId;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.listener = listener;
	}
	
}
