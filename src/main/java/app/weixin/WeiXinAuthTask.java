/*
 * Sends one WeChat login request when run, asking for the user-info scope and carrying a state
 * string back to the authorization callback; it uses the shared WeiXin.api, which must be set up
 * before run.
 */
package app.weixin;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvaza.sdk.authorize.WeiXin;

/**
 * 微信－授权登录。
 **/
public final class WeiXinAuthTask implements Runnable {

    public final String state;

    /**
     * @param state 回传给授权回调的参数
     **/
    public WeiXinAuthTask(String state) {
        this.state = state;
    }

    @Override
    public void run() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        WeiXin.api.sendReq(req);
    }
}
