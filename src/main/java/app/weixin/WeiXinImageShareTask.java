/*
 * Shares a local image file to WeChat when run. The task builds an image message whose data is the
 * decoded file passed through DeviceUtils.compress with 512, and whose thumbnail is a 132 pixel
 * wide copy passed through compress with 32. It then sends the request through WeiXin.api with the
 * given transaction and scene. If the file does not exist, it logs an error and sends nothing.
 */
package app.weixin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bitmap.DeviceUtils;

import app.base.log.Logger;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zalvaza.sdk.authorize.WeiXin;

import java.io.File;

/**
 * 微信－分享图片。
 **/
public final class WeiXinImageShareTask implements Runnable {

    public final String imagePath;
    public final String transaction;
    public final int scene;

    /**
     * @param imagePath   分享图片的路径
     * @param transaction 分享的唯一标识
     * @param scene       分享的场景
     **/
    public WeiXinImageShareTask(String imagePath, String transaction, int scene) {
        this.imagePath = imagePath;
        this.transaction = transaction;
        this.scene = scene;
    }

    @Override
    public void run() {
        File file = new File(imagePath);
        if (!file.exists()) {
            Logger.error("WeiXin imagePath is not exist");
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        // 设置原图
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        imageObject.imageData = DeviceUtils.compress(bitmap, 512);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is scaled from a second decode of the file rather than from the bitmap
        // already handed to compress.
        bitmap = BitmapFactory.decodeFile(imagePath);
        // 设置缩略图，宽132并保持宽高比
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 132, Math.max(1, 132 * bitmap.getHeight() / bitmap.getWidth()), true);
        msg.thumbData = DeviceUtils.compress(thumbBmp, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene;
        WeiXin.api.sendReq(req);
    }
}
