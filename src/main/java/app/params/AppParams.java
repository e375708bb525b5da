/*
 * Holds the SDK's settings as static fields shared by the whole process: the app id, secret and
 * channel given at start, and the network ids, tracking keys, ad units and network orders filled
 * in later. Each unit list and its ADUnion list form the pair that an ad wrapper takes as its
 * adParams and config.
 */
package app.params;

import app.ad.data.AdUnit;
import app.channel.ChannelParams;

import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;

/**
 * 应用参数：启动时传入的 appId、secret、channel 与远程配置下发的内容
 */
public class AppParams {
    public static String appId;
    public static String secret;
    public static String channel;

    // 广告平台 appId
    public static String ttAdAppId;
    public static String txAdAppId;
    public static String ksAdAppId;
    public static String atAdAppId;
    public static String atAdAppKey;

    // 微信与统计
    public static String wxAppId;
    public static String trackingIoAppKey;
    public static String trackingIoChannel;
    public static String mtaAppKey;
    public static String tdAppId;
    public static String buglyAppId;
    /**
     * Created up front, so its fields can be read as null before any configuration is applied.
     */
    public static ChannelParams channelParams = new ChannelParams();

    // 上报与游戏中心
    public static int reportChannel = 0;
    public static int reportConfig = 0;
    public static String portalChannel;

    // 广告位，按 ecpm 从大到小
    public static ArrayList<AdUnit> bannerUnits = new ArrayList<>();
    /**
     * These lists start empty rather than null, so they can be walked before configuration
     * arrives; a wrapper builds its ads in this order, and its show fallback follows it.
     */
    public static ArrayList<AdUnit> interstitialUnits = new ArrayList<>();
    public static ArrayList<AdUnit> rewardedVideoUnits = new ArrayList<>();
    public static ArrayList<AdUnit> nativeUnits = new ArrayList<>();
    public static ArrayList<AdUnit> splashUnits = new ArrayList<>();

    // 各类广告的平台展示顺序
    public static ArrayList<ADUnion> bannerAdConfig = new ArrayList<>();
    /**
     * One entry per show turn, walked in a cycle by a wrapper; an empty list makes every show take
     * any ready ad (CPM).
     */
    public static ArrayList<ADUnion> interstitialAdConfig = new ArrayList<>();
    public static ArrayList<ADUnion> rewardedVideoAdConfig = new ArrayList<>();
    public static ArrayList<ADUnion> nativeAdConfig = new ArrayList<>();
    public static ArrayList<ADUnion> splashAdConfig = new ArrayList<>();
    public static ArrayList<ADUnion> fullscreenAdConfig = new ArrayList<>();
}
