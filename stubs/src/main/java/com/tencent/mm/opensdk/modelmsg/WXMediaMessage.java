// Stand-in for the WeChat OpenSDK's WXMediaMessage: the message a share request carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** The content of a message: text, image, ... */
    public interface IMediaObject {
    }
}
