/*
 * On any broadcast it received, it registers with WeChat through WeiXin.api, passing a null app
 * id.
 */
package app.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvaza.sdk.authorize.WeiXin;

/**
 * 向微信注册应用的广播接收器。
 **/
public final class WeiXinRegisterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        WeiXin.api.registerApp(null);
    }
}
