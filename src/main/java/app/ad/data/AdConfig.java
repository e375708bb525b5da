/*
 * Plain holder of five strings set by the constructor and exposed as public mutable fields.
 */
package app.ad.data;

public class AdConfig {
    public String appId;
    public String slotId;
    public String appKey;

    public String adType;
    public String extra;

    public AdConfig(String appId, String slotId, String appKey, String adType, String extra) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
        this.adType = adType;
        this.extra = extra;
    }
}
