/*
 * Receives the result WeChat sends back after an authorization request. onCreate creates an API
 * object and hands the launching intent to it, which then calls onReq or onResp on this activity.
 * Authorization responses go to SdkManager's evalCallback, and the activity closes.
 */
package com.zalvaza.sdk.authorize;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import app.base.log.Logger;
import app.adcache.SdkManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 微信授权回调界面 */
public class ZSEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("ZSEntryActivity onCreate");
        super.onCreate(savedInstanceState);
        // 禁用状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.info("ZSEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // finish is called first, so the screen closes whatever the response type or outcome.
        finish();
        int errorCode = resp.errCode;
        Logger.info("ZSEntryActivity onResp errCode= " + errorCode);
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // On ERR_OK the result is the auth code; on any other code it is errStr. Both are sent
            // under the name weixin together with the echoed state.
            SendAuth.Resp authResponse = (SendAuth.Resp) resp;
            String result = authResponse.errStr;
            if(errorCode == BaseResp.ErrCode.ERR_OK) {
                result = authResponse.code;
            }
            SdkManager.getInstance().evalCallback.onAuthorize("weixin", errorCode, result, authResponse.state);
        }
    }
}
