// Stand-in for the WeChat OpenSDK's SendAuth: the sign-in request and its response.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    /** Asks WeChat to sign the user in; scope e.g. "snsapi_userinfo", state comes back in Resp. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** WeChat's answer: code on success, the request's state, errCode/errStr from BaseResp. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDAUTH;
        }
    }
}
