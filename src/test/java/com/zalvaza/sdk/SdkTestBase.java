/*
 * Base for the Robolectric tests: before each, it resets the SDK's static singletons and flags,
 * starts a fresh StubServer and points Logger's Volley queue at it; after each, it stops both.
 * startSdk repeats an app's startup order and returns once the config has loaded. jsLines records
 * each line the SDK sends to the page, and awaitJs and idleUntil pump the main looper while Volley
 * answers on its own threads.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zalvaza.sdk.authorize.WeiXin;
import com.zalvaza.sdk.manager.ZSSdkConfig;
import com.zalvaza.sdk.report.Bugly;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ad.anythink.AtSdkState;
import ad.splash.TxSdkState;
import ad.toutiao.TTAdManagerHolder;
import app.ad.kuaishou.KsSdkState;
import app.adcache.AdCacheManager;
import app.adcache.SdkManager;
import app.analytics.TalkingDataFlag;
import app.analytics.TrackingFlag;
import app.analytics.PropertyUtils;
import app.base.log.Logger;
import app.bitmap.LocalStorage;
import app.config.RemoteConfig;
import app.init.TurboFlag;
import app.init.OceanEngineFlag;
import app.init.GdtActionFlag;
import app.init.PapInitializer;
import app.init.StatReporter;
import app.params.AppParams;
import app.state.AppState;
import miritra.bridge.MiriTraManager;
import stubserver.StubServer;
import vendor.common.applog.TeaAgent;

/**
 * Starts the SDK as a game app does, against the stand-in server on loopback. The sandbox keeps
 * static state between tests, so the SDK's singletons and once-only flags start anew each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * A new server for each test, started in startServer.
     */
    protected StubServer server;
    /** Every zs.call... line the SDK sent to the page. */
    protected final ArrayList<String> jsLines = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // With the field null, the next getInstance builds a fresh object.
        SdkManager.instance = null;
        AdCacheManager.instance = null;
        LocalStorage.instance = null;
        MiriTraManager.instance = null;
        TTAdManagerHolder.instance = null;
        TxSdkState.instance = null;
        KsSdkState.instance = null;
        AtSdkState.instance = null;
        AppParams.appId = null;
        AppParams.channel = null;
        AppParams.secret = null;
        AppState.debug = false;
        // Version "0" is the one that selects the default app_config entry.
        RemoteConfig.version = "0";
        PropertyUtils.mtaEnabled = TalkingDataFlag.enabled = TrackingFlag.enabled = false;
        TurboFlag.enabled = OceanEngineFlag.enabled = GdtActionFlag.enabled = false;
        PapInitializer.initialized = StatReporter.initialized = false;
        WeiXin.initSuccess = Bugly.init = false;
        WeiXin.api = null;
        TeaAgent.configStore = null;
        ZSJSBridge.mSystemInfo.clear();
        server = new StubServer().start();
        // Requests sent through Logger.requestQueue reach the local server.
        Logger.requestQueue = server.requestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // The queue is stopped before the server it targets.
        Logger.requestQueue.stop();
        server.stop();
    }

    /** attachBaseContext, initSdk with the stored demo config, an activity, and the config answer. */
    protected Activity startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // attachBaseContext runs before initSdk, as in an app's startup.
        ZSSdkAgent.attachBaseContext(app);
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").channel("demo").secret("demo-secret").build());
        // Each line the SDK asks the page to evaluate is appended to jsLines.
        ZSSdkAgent.onJSEvent(new ZSSdkAgent.JSEvalCallback() {
            @Override
            public void onCallJS(String jsCode) {
                jsLines.add(jsCode);
            }
        });
        // setup() drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Returns only once the config answer is in, so tests start from a loaded SDK.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SdkManager.getInstance().configLoaded;
            }
        });
        return activity;
    }

    /** Runs the main looper until a line that starts with the prefix was sent to the page. */
    protected String awaitJs(final String prefix) {
        final String[] found = {null};
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every line is scanned, so the last matching line is returned.
                for (String line : jsLines) {
                    if (line.startsWith(prefix)) {
                        found[0] = line;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (Volley answers from its own threads). */
    protected static void idleUntil(Callable<Boolean> condition) {
        // Ten seconds of wall time before the wait fails.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // The timeout's AssertionError is an Error, not an Exception, so the catch below
                // lets it pass unchanged.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Idling runs the tasks posted to the main looper; the short sleep leaves Volley's
                // threads time to deliver.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Any exception from the condition is rethrown as a test failure.
            throw new AssertionError(e);
        }
    }
}
