// Stand-in for the WeChat OpenSDK's SendMessageToWX: the share request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /** Shares message to the given scene (chat, moments, ...). */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
