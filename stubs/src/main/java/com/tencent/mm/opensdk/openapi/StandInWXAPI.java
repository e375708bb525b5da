// Stand-in for the WeChat OpenSDK's api object. No WeChat app is reached: sendReq keeps the last
// request, "installed" is a setting, and handleIntent reads a response from plain intent extras.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class StandInWXAPI implements IWXAPI {
    /** Intent extras handleIntent reads: int type (ConstantsAPI.COMMAND_*), int errCode, strings. */
    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_ERR_CODE = "wx_errCode";
    public static final String EXTRA_ERR_STR = "wx_errStr";
    public static final String EXTRA_CODE = "wx_code";
    public static final String EXTRA_STATE = "wx_state";

    /** Setting: whether WeChat counts as installed. */
    public static boolean installed = true;
    /** The last request given to sendReq on any api object, null before one. */
    public static volatile BaseReq lastRequest;
    /** The app id of the last registerApp call, null before one. */
    public static volatile String registeredAppId;

    public final Context context;
    public final String appId;

    public StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId != null ? appId : this.appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // This is a fixed setting here, while the real SDK checks whether WeChat is on the device.
        return installed;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !installed) {
            return false;
        }
        // The request is only stored here, while the real SDK opens WeChat with it.
        lastRequest = req;
        return true;
    }

    /** Turns an intent with EXTRA_TYPE into a response for handler.onResp; false if it has none. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        final int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            auth.state = intent.getStringExtra(EXTRA_STATE);
            resp = auth;
        } else {
            resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        handler.onResp(resp);
        return true;
    }
}
