package ad.base;

import android.app.Activity;

import com.zalvaza.ad.listener.RewardedVideoADListener;

/**
 * 激励视频实现需继承此类
 */
abstract public class BaseRewardedVideoAd implements AdProvider {
	/**
	 * Only context, ad ID and listener are kept; rewarded video takes no size or position.
	 */
	public Activity activity;
	public String codeId;
	public RewardedVideoADListener listener;
	
	/**
	 * 创建激励视频
	 * @param activity 展示上下文
	 * @param codeId 渠道广告ID
	 * @param listener 监听器
	 */
	public BaseRewardedVideoAd(Activity activity, String codeId, RewardedVideoADListener listener){
		this.activity = activity;
		this.codeId = codeId;
		this.listener = listener;
	}
	
}
