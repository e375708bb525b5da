package com.zalvaza.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zalvaza.sdk.manager.ZSSdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adcache.AdCacheManager;
import app.adcache.SdkManager;
import app.base.log.Logger;
import app.bitmap.LocalStorage;
import app.params.AppParams;
import miritra.bridge.MiriTraManager;
import stubserver.StubServer;

/** Starts the SDK as a game app does, against the stand-in server, with fresh static state. */
public class SdkTestSupport {
    /** Every zs.call... line the SDK sent to the page. */
    public static final ArrayList<String> jsLines = new ArrayList<>();

    public static StubServer startServer() throws Exception {
        // The sandbox keeps static state between tests, so the SDK's singletons start anew here.
        SdkManager.instance = null;
        AdCacheManager.instance = null;
        LocalStorage.instance = null;
        MiriTraManager.instance = null;
        AppParams.appId = null;
        AppParams.channel = null;
        AppParams.secret = null;
        jsLines.clear();
        StubServer server = new StubServer().start();
        Logger.requestQueue = server.requestQueue(RuntimeEnvironment.getApplication());
        return server;
    }

    /** attachBaseContext, initSdk with the stored demo config, an activity, and the config answer. */
    public static Activity startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ZSSdkAgent.attachBaseContext(app);
        ZSSdkAgent.initSdk(app, new ZSSdkConfig.Builder().appId("demo-app").channel("demo").secret("demo-secret").build());
        ZSSdkAgent.onJSEvent(new ZSSdkAgent.JSEvalCallback() {
            @Override
            public void onCallJS(String jsCode) {
                jsLines.add(jsCode);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SdkManager.getInstance().configLoaded;
            }
        });
        return activity;
    }

    /** Runs the main looper until the condition holds (Volley answers from its own threads). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
