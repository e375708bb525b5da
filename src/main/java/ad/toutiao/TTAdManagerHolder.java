/*
 * Keeps a lazily created shared holder whose public adManager starts null; getAdNative returns
 * null while it is, and otherwise creates a new loader for the given activity on each call.
 */
package ad.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class TTAdManagerHolder {
	public static TTAdManagerHolder instance;
	public TTAdManager adManager;
	/// 获取单例
	public static TTAdManagerHolder getInstance() {
		if(instance == null) {
			instance = new TTAdManagerHolder();
		}
		return instance;
	}

	/// 获取ADNative，未初始化时返回 null
	public TTAdNative getAdNative(Activity activity) {
		if(adManager == null) {
			return null;
		}
		return adManager.createAdNative(activity);
	}
}
