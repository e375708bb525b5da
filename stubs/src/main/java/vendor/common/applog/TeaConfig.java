// Stand-in for the byte-dance app-log TeaConfig: the app id, channel and auto-track switch.
package vendor.common.applog;

public class TeaConfig {
    public final String appId;
    public final String channel;
    public boolean autoTrack;

    public TeaConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
