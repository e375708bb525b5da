// Stand-in for the WeChat OpenSDK's BaseResp: the common part of every response from WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** One of the ConstantsAPI.COMMAND_* numbers. */
    public abstract int getType();

    /** Result codes of errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
    }
}
