// Stand-in for the WeChat OpenSDK's WXImageObject: image content of a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
}
