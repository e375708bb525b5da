/*
 * Holds channel tracking ids and keys as plain public strings, each null until set.
 */
package app.channel;

/**
 * 渠道打点参数，由远程配置的 app_info.param 填充
 */
public class ChannelParams {
    public String oceanEngineId;
    public String turboAppId;
    public String turboAppName;
    public String gdtActionSecretId;
    public String gdtActionSecretKey;
    public String pddAppPmId;
    public String pddSecretKey;
    public String yywAppId;
}
