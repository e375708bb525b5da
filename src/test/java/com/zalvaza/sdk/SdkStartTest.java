/*
 * Checks SDK startup: the config request and the single readiness callback, analytics started once
 * after permission, how applyRemoteConfig sorts ad units and picks the app_config entry, how
 * builder values and manifest meta-data combine, and the fallback to a stored config with one
 * retry. Most tests go through startSdk from the base class. The config tests call RemoteConfig
 * and initSdk directly, with their own inputs.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.reyun.tracking.sdk.Tracking;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.zalvaza.sdk.authorize.WeiXin;
import com.zalvaza.sdk.manager.ZSSdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ad.anythink.AtSdkState;
import ad.splash.TxSdkState;
import ad.toutiao.TTAdManagerHolder;
import app.ad.kuaishou.KsSdkState;
import app.adcache.SdkManager;
import app.bitmap.LocalStorage;
import app.config.RemoteConfig;
import app.params.AppParams;
import miritra.bridge.MiriTraManager;
import stubserver.StubServer;

public class SdkStartTest extends SdkTestBase {

    @Test
    public void startFetchesConfigAndBecomesReady() throws Exception {
        // An array, so the anonymous callback can count; exactly one call is expected.
        final int[] results = {0};
        ZSSdkAgent.setSdkResult(new ZSSdkAgent.SdkResult() {
            @Override
            public void onResult() {
                results[0]++;
            }
        });
        startSdk();

        // The config request body carries the app id and channel passed to initSdk.
        JSONObject sent = new JSONObject(server.bodies(StubServer.CONFIG).get(0));
        assertEquals("demo-app", sent.getString("app_id"));
        assertEquals("demo", sent.getString("channel"));
        assertTrue(SdkManager.getInstance().isSdkReady());
        assertEquals(1, results[0]);
        // Ad app ids and unit lists come from the server's config answer.
        assertEquals("tt-demo", AppParams.ttAdAppId);
        assertTrue(AppParams.bannerUnits.size() > 0 && AppParams.rewardedVideoUnits.size() > 0);
        // every network whose app id came is started, with WeChat and the game portal
        assertNotNull(TTAdManagerHolder.getInstance().adManager);
        assertTrue(TxSdkState.getInstance().initialized && KsSdkState.getInstance().initialized);
        assertTrue(AtSdkState.getInstance().initialized && WeiXin.initSuccess && MiriTraManager.getInstance().ready);
    }

    @Test
    public void analyticsStartOnceAfterPermission() {
        startSdk();
        // The flags are cleared so the check sees only what afterPermission sets.
        StatService.started = Tracking.initialized = TCAgent.initialized = false;
        ZSSdkAgent.afterPermission();
        assertTrue(StatService.started && Tracking.initialized && TCAgent.initialized);

        StatService.started = Tracking.initialized = TCAgent.initialized = false;
        // A second call starts nothing again.
        ZSSdkAgent.afterPermission();
        assertFalse(StatService.started || Tracking.initialized || TCAgent.initialized);
    }

    @Test
    public void configSortsUnitsByEcpmIntoTypesAndPicksTheAppVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Units of one ad_type land in one list, sorted by ecpm from high to low: banners high (9)
        // before low (1), and the ad_type 6 unit (5) ahead of the interstitial (3). The sole
        // ad_type 4 entry has no ad_union, and no native unit results. Of the app_config entries,
        // the one whose version list holds RemoteConfig.version wins.
        JSONObject data = new JSONObject("{ad_id_list:["
                + "{ad_union:1,ad_type:1,ad_unit_id:'low',ecpm:1},{ad_union:2,ad_type:1,ad_unit_id:'high',ecpm:9},"
                + "{ad_union:1,ad_type:6,ad_unit_id:'full',ecpm:5},{ad_union:2,ad_type:2,ad_unit_id:'inter',ecpm:3},"
                + "{ad_union:2,ad_type:3,ad_unit_id:'noEcpm'},{ad_type:4,ad_unit_id:'noUnion'}],"
                + "app_config:[{version:['0'],report_channel:1},{version:['2'],report_channel:4},{version:['0'],report_channel:7}]}");
        RemoteConfig.version = "2";
        RemoteConfig.applyRemoteConfig(app, data);

        assertEquals("high", AppParams.bannerUnits.get(0).adId);
        assertEquals("low", AppParams.bannerUnits.get(1).adId);
        // fullscreen units join the interstitials, in ecpm order
        assertEquals("full", AppParams.interstitialUnits.get(0).adId);
        assertEquals("inter", AppParams.interstitialUnits.get(1).adId);
        // The unit without ecpm is kept, with price 0.
        assertEquals(0.0, AppParams.rewardedVideoUnits.get(0).price, 0);
        assertTrue(AppParams.nativeUnits.isEmpty());
        // Version "2" picks the second entry, report_channel 4.
        assertEquals(4, AppParams.reportChannel);

        // no entry for this version: the first "0" entry
        RemoteConfig.version = "3";
        RemoteConfig.applyRemoteConfig(app, data);
        // Version "3" matches nothing, so the first "0" entry is used: 1, not 7.
        assertEquals(1, AppParams.reportChannel);
    }

    @Test
    public void configWinsOverMetaDataAndAppIdAndChannelAreRequired() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("ZS_APP_CHANNEL", "meta-channel");
        meta.putString("ZS_APP_SECRET", "meta-secret");
        // Meta-data is set on the package info, where initSdk reads the channel and the secret.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        // The builder gives no channel, so it comes from meta-data, while the builder's secret
        // wins over meta-data.
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").secret("config-secret").build());
        assertEquals("meta-channel", AppParams.channel);
        assertEquals("config-secret", AppParams.secret);
        assertTrue(SdkManager.getInstance().initialized);

        // The singleton is cleared so the next getInstance shows whether this call initialized it.
        SdkManager.instance = null;
        // Without an app id, init stops.
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().channel("demo").build());
        assertFalse(SdkManager.getInstance().initialized);

        meta.remove("ZS_APP_CHANNEL");
        // With no channel in the builder or meta-data, init stops.
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").build());
        assertFalse(SdkManager.getInstance().initialized);

        // an app without meta-data: the missing channel is reported, nothing throws
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        AppParams.channel = null;
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").build());
        assertFalse(SdkManager.getInstance().initialized);
    }

    @Test
    public void failedRequestAppliesTheCachedConfigAndRetries() {
        Application app = RuntimeEnvironment.getApplication();
        // A config stored earlier under "zs_app_info" is applied when the request fails.
        LocalStorage.getInstance(app).putString("zs_app_info", "{ad_id_list:[{ad_union:1,ad_type:1,ad_unit_id:'cached'}]}");
        // Only the first config request fails.
        server.failNext(StubServer.CONFIG);
        final SdkManager sdkManager = SdkManager.getInstance();
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").channel("demo").secret("demo-secret").build());
        // Waits until the failure has scheduled one retry.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sdkManager.retryCount == 1;
            }
        });
        // The config is not marked loaded, but the stored banner unit is already in use.
        assertFalse(sdkManager.configLoaded);
        assertEquals("cached", AppParams.bannerUnits.get(0).adId);

        // the retry one second later gets the config, and no further retry follows
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sdkManager.configLoaded;
            }
        });
        // The retry worked, so the count stays at 1 and the server's banner replaces the stored
        // one.
        assertEquals(1, sdkManager.retryCount);
        assertEquals("tt-banner-1", AppParams.bannerUnits.get(0).adId);
    }
}
