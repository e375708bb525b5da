/*
 * Boots the app class GameApp under Robolectric, which hands the SDK its base context, starts a
 * local StubServer, points Logger at the server's request queue, initializes the SDK and prints
 * every JS snippet the SDK sends to the page. The test method play then drives one session on the
 * main looper: it builds an activity, pumps until SdkManager reports ready, logs in, creates and
 * shows a banner, requests getMiriTraData, and stops the server. The static server field is shared
 * state, because Robolectric creates the application before play runs.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zalvaza.sdk.ZSJSBridge;
import com.zalvaza.sdk.ZSSdkAgent;
import com.zalvaza.sdk.manager.ZSSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import app.adcache.SdkManager;
import app.base.log.Logger;
import stubserver.StubServer;

/**
 * The game app's part, run under Robolectric against the stand-in server:
 * mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGame.GameApp.class)
public class ExampleGame {
    /**
     * Static so that the Application Robolectric builds and the test method reach the same
     * instance.
     */
    static StubServer server;

    public static class GameApp extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // The platform calls attachBaseContext before onCreate, so the SDK has its context
            // before initSdk runs.
            ZSSdkAgent.attachBaseContext(base);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                server = new StubServer().start();
            } catch (IOException e) {
                // onCreate cannot throw IOException, so a failed start is rethrown unchecked and
                // setup of the test fails.
                throw new IllegalStateException(e);
            }
            // Needs the started server, so it must follow the start.
            Logger.requestQueue = server.requestQueue(this);
            ZSSdkAgent.initSdk(this, new ZSSdkConfig.Builder()
                    .appId("demo-app").channel("demo").secret("demo-secret").build());
            // JS code from the SDK is printed, not evaluated.
            ZSSdkAgent.onJSEvent(new ZSSdkAgent.JSEvalCallback() {
                @Override
                public void onCallJS(String jsCode) {
                    System.out.println("page <- " + jsCode);
                }
            });
        }
    }

    @Test
    public void play() throws InterruptedException {
        Robolectric.buildActivity(Activity.class).setup();
        // There is no time limit: the loop ends only once isSdkReady returns true.
        while (!SdkManager.getInstance().isSdkReady()) {
            runLooper(100);
        }
        System.out.println("SDK ready");
        ZSJSBridge.login();
        // The returned int is the handle that showBannerAd takes.
        int banner = ZSJSBridge.createBannerAd("banner", 0, 0, 640, 100, 30);
        // Lets work that the creation posted to the main looper run before the show.
        runLooper(200);
        ZSJSBridge.showBannerAd(banner);
        ZSJSBridge.getMiriTraData();
        runLooper(2000);
        server.stop();
    }

    /** Lets the main thread handle what the SDK and the server's answers posted to it. */
    static void runLooper(long millis) throws InterruptedException {
        // Idles the main looper, then sleeps 20 ms, until millis have passed; e.g. 100 gives about
        // five passes, and 0 gives none because the time is checked first.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
