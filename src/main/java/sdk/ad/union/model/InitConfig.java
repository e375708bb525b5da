/*
 * Carries each ad network's app id, plus the AT app key, from one constructor; the fields stay
 * public and can still be changed afterwards.
 */
package sdk.ad.union.model;

/**
 * 各广告平台的初始化参数
 */
public class InitConfig {
    public String ttAppId;
    public String gdtAppId;
    public String ksAppId;
    public String atAppId;
    public String atAppKey;

    public InitConfig(String ttAppId, String gdtAppId, String ksAppId, String atAppId, String atAppKey) {
        this.ttAppId = ttAppId;
        this.gdtAppId = gdtAppId;
        this.ksAppId = ksAppId;
        this.atAppId = atAppId;
        this.atAppKey = atAppKey;
    }
}
