/*
 * Shares plain text to WeChat when run. It wraps the text in a text object, places that in a media
 * message, and sends a request through WeiXin.api tagged with the caller's transaction and scene.
 * Nothing is checked before sending.
 */
package app.weixin;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.zalvaza.sdk.authorize.WeiXin;

/**
 * 微信－分享文字。
 **/
public final class WeiXinTextShareTask implements Runnable {

    public final String text;
    public final String transaction;
    public final int scene;

    /**
     * @param transaction 分享的唯一标识
     * @param scene       分享的场景
     **/
    public WeiXinTextShareTask(String text, String transaction, int scene) {
        this.text = text;
        this.transaction = transaction;
        this.scene = scene;
    }

    @Override
    public void run() {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as both the message content and its description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene;
        WeiXin.api.sendReq(req);
    }
}
