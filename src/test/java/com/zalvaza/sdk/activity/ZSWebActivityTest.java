/*
 * Checks ZSWebActivity, the H5 game screen: opening a game fills the name and progress, adds the
 * ZSSdkProxy bridge and loads the game URL. Page progress fills the first half of the bar and time
 * after loading fills the rest, while an error freezes it. The tests also cover page dialogs, the
 * glue script injected once the page finishes, and SDK lines run in the page until the screen is
 * destroyed. Events are fed by calling the WebChromeClient and WebViewClient found on the inner
 * WebView.
 */
package com.zalvaza.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvaza.miritra.model.ZSGameInfo;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.SdkTestBase;
import com.zalvaza.sdk.ZSJSBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.adcache.SdkManager;

/**
 * The H5 game screen. The X5 web view falls back to the system WebView here: the page's events
 * are played through the clients X5 set on that inner view, as the engine would call them.
 */
public class ZSWebActivityTest extends SdkTestBase {
    /**
     * Robolectric's WebView records the loaded URL without fetching it.
     */
    private static final String GAME_URL = "http://127.0.0.1:9/game/index.html";

    private ActivityController<ZSWebActivity> controller;
    private ZSWebActivity screen;
    private WebView page;

    /** The SDK started as a game app does, then the screen opened with a game. */
    private void open() {
        startSdk();
        ZSGameInfo game = new ZSGameInfo();
        game.setName("Demo Game");
        game.setIcon("drawable://" + R.mipmap.ic_launcher);
        game.setH5Url(GAME_URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSWebActivity.class)
                .putExtra("game_info", game);
        // setup() runs the screen through create, start and resume with the game in its intent.
        controller = Robolectric.buildActivity(ZSWebActivity.class, intent).setup();
        screen = controller.get();
        // The screen's web view wraps an inner system WebView, which carries the clients and the
        // shadow state.
        page = (WebView) screen.webView.getView();
    }

    private ShadowWebView shadowPage() {
        return shadowOf(page);
    }

    private void progress(int value) {
        // Calls the page's chrome client as the engine would on progress.
        WebChromeClient chrome = shadowPage().getWebChromeClient();
        chrome.onProgressChanged(page, value);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, which runs delayed tasks within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void opensGameAndShowsWebFrameOnceLoaded() {
        open();
        assertEquals("Demo Game", screen.nameText.getText().toString());
        assertEquals("0%", screen.progressText.getText().toString());
        assertTrue(shadowPage().getJavascriptInterface("ZSSdkProxy") instanceof ZSJSBridge);
        assertEquals(GAME_URL, shadowPage().getLastLoadedUrl());
        // The icon is shown only after posted work runs, so the test idles until it is visible.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.iconImage.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, screen.loadingFrame.getVisibility());
        assertEquals(View.INVISIBLE, screen.webFrame.getVisibility());

        // Page progress is halved: 100 shows 50%.
        progress(100);
        assertEquals("50%", screen.progressText.getText().toString());
        // Twelve seconds of looper time after the page loads take the bar to 100% and switch from
        // the loading frame to the web frame.
        idleFor(12);
        assertEquals("100%", screen.progressText.getText().toString());
        assertEquals(View.INVISIBLE, screen.loadingFrame.getVisibility());
        assertEquals(View.VISIBLE, screen.webFrame.getVisibility());
    }

    @Test
    public void pageProgressFillsFirstHalfAndStopsOnError() {
        open();
        progress(40);
        assertEquals("20%", screen.progressText.getText().toString());
        // Halving is integer division: 99 gives 49.
        progress(99);
        assertEquals("49%", screen.progressText.getText().toString());

        WebViewClient client = shadowPage().getWebViewClient();
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", GAME_URL);
        // The error sets pageError, after which progress and elapsed time change nothing.
        assertTrue(screen.pageError);
        progress(100);
        idleFor(12);
        assertEquals("49%", screen.progressText.getText().toString());
        assertFalse(screen.pageLoaded);
        assertEquals(View.VISIBLE, screen.loadingFrame.getVisibility());
    }

    @Test
    public void pageDialogsAreAnsweredAndFilePagesStayLocal() {
        open();
        final List<Boolean> answers = new ArrayList<>();
        WebChromeClient chrome = shadowPage().getWebChromeClient();
        // An alert is handled and confirmed, so the receiver gets true.
        assertTrue(chrome.onJsAlert(page, GAME_URL, "hi", new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answers.add(result.getResult());
            }
        })));
        assertEquals(Arrays.asList(true), answers);
        JsResult confirm = new JsResult(null);
        JsPromptResult prompt = new JsPromptResult(null);
        assertTrue(chrome.onJsConfirm(page, GAME_URL, "go?", confirm));
        assertTrue(chrome.onJsPrompt(page, GAME_URL, "name?", "me", prompt));
        // Confirm and prompt are handled by cancelling them.
        assertTrue(shadowOf(confirm).wasCancelled() && shadowOf(prompt).wasCancelled());
        // File pages may not reach other origins.
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void finishedPageGetsTheGlueScript() throws Exception {
        open();
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("scripts/zs-web.js");
        // The "\A" delimiter makes Scanner return the whole stream as one token.
        String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();

        // On page finished, the script is loaded as a javascript: URL.
        shadowPage().getWebViewClient().onPageFinished(page, GAME_URL);
        assertEquals("javascript:" + script, shadowPage().getLastLoadedUrl());
        // A javascript: url loses its line breaks, so a line comment would swallow the script.
        assertFalse(script.contains("//"));
    }

    @Test
    public void sdkLinesRunInPageUntilScreenIsDestroyed() {
        open();
        // The page asks through ZSSdkProxy; the SDK answers with a zs.call... line.
        ZSJSBridge.setClipboardData("hi");
        // The answer line carries the clipboard text Base64-encoded in quotes.
        ZSJSBridge.getClipboardData();
        String line = awaitJs("zs.callOnClipBoardData(");
        assertEquals("zs.callOnClipBoardData('aGk=');", line);
        // The line reaches the page through a posted task, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:" + line, shadowPage().getLastLoadedUrl());

        // While the screen lives, its callback is registered with the SDK; destroying the screen
        // removes it.
        assertTrue(SdkManager.getInstance().jsCallbacks.contains(screen.jsCallback));
        controller.pause().stop().destroy();
        assertFalse(SdkManager.getInstance().jsCallbacks.contains(screen.jsCallback));
    }
}
