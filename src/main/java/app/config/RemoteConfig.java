/*
 * Parses a remote configuration object into static fields of AppParams, which serve as shared
 * global state for the rest of the app. applyRemoteConfig handles three independent sections in
 * order: SDK and channel identifiers from "app_info", an ad unit catalogue from "ad_id_list" that
 * is sorted and split by ad type, and a per-version block from "app_config" chosen by matching the
 * static version field. Each section catches its own JSONException, so a failure in one leaves the
 * others applied. sendReport posts a small JSON error report and is called when the ad list is
 * missing, empty or unparseable.
 */
package app.config;

import android.app.Application;

import app.ad.data.AdUnit;
import app.channel.ChannelParams;
import app.params.AppParams;
import app.base.log.Logger;

import com.zalvaza.ad.model.ADType;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Version key looked up in each "app_config" entry's "version" array; with the default "0",
     * any entry listing "0" matches directly.
     */
    public static String version = "0";

    public interface ConfigCallback {
        void onResult(boolean success);
    }

    /**
     * Keys absent from data leave the matching AppParams values as they were, so repeated calls
     * only overwrite what the server sends.
     */
    public static void applyRemoteConfig(Application application, JSONObject data) {
        if (data.has("app_info") && !data.isNull("app_info")) {
            try {
                JSONObject info = data.getJSONObject("app_info");
                // Plain AppParams fields keep their earlier values when a key is missing, but
                // channelParams is replaced by a fresh ChannelParams below, so channel keys
                // missing from this response fall back to that object's defaults. A JSONException
                // partway through leaves the fields set before it in place.
                if (info.has("param") && !info.isNull("param")) {
                    JSONObject param = info.getJSONObject("param");
                    if (param.has("tx_ad_app_id")) {
                        AppParams.txAdAppId = param.getString("tx_ad_app_id");
                    }
                    if (param.has("tt_ad_app_id")) {
                        AppParams.ttAdAppId = param.getString("tt_ad_app_id");
                    }
                    if (param.has("ks_ad_app_id")) {
                        AppParams.ksAdAppId = param.getString("ks_ad_app_id");
                    }
                    if (param.has("at_ad_app_id")) {
                        AppParams.atAdAppId = param.getString("at_ad_app_id");
                    }
                    if (param.has("at_ad_app_key")) {
                        AppParams.atAdAppKey = param.getString("at_ad_app_key");
                    }
                    if (param.has("wx_app_id")) {
                        AppParams.wxAppId = param.getString("wx_app_id");
                    }
                    //渠道参数
                    AppParams.channelParams = new ChannelParams();
                    if (param.has("ocean_engine_id")) {
                        AppParams.channelParams.oceanEngineId = param.getString("ocean_engine_id");
                    }
                    if (param.has("turbo_app_id")) {
                        AppParams.channelParams.turboAppId = param.getString("turbo_app_id");
                    }
                    if (param.has("turbo_app_name")) {
                        AppParams.channelParams.turboAppName = param.getString("turbo_app_name");
                    }
                    if (param.has("gdt_action_secret_id")) {
                        AppParams.channelParams.gdtActionSecretId = param.getString("gdt_action_secret_id");
                    }
                    if (param.has("gdt_action_secret_key")) {
                        AppParams.channelParams.gdtActionSecretKey = param.getString("gdt_action_secret_key");
                    }
                    if (param.has("pdd_app_pm_id")) {
                        AppParams.channelParams.pddAppPmId = param.getString("pdd_app_pm_id");
                    }
                    if (param.has("pdd_secret_key")) {
                        AppParams.channelParams.pddSecretKey = param.getString("pdd_secret_key");
                    }
                    if (param.has("yyw_app_id")) {
                        AppParams.channelParams.yywAppId = param.getString("yyw_app_id");
                    }
                    if (param.has("tracking_io_app_key")) {
                        AppParams.trackingIoAppKey = param.getString("tracking_io_app_key");
                    }
                    if (param.has("mta_app_key")) {
                        AppParams.mtaAppKey = param.getString("mta_app_key");
                    }
                    if (param.has("td_app_id")) {
                        AppParams.tdAppId = param.getString("td_app_id");
                    }
                    if (param.has("bugly_app_id")) {
                        AppParams.buglyAppId = param.getString("bugly_app_id");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This section needs both the key and a non-null value; otherwise the else branch reports
        // missing ad data and the unit lists keep their previous contents.
        if (data.has("ad_id_list") && !data.isNull("ad_id_list")) {
            try {
                JSONArray array = data.getJSONArray("ad_id_list");
                // An empty array is reported but not treated as fatal: parsing continues and the
                // unit lists below end up cleared and empty.
                if (array.length() == 0) {
                    RemoteConfig.sendReport(application, "SDK广告请求错误,appId=" + AppParams.appId + "channel=" + AppParams.channel, "数据长度为0");
                }
                List<AdUnit> adUnitList = new ArrayList<>();
                for (int i = 0; i < array.length(); i += 1) {
                    JSONObject unit = array.getJSONObject(i);
                    // Entries lacking a non-null union, type or unit id are silently skipped
                    // rather than failing the whole list.
                    if (unit.has("ad_union") && !unit.isNull("ad_union") &&
                            unit.has("ad_type") && !unit.isNull("ad_type") &&
                            unit.has("ad_unit_id") && !unit.isNull("ad_unit_id")) {
                        int union = unit.getInt("ad_union");
                        int type = unit.getInt("ad_type");
                        String adId = unit.getString("ad_unit_id");
                        // Optional fields get fallbacks: a missing ecpm counts as 0.0 and a
                        // missing "ad_id" gives an empty label.
                        double ecpm = 0.0;
                        if (unit.has("ecpm") && !unit.isNull("ecpm")) {
                            ecpm = unit.getDouble("ecpm");
                        }
                        String label = "";
                        if (unit.has("ad_id") && !unit.isNull("ad_id")) {
                            label = unit.getString("ad_id");
                        }
                        adUnitList.add(new AdUnit(adId, ADUnion.getType(union), ADType.getType(type), ecpm, label));
                    }
                }
                //ecpm 从大到小排列
                Collections.sort(adUnitList, new Comparator<AdUnit>() {
                    @Override
                    public int compare(AdUnit p1, AdUnit p2) {
                        // Arguments are swapped to sort highest price first; for prices 2.5, 5.0,
                        // 1.0 the order becomes 5.0, 2.5, 1.0. Collections.sort is stable, so
                        // equal prices keep their order from the JSON array.
                        return Double.compare(p2.price, p1.price);
                    }
                });
                //分类广告位置
                AppParams.bannerUnits.clear();
                AppParams.interstitialUnits.clear();
                AppParams.rewardedVideoUnits.clear();
                AppParams.nativeUnits.clear();
                AppParams.splashUnits.clear();
                // The five lists were cleared just before, only after the whole array parsed; a
                // JSONException inside the parsing loop therefore leaves the previous lists
                // untouched. Each list inherits the price order from the sort.
                for (int i = 0; i < adUnitList.size(); i += 1) {
                    AdUnit unit = adUnitList.get(i);
                    if (unit.type == ADType.BANNER) {
                        AppParams.bannerUnits.add(unit);
                    } else if (unit.type == ADType.INTERSTITIAL) {
                        AppParams.interstitialUnits.add(unit);
                    } else if (unit.type == ADType.REWARDED_VIDEO) {
                        AppParams.rewardedVideoUnits.add(unit);
                    } else {
                        // Types other than banner, interstitial and rewarded video land here;
                        // those matching none of native, splash or fullscreen are dropped.
                        if (unit.type == ADType.NATIVE) {
                            AppParams.nativeUnits.add(unit);
                        }
                        if (unit.type == ADType.SPLASH) {
                            AppParams.splashUnits.add(unit);
                        }
                        // Fullscreen units share the interstitial list, so that list can mix both
                        // types in price order.
                        if (unit.type == ADType.FULLSCREEN) {
                            AppParams.interstitialUnits.add(unit);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is reported with the exception text, and the new ad list is
                // discarded.
                RemoteConfig.sendReport(application, "SDK广告请求错误,appId=" + AppParams.appId + "channel=" + AppParams.channel, "解析失败,str=" + e.toString());
                e.printStackTrace();
            }
        } else {
            RemoteConfig.sendReport(application, "SDK广告请求错误,appId=" + AppParams.appId + "channel=" + AppParams.channel, "没有广告数据");
        }
        if (data.has("app_config") && !data.isNull("app_config")) {
            try {
                JSONArray array = data.getJSONArray("app_config");
                JSONObject config = null;
                // Every entry is scanned, so an exact version match in a later entry overrides
                // earlier ones, while a "0" entry is used only when nothing has been picked yet.
                // For version "3" and entries [{"version":["0"]},{"version":["3"]}], the first is
                // picked through "0" and then replaced by the second. A matched entry missing
                // "version" throws and aborts the whole section.
                for (int i = 0; i < array.length(); i += 1) {
                    JSONObject conf = array.getJSONObject(i);
                    JSONArray versions = conf.getJSONArray("version");
                    for (int j = 0; j < versions.length(); j += 1) {
                        if (versions.getString(j).equals(version)) {
                            config = conf;
                        }
                        if (config == null) {
                            if (versions.getString(j).equals("0")) {
                                config = conf;
                            }
                        }
                    }
                }
                // With no matching entry, every value this block would set keeps its previous
                // value.
                if (config == null) {
                    Logger.log("没有设置打点配置");
                } else {
                    //上报渠道
                    if (config.has("report_channel")) {
                        // These keys are checked with has only, so an explicit null makes getInt
                        // or getString throw, and the keys after it in this block are not applied.
                        AppParams.reportChannel = config.getInt("report_channel");
                    }
                    //上报配置
                    if (config.has("report_config")) {
                        AppParams.reportConfig = config.getInt("report_config");
                    }
                    if (config.has("portal_channel")) {
                        AppParams.portalChannel = config.getString("portal_channel");
                    }
                    // Each ad config array replaces its list entirely, with entries in server
                    // order mapped to ADUnion values through ADUnion.getType; an absent or null
                    // key keeps the old list.
                    if (config.has("banner_ad_config") && !config.isNull("banner_ad_config")) {
                        JSONArray bannerAdConfig = config.getJSONArray("banner_ad_config");
                        AppParams.bannerAdConfig.clear();
                        for (int i = 0; i < bannerAdConfig.length(); i += 1) {
                            AppParams.bannerAdConfig.add(ADUnion.getType(bannerAdConfig.getInt(i)));
                        }
                    }
                    if (config.has("interstitial_ad_config") && !config.isNull("interstitial_ad_config")) {
                        JSONArray interstitialAdConfig = config.getJSONArray("interstitial_ad_config");
                        AppParams.interstitialAdConfig.clear();
                        for (int i = 0; i < interstitialAdConfig.length(); i += 1) {
                            AppParams.interstitialAdConfig.add(ADUnion.getType(interstitialAdConfig.getInt(i)));
                        }
                    }
                    if (config.has("rewarded_video_ad_config") && !config.isNull("rewarded_video_ad_config")) {
                        JSONArray rewardedVideoAdConfig = config.getJSONArray("rewarded_video_ad_config");
                        AppParams.rewardedVideoAdConfig.clear();
                        for (int i = 0; i < rewardedVideoAdConfig.length(); i += 1) {
                            AppParams.rewardedVideoAdConfig.add(ADUnion.getType(rewardedVideoAdConfig.getInt(i)));
                        }
                    }
                    if (config.has("native_ad_config") && !config.isNull("native_ad_config")) {
                        JSONArray nativeAdConfig = config.getJSONArray("native_ad_config");
                        AppParams.nativeAdConfig.clear();
                        for (int i = 0; i < nativeAdConfig.length(); i += 1) {
                            AppParams.nativeAdConfig.add(ADUnion.getType(nativeAdConfig.getInt(i)));
                        }
                    }
                    if (config.has("splash_ad_config") && !config.isNull("splash_ad_config")) {
                        JSONArray splashAdConfig = config.getJSONArray("splash_ad_config");
                        AppParams.splashAdConfig.clear();
                        for (int i = 0; i < splashAdConfig.length(); i += 1) {
                            AppParams.splashAdConfig.add(ADUnion.getType(splashAdConfig.getInt(i)));
                        }
                    }
                    if (config.has("fullscreen_ad_config") && !config.isNull("fullscreen_ad_config")) {
                        JSONArray fullscreenAdConfig = config.getJSONArray("fullscreen_ad_config");
                        AppParams.fullscreenAdConfig.clear();
                        for (int i = 0; i < fullscreenAdConfig.length(); i += 1) {
                            AppParams.fullscreenAdConfig.add(ADUnion.getType(fullscreenAdConfig.getInt(i)));
                        }
                    }
                    // Keys applied before any JSONException in this block stay set, since the
                    // catch below only logs.
                    if (config.has("tracking_io_channel") && !config.isNull("tracking_io_channel")) {
                        AppParams.trackingIoChannel = config.getString("tracking_io_channel");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //发送错误日志
    public static void sendReport(Application application, String errorTitle, String errorMessage) {
        // The title goes under "app_id" and the message under "channel"; a put failure is only
        // logged and the report is still posted.
        final JSONObject report = new JSONObject();
        try {
            report.put("app_id", errorTitle);
            report.put("channel", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signed with AppParams.secret; no callback hears the answer.
        Logger.post(application, "https://report.example/?s=Eventalarm.report", report, AppParams.secret, null);
    }
}
