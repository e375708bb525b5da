/*
 * Exercises the ad wrappers end to end under Robolectric: each test starts the SDK, creates ads
 * through ZSJSBridge or ZSSdkAgent, then advances the main looper and checks the JavaScript lines
 * the SDK writes into jsLines, the wrappers' idx and the network ads' view state. Load failures
 * are forced by setting failNextLoad on the TT, GDT or AT SDK class before a load. Time is driven
 * by later, so the load timeouts and the splash show timer fire only when a test lets the clock
 * run.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;
import com.zalvaza.ad.ZSADAgent;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.model.ADType;
import com.zalvaza.ad.model.ADUnion;
import com.zalvaza.ad.zu.ZUBannerAD;
import com.zalvaza.ad.zu.ZUNativeAD;
import com.zalvaza.ad.zu.ZURewardedVideoAD;
import com.zalvaza.ad.zu.ZUSplashAD;
import com.zalvaza.sdk.manager.ZSSdkConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.anythink.AnythinkBannerAd;
import ad.anythink.AnythinkNativeAd;
import ad.base.AdProvider;
import ad.base.BaseBannerAd;
import ad.base.BaseNativeAd;
import ad.splash.TxBannerAd;
import ad.splash.TxNativeExpressAd;
import ad.toutiao.TTBannerAd;
import ad.toutiao.TTInterstitialFullScreenAd;
import ad.toutiao.TTNativeAd;
import ad.toutiao.TTSplashAdapter;
import app.ad.data.AdUnit;
import app.ad.kuaishou.KsRewardAd;
import app.adcache.AdCacheManager;
import app.ads.AdEventRelay;
import app.adcache.SdkManager;
import app.params.AppParams;

public class AdsTest extends SdkTestBase {
    /**
     * Advances the main looper's clock by ms and runs each task due by then, so delayed timers
     * such as the 2 s load timeout fire under the test's control.
     */
    private static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private boolean has(String line) {
        // Idles first so callbacks already posted have written their lines before the check.
        later(0);
        return jsLines.contains(line);
    }

    private List<String> lines(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : jsLines) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }

    /**
     * Appends each splash callback's name as it arrives, so a test can compare the whole sequence,
     * order included.
     */
    private static SplashADListener recorder(final List<String> events) {
        return new SplashADListener() {
            public void loadSuccess() { events.add("loadSuccess"); }
            public void loadFail() { events.add("loadFail"); }
            public void onClose() { events.add("onClose"); }
            public void showSuccess() { events.add("showSuccess"); }
            public void showFail() { events.add("showFail"); }
        };
    }

    @Test
    public void bannerLoadsResizesMovesShowsAndHides() {
        startSdk();
        // The first banner created gets index 0, the handle later calls use; its load and a resize
        // to the requested 300 by 100 must be reported.
        assertEquals(0, ZSJSBridge.createBannerAd("banner", 1, 2, 300, 100, 30));
        assertTrue(has("zs.callOnBannerAdLoad(0)"));
        assertTrue(has("zs.callOnBannerAdResize(0,300,100);"));
        jsLines.clear();
        // The position is set before show, and the shown TT banner's margins must keep it.
        ZSJSBridge.setBannerAdPosition(0, 10, 20);
        ZSJSBridge.showBannerAd(0);
        assertTrue(has("zs.callBannerAdShow(0,true);"));
        // TT has the first turn; a show keeps the position the page set
        TTBannerAd tt = (TTBannerAd) AdCacheManager.getInstance().bannerAds.get(0).adList.get(0);
        assertEquals(10, tt.layoutParams.leftMargin);
        assertEquals(20, tt.layoutParams.topMargin);
        assertEquals(View.VISIBLE, tt.container.getVisibility());
        // Hiding leaves the container in place with visibility GONE.
        ZSJSBridge.hideBannerAd(0);
        assertEquals(View.GONE, tt.container.getVisibility());
    }

    @Test
    public void bannerOfEachNetworkStaysHiddenUntilItsShowReportsItAndMoves() {
        startSdk();
        ZSJSBridge.createBannerAd("banner", 0, 0, 300, 100, 30);
        later(0);
        ZUBannerAD banner = AdCacheManager.getInstance().bannerAds.get(0);
        TxBannerAd tx = (TxBannerAd) banner.adList.get(1);
        AnythinkBannerAd at = (AnythinkBannerAd) banner.adList.get(2);
        // Loaded TX and AT banners are ready yet stay GONE, and no show line exists until
        // showBannerAd is called.
        assertTrue(tx.isReady() && at.isReady());
        assertEquals(View.GONE, tx.container.getVisibility());
        assertEquals(View.GONE, at.container.getVisibility());
        assertTrue(lines("zs.callBannerAdShow(").isEmpty());
        // the turns TT, TX, AT: each show is reported once
        for (int turn = 0; turn < 3; turn++) {
            ZSJSBridge.showBannerAd(0);
            later(0);
            // Counting all success lines checks that each show adds exactly one: 1, then 2, then
            // 3.
            assertEquals(turn + 1, lines("zs.callBannerAdShow(0,true);").size());
            if (turn < 2) {
                ZSJSBridge.hideBannerAd(0);
            }
        }
        // the shown AT banner moves at once
        at.setPosition(10, 20);
        // 100 ms of looper time lets layout run before the container's left and top are read.
        later(100);
        assertEquals(10, at.container.getLeft());
        assertEquals(20, at.container.getTop());
    }

    @Test
    public void bannerAndNativeAdaptersAnswerTheirLoadListener() {
        Activity activity = startSdk();
        final List<String> loads = new ArrayList<>();
        ADLoadListener listener = new ADLoadListener() {
            public void success() { loads.add("success"); }
            public void fail() { loads.add("fail"); }
        };
        // Runs each adapter once with a code id and once with an empty one; the empty id must fail
        // every load.
        for (String code : new String[]{"unit", ""}) {
            List<BaseBannerAd> banners = Arrays.asList(new TTBannerAd(activity, code, 30, 0, 0, 300, 100, null),
                    new TxBannerAd(activity, code, 30, 0, 0, 300, 100, null),
                    new AnythinkBannerAd(activity, code, 30, 0, 0, 300, 100, null));
            List<BaseNativeAd> natives = Arrays.asList(new TTNativeAd(activity, code, 0, 0, 300, 200, null),
                    new TxNativeExpressAd(activity, code, 0, 0, 300, 200, null),
                    new AnythinkNativeAd(activity, code, 0, 0, 300, 200, null));
            List<AdProvider> ads = new ArrayList<>();
            ads.addAll(banners);
            ads.addAll(natives);
            // the first round answers the requests in flight, the second answers at once
            for (int round = 0; round < 2; round++) {
                loads.clear();
                for (AdProvider ad : ads) {
                    ad.load(listener);
                }
                later(0);
                // Six adapters give six answers: all success for "unit", all fail for the empty
                // id, in both rounds.
                assertEquals(Collections.nCopies(6, code.isEmpty() ? "fail" : "success"), loads);
            }
            // without a code id nothing was laid out, and a move is no crash
            for (BaseBannerAd ad : banners) {
                ad.setPosition(10, 20);
            }
            for (BaseNativeAd ad : natives) {
                ad.setPosition(10, 20);
            }
        }
    }

    @Test
    public void interstitialBothFormsLoadShowAndClose() {
        startSdk();
        assertTrue(ZSJSBridge.createInterstitialAd("interstitial"));
        // The overload with two extra ints makes the full-screen form, whose first network ad is a
        // TTInterstitialFullScreenAd.
        assertTrue(ZSJSBridge.createInterstitialAd("fullscreen", 0, 0));
        assertTrue(AdCacheManager.getInstance().interstitialAds.get("fullscreen").adList.get(0) instanceof TTInterstitialFullScreenAd);
        for (String id : new String[]{"interstitial", "fullscreen"}) {
            ZSJSBridge.loadInterstitialAd(id);
            // Each id must report a successful load, a successful show, and then a close.
            assertTrue(has("zs.callInterstitialAdLoad('" + id + "',true);"));
            ZSJSBridge.showInterstitialAd(id);
            assertTrue(has("zs.callInterstitialAdShow('" + id + "',true);"));
            assertTrue(has("zs.callOnInterstitialAdClose('" + id + "');"));
        }
    }

    @Test
    public void rewardedVideoOfEachNetworkShowsAndReportsTheReward() {
        startSdk();
        assertTrue(ZSJSBridge.createRewardedVideoAd("video"));
        ZSJSBridge.loadRewardedVideoAd("video");
        assertTrue(has("zs.callRewardedVideoAdLoad('video',true);"));
        ZURewardedVideoAD video = AdCacheManager.getInstance().rewardedVideoAds.get("video");
        // the turns TT, KS, TX, AT: each network shows in its turn and the turn moves on
        for (int turn = 1; turn <= 4; turn++) {
            jsLines.clear();
            ZSJSBridge.showRewardedVideoAd("video");
            // Each show must report success and then a close line carrying true.
            assertTrue(has("zs.callRewardedVideoAdShow('video', true);"));
            assertTrue(has("zs.callOnRewardedVideoAdClose('video', true);"));
            // idx after each show: turn 1 gives 1, and so on up to turn 4, where 4 % 4 = 0, so the
            // turn wraps after the fourth network.
            assertEquals(turn % 4, video.idx);
        }
    }

    @Test
    public void nativeAdLoadsShowsMovesAndHides() {
        startSdk();
        assertEquals(0, ZSJSBridge.createNativeAd("native", 1, 2, 300, 200));
        assertTrue(has("zs.callOnNativeAdLoad(0);"));
        ZSJSBridge.setNativeAdPosition(0, 10, 20);
        ZSJSBridge.showNativeAd(0);
        assertTrue(has("zs.callNativeAdShow(0,true);"));
        jsLines.clear();
        // the order is TX, TT, any: the second show is TT's, at the position the page set
        ZSJSBridge.showNativeAd(0);
        assertTrue(has("zs.callNativeAdShow(0,true);"));
        TTNativeAd tt = (TTNativeAd) AdCacheManager.getInstance().nativeAds.get(0).adList.get(1);
        TxNativeExpressAd tx = (TxNativeExpressAd) AdCacheManager.getInstance().nativeAds.get(0).adList.get(0);
        assertEquals(1, tx.adView.getChildCount());
        assertEquals(10, tt.layoutParams.leftMargin);
        assertEquals(20, tt.layoutParams.topMargin);
        ZSJSBridge.hideNativeAd(0);
        assertEquals(View.GONE, tt.container.getVisibility());
    }

    @Test
    public void adsShowFromTheirLoadCallbackAndWithoutAListener() {
        Activity activity = startSdk();
        // The relay turns the ad's events into JS lines for the id fs, so a show called from
        // inside success can be seen as a line.
        final TTInterstitialFullScreenAd fullscreen = new TTInterstitialFullScreenAd(activity, "tt-fullscreen-1", new AdEventRelay(2, "fs"));
        fullscreen.load(new ADLoadListener() {
            public void success() { fullscreen.show(); }
            public void fail() { }
        });
        assertTrue(has("zs.callInterstitialAdShow('fs',true);"));

        // a native ad made with no listener and nothing loaded: show fails quietly
        TTAdSdk.failNextLoad = GDTADManager.failNextLoad = ATSDK.failNextLoad = true;
        // With all three networks failing and a null listener, the native ad ends up with nothing
        // ready.
        ZUNativeAD nativeAd = ZSADAgent.createNativeAd(activity, AppParams.nativeAdConfig, AppParams.nativeUnits, 0, 0, 300, 200, null);
        later(0);
        // show must neither crash on the null listener nor show anything; the first ad stays
        // unready.
        nativeAd.show();
        assertTrue(nativeAd.adList.size() == 3 && !nativeAd.adList.get(0).isReady());
    }

    @Test
    public void splashLoadsShowsAndEndsOnce() {
        startSdk();
        List<String> events = new ArrayList<>();
        ZUSplashAD splash = ZSSdkAgent.createSplashAd("splash", 1080, 1920, 3000, 5000, recorder(events));
        TTSplashAdapter tt = (TTSplashAdapter) splash.adList.get(0);
        // The splash size must reach the TT adapter's layout unchanged.
        assertEquals(1080, tt.layoutParams.width);
        assertEquals(1920, tt.layoutParams.height);
        splash.load();
        later(0);
        // One loadSuccess for the whole splash, though more than one network may load.
        assertEquals(Arrays.asList("loadSuccess"), events);
        splash.show();
        // 6000 ms passes the 5000 ms maxShowTime, so the timer ends the splash and onClose follows
        // showSuccess.
        later(6000);
        assertEquals(Arrays.asList("loadSuccess", "showSuccess", "onClose"), events);
        // TX has the next turn; its show is reported too, and a used splash is not shown again
        events.clear();
        splash.show();
        later(6000);
        assertEquals(Arrays.asList("showSuccess", "onClose"), events);
        // Neither shown ad is ready again after the two shows.
        assertFalse(tt.isReady() || splash.adList.get(1).isReady());
    }

    @Test
    public void showTakesTheTurnFallsBackToAnyReadyAdElseFails() {
        startSdk();
        // TT's first load fails, so at the first show the TT turn has no ready ad.
        TTAdSdk.failNextLoad = true;
        ZSJSBridge.createRewardedVideoAd("video");
        later(0);
        ZURewardedVideoAD video = AdCacheManager.getInstance().rewardedVideoAds.get("video");
        KsRewardAd ks = (KsRewardAd) video.adList.get(1);
        // TT's turn but TT has no ad: the ready KS ad shows instead and the turn stays TT's
        ZSJSBridge.showRewardedVideoAd("video");
        assertFalse(ks.isReady());
        assertEquals(0, video.idx);
        later(0);
        // the show reloaded TT, so now TT shows in its turn
        ZSJSBridge.showRewardedVideoAd("video");
        // KS is ready again by now, and idx moves to 1 because TT showed in its own turn.
        assertTrue(ks.isReady());
        assertEquals(1, video.idx);
        later(0);
        // KS has the turn now: KS shows and idx goes to 2.
        ZSJSBridge.showRewardedVideoAd("video");
        assertFalse(ks.isReady());
        assertEquals(2, video.idx);
        later(2500);
        // After the timers run, three shows report true and none false, so a fallback show counts
        // as a real show.
        assertEquals(3, lines("zs.callRewardedVideoAdShow('video', true);").size());
        assertTrue(lines("zs.callRewardedVideoAdShow('video', false);").isEmpty());

        TTAdSdk.failNextLoad = true;
        ZSJSBridge.createInterstitialAd("fullscreen", 0, 0);
        later(0);
        // With TT's load failed, the full-screen show finds no ready ad and reports false.
        ZSJSBridge.showInterstitialAd("fullscreen");
        assertTrue(has("zs.callInterstitialAdShow('fullscreen',false);"));
    }

    @Test
    public void loadIsOneResultForAllUnitsWithATimeout() {
        startSdk();
        // Two extra units under the new id "two" give it a TT ad and a TX ad.
        AppParams.interstitialUnits.add(new AdUnit("tt-2", ADUnion.TT, ADType.INTERSTITIAL, 1, "two"));
        AppParams.interstitialUnits.add(new AdUnit("tx-2", ADUnion.TX, ADType.INTERSTITIAL, 1, "two"));
        // both units fail: one failed load, and the 2 s timeout adds nothing after it
        TTAdSdk.failNextLoad = GDTADManager.failNextLoad = true;
        ZSJSBridge.createInterstitialAd("two", 0, 0);
        ZSJSBridge.loadInterstitialAd("two");
        // 2500 ms passes the 2 s timeout, yet only one false line may appear, because the last
        // failure already removed the timer.
        later(2500);
        assertEquals(Arrays.asList("zs.callInterstitialAdLoad('two',false);"), lines("zs.callInterstitialAdLoad("));
        // the first unit fails, the second loads: the load succeeds
        jsLines.clear();
        TTAdSdk.failNextLoad = true;
        ZSJSBridge.loadInterstitialAd("two");
        later(2500);
        // One failure and one success give a single true line.
        assertEquals(Arrays.asList("zs.callInterstitialAdLoad('two',true);"), lines("zs.callInterstitialAdLoad("));
        // the timeout comes before the unit answers: the answer adds nothing
        jsLines.clear();
        AppParams.interstitialUnits.add(new AdUnit("tt-3", ADUnion.TT, ADType.INTERSTITIAL, 1, "late"));
        ZSJSBridge.createInterstitialAd("late", 0, 0);
        ZSJSBridge.loadInterstitialAd("late");
        // Running the timeout by hand before the looper delivers TT's answer settles the round
        // first, so the answer that follows adds no line.
        AdCacheManager.getInstance().interstitialAds.get("late").loadTimeout.run();
        later(0);
        assertEquals(Arrays.asList("zs.callInterstitialAdLoad('late',false);"), lines("zs.callInterstitialAdLoad("));

        // splash: TT and TX fail, AT answers after 100 ms, fetchDelay 50 ms ends the load first
        List<String> events = new ArrayList<>();
        // A fresh splash with fetchDelay 50, so its load timer fires between the 40 ms and 60 ms
        // checks.
        ZUSplashAD splash = ZSSdkAgent.createSplashAd("splash", 1080, 1920, 50, 5000, recorder(events));
        TTAdSdk.failNextLoad = GDTADManager.failNextLoad = true;
        splash.load();
        later(40);
        // At 40 ms two of the three units have failed, one short of settling the round, so nothing
        // is reported yet.
        assertTrue(events.isEmpty());
        later(20);
        assertEquals(Arrays.asList("loadFail"), events);
        // AT's late success after the timeout adds nothing
        later(100);
        assertEquals(Arrays.asList("loadFail"), events);
    }

    @Test
    public void unknownAdUnitIdCreatesNothing() {
        startSdk();
        later(0);
        jsLines.clear();
        // Each create for an unknown id gives its failure value: -1, false, false, -1, and null
        // for the splash.
        assertEquals(-1, ZSJSBridge.createBannerAd("nope", 0, 0, 300, 100, 30));
        assertFalse(ZSJSBridge.createInterstitialAd("nope", 0, 0));
        assertFalse(ZSJSBridge.createRewardedVideoAd("nope"));
        assertEquals(-1, ZSJSBridge.createNativeAd("nope", 0, 0, 300, 200));
        assertNull(ZSSdkAgent.createSplashAd("nope", 1080, 1920, 3000, 5000, recorder(new ArrayList<String>())));
        ZSJSBridge.loadInterstitialAd("nope");
        ZSJSBridge.showInterstitialAd("nope");
        ZSJSBridge.loadRewardedVideoAd("nope");
        ZSJSBridge.showRewardedVideoAd("nope");
        // Nothing was created in this test, so index 0 is as unknown as -1 and these calls must do
        // nothing.
        ZSJSBridge.showBannerAd(0);
        ZSJSBridge.showNativeAd(0);
        // -1 is what a failed create answered
        ZSJSBridge.showBannerAd(-1);
        ZSJSBridge.hideBannerAd(-1);
        ZSJSBridge.setBannerAdPosition(-1, 0, 0);
        ZSJSBridge.showNativeAd(-1);
        ZSJSBridge.hideNativeAd(-1);
        ZSJSBridge.setNativeAdPosition(-1, 0, 0);
        later(0);
        // No create or action above may write any zs.call line.
        assertTrue(lines("zs.call").isEmpty());
    }

    @Test
    public void nothingIsCreatedBeforeTheSdkIsReady() {
        // the config is in, but no activity has started yet
        Application app = RuntimeEnvironment.getApplication();
        ZSSdkAgent.attachBaseContext(app);
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").channel("demo").secret("demo-secret").build());
        // Waits for the remote config, so the unit lists are filled while no activity exists.
        idleUntil(() -> SdkManager.getInstance().configLoaded);
        assertFalse(AppParams.bannerUnits.isEmpty());
        // With units present but no activity, every create refuses: -1, false, false, -1 and null.
        assertEquals(-1, ZSJSBridge.createBannerAd("banner", 0, 0, 300, 100, 30));
        assertFalse(ZSJSBridge.createInterstitialAd("interstitial", 0, 0));
        assertFalse(ZSJSBridge.createRewardedVideoAd("video"));
        assertEquals(-1, ZSJSBridge.createNativeAd("native", 0, 0, 300, 200));
        assertNull(ZSSdkAgent.createSplashAd("splash", 1080, 1920, 3000, 5000, recorder(new ArrayList<String>())));
        AdCacheManager cache = AdCacheManager.getInstance();
        // The cache must hold no wrapper of any kind.
        assertTrue(cache.bannerAds.isEmpty() && cache.interstitialAds.isEmpty() && cache.rewardedVideoAds.isEmpty() && cache.nativeAds.isEmpty());
    }

    @Test
    public void unitsOfNoSupportedNetworkReportError200() {
        startSdk();
        AppParams.bannerUnits.add(new AdUnit("ks-1", ADUnion.KS, ADType.BANNER, 1, "ks"));
        AppParams.interstitialUnits.add(new AdUnit("ks-2", ADUnion.KS, ADType.INTERSTITIAL, 1, "ks"));
        // The rewarded wrapper builds nothing for a CPM unit, and the other wrappers are expected
        // to build nothing for KS units, so every create ends with no network ad.
        AppParams.rewardedVideoUnits.add(new AdUnit("cpm-3", ADUnion.CPM, ADType.REWARDED_VIDEO, 1, "ks"));
        AppParams.nativeUnits.add(new AdUnit("ks-4", ADUnion.KS, ADType.NATIVE, 1, "ks"));
        AppParams.splashUnits.add(new AdUnit("ks-5", ADUnion.KS, ADType.SPLASH, 1, "ks"));
        // The creates still succeed, handing back index 0 or true; the failure arrives as an error
        // line instead.
        assertEquals(0, ZSJSBridge.createBannerAd("ks", 0, 0, 300, 100, 30));
        assertTrue(ZSJSBridge.createInterstitialAd("ks", 0, 0));
        assertTrue(ZSJSBridge.createRewardedVideoAd("ks"));
        assertEquals(0, ZSJSBridge.createNativeAd("ks", 0, 0, 300, 200));
        List<String> events = new ArrayList<>();
        ZSSdkAgent.createSplashAd("ks", 1080, 1920, 3000, 5000, recorder(events));
        later(0);
        assertEquals(1, lines("zs.callBannerAdError(0,-200,").size());
        assertEquals(1, lines("zs.callOnInterstitialAdError('ks',-200,").size());
        assertEquals(1, lines("zs.callOnRewardedVideoAdError('ks', -200,").size());
        assertEquals(1, lines("zs.callNativeAdsAdError(0,-200,").size());
        // The splash wrapper has no error-code path and reports loadFail instead.
        assertEquals(Arrays.asList("loadFail"), events);
    }
}
