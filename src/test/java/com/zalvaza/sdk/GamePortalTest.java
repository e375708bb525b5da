/*
 * Checks the game portal reached through ZSJSBridge: fetching and caching the game list, clicks
 * that log to the server and download an APK through DownloadManager, the completion broadcast
 * that logs the load and starts an install, and the cases that refuse or fail. The list and click
 * helpers clear jsLines, call the bridge, then pump the main looper until the page gets its answer
 * line. Each test first runs startSdk, so the config has loaded before the portal is used. Answers
 * carry a status after the id: the tests expect '1' for a started download, '0' for a finished
 * one, '2' for a launch or install and '-1' for a refusal.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import app.base.log.Logger;
import app.bitmap.DeviceUtils;
import app.params.AppParams;
import miritra.bridge.MiriTraManager;
import stubserver.StubServer;

public class GamePortalTest extends SdkTestBase {

    /**
     * Robolectric's application, used to reach the DownloadManager, send the completion broadcast
     * and read the activities the SDK started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the text between the first pair of single quotes in a page line and Base64-decodes it
     * with NO_WRAP. The line must hold a quoted payload: with no quote the start is 0, the closing
     * search returns -1, and substring throws.
     */
    private static String decode(String line) {
        int start = line.indexOf('\'') + 1;
        return new String(Base64.decode(line.substring(start, line.indexOf('\'', start)), Base64.NO_WRAP));
    }

    /** Fetches the list and returns the games the page got. */
    private JSONArray list() throws Exception {
        // Cleared first because awaitJs matches any earlier line with the same prefix, so the
        // answer found must come from this call.
        jsLines.clear();
        ZSJSBridge.getMiriTraData();
        // The game list travels as the quoted Base64 argument of the answer line and decodes to a
        // JSON array.
        return new JSONArray(decode(awaitJs("zs.callOnGamePortalData(")));
    }

    private String click(String userId, int id) {
        jsLines.clear();
        ZSJSBridge.clickMiriTra(userId, id);
        // The comma after the id keeps the prefix from matching another game's answer, so a wait
        // on 10 does not match a line for 101.
        return awaitJs("zs.callOnGamePortalListener(" + id + ",");
    }

    private ShadowDownloadManager downloads() {
        // Robolectric's shadow records every enqueued request, which lets the tests count
        // downloads and read their URIs.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void listIsFetchedFromThePortal() throws Exception {
        startSdk();
        JSONArray games = list();
        // The first argument 0 marks a fetch that worked; the refused and failed cases later in
        // the file expect -1.
        assertTrue(jsLines.get(0).startsWith("zs.callOnGamePortalData(0,"));
        assertEquals(3, games.length());
        assertEquals(101, games.getJSONObject(0).getInt("link_id"));
        // The list request body carries the app id and channel given to initSdk in startSdk.
        JSONObject sent = new JSONObject(server.bodies(StubServer.GAME_LIST).get(0));
        assertEquals("demo-app", sent.getString("apk_id"));
        assertEquals("demo", sent.getString("channel"));
        // Besides answering the page, the manager keeps the parsed list, so the third entry's id
        // is readable from gameList.
        assertEquals(103, MiriTraManager.getInstance().gameList.get(2).getId());
    }

    @Test
    public void clickDownloadsThenLogsAndInstalls() throws Exception {
        startSdk();
        list();
        // '1' answers a click that logged and then enqueued a download.
        assertEquals("zs.callOnGamePortalListener(101,'1');", click("user-1", 101));
        JSONObject clickLog = new JSONObject(server.bodies(StubServer.CLICK_LOG).get(0));
        assertEquals("user-1", clickLog.getString("user_id"));
        assertEquals("101", clickLog.getString("link_id"));
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals("https://portal.example/static/apk/demo-puzzle.apk", shadowOf(request).getUri().toString());

        // The shadow request is marked successful before the broadcast, so the SDK's receiver sees
        // a finished download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        jsLines.clear();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertEquals("zs.callOnGamePortalListener(101,'0');", awaitJs("zs.callOnGamePortalListener("));
        // The load log is posted from Volley's threads after the broadcast, so the test waits up
        // to 5000 ms for it; its log_id is the one the click log's answer returned.
        JSONObject loadLog = new JSONObject(server.await(StubServer.LOAD_LOG, 1, 5000));
        assertEquals("1001", loadLog.getString("log_id"));
        assertEquals("101", loadLog.getString("link_id"));
        assertEquals("user-1", loadLog.getString("user_id"));
        // A finished download leaves the set of pending game ids.
        assertTrue(MiriTraManager.getInstance().gameIds.isEmpty());
        // The install is an ACTION_VIEW intent with a content URI and the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a later download's broadcast does not finish this one again
        jsLines.clear();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The looper is idled so that any reaction to the second broadcast would have run before
        // the empty checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(jsLines.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listIsKeptForTenMinutes() throws Exception {
        startSdk();
        list();
        // The server drops a game, yet the next list call still returns three entries from one
        // request, because the fetched list is reused.
        server.games.remove(0);
        assertEquals(3, list().length());
        assertEquals(1, server.bodies(StubServer.GAME_LIST).size());
        // Moving the fetch time back 600000 ms, ten minutes, makes the next call fetch again and
        // see two games.
        MiriTraManager.getInstance().lastFetchTime -= 600000L;
        assertEquals(2, list().length());
        assertEquals(2, server.bodies(StubServer.GAME_LIST).size());
    }

    @Test
    public void listRefusedBeforeThePortalIsReady() throws Exception {
        AppParams.portalChannel = null; // the base does not reset it, and the config now lacks it
        // Without portal_channel in the config answer the portal is never ready.
        server.configs.getJSONObject(0).getJSONObject("data").getJSONArray("app_config").getJSONObject(0)
                .remove("portal_channel");
        startSdk();
        ZSJSBridge.getMiriTraData();
        // The refusal is answered with -1 and no list request reaches the server.
        assertTrue(awaitJs("zs.callOnGamePortalData(").startsWith("zs.callOnGamePortalData(-1,"));
        assertTrue(server.bodies(StubServer.GAME_LIST).isEmpty());
    }

    @Test
    public void clickRefusals() throws Exception {
        startSdk();
        // A fourth game is a copy of the third with link_id 104.
        server.games.put(new JSONObject(server.games.getJSONObject(2).toString()).put("link_id", 104));
        list();
        // An empty user id and an id not in the list are both refused.
        assertEquals("zs.callOnGamePortalListener(101,'-1');", click("", 101));
        assertEquals("zs.callOnGamePortalListener(999,'-1');", click("user-1", 999));
        assertEquals("zs.callOnGamePortalListener(101,'1');", click("user-1", 101));
        // A second click on 101 while its download is pending is refused.
        assertEquals("zs.callOnGamePortalListener(101,'-1');", click("user-1", 101));
        assertEquals("zs.callOnGamePortalListener(102,'1');", click("user-1", 102));
        assertEquals("zs.callOnGamePortalListener(103,'1');", click("user-1", 103));
        // With 101, 102 and 103 pending, a click on 104 is refused.
        assertEquals("zs.callOnGamePortalListener(104,'-1');", click("user-1", 104));
        // Only the three accepted clicks are logged and downloaded, and the pending ids keep click
        // order.
        assertEquals(3, server.bodies(StubServer.CLICK_LOG).size());
        assertEquals(3, downloads().getRequestCount());
        assertEquals("[101, 102, 103]", MiriTraManager.getInstance().gameIds.toString());
    }

    @Test
    public void clickLaunchesInstalledGameAndInstallsDownloadedApk() throws Exception {
        Activity activity = startSdk();
        list();
        String pkg = "com.example.demo.puzzle";
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The package is registered with a launcher activity so the SDK finds it installed.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // For an installed game the click answers '2' and starts its launcher activity.
        assertEquals("zs.callOnGamePortalListener(101,'2');", click("user-1", 101));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        // A file already at the expected path, "zs_" plus the md5 of the game name in the app's
        // download folder, is installed at once instead of downloaded.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "zs_" + DeviceUtils.md5("Demo Racer") + ".apk");
        assertTrue(apk.createNewFile());
        assertEquals("zs.callOnGamePortalListener(102,'2');", click("user-1", 102));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // No download is enqueued and no id is left pending.
        assertEquals(0, downloads().getRequestCount());
        assertTrue(MiriTraManager.getInstance().gameIds.isEmpty());
    }

    @Test
    public void serverErrorsAndClickAnswerWithoutLogIdFail() throws Exception {
        startSdk();
        // failNext makes only the next list request fail; the list call after it succeeds.
        server.failNext(StubServer.GAME_LIST);
        ZSJSBridge.getMiriTraData();
        assertTrue(awaitJs("zs.callOnGamePortalData(").startsWith("zs.callOnGamePortalData(-1,"));
        list();
        // A failed click log refuses the click and the id is not kept pending.
        server.failNext(StubServer.CLICK_LOG);
        ZSJSBridge.clickMiriTra("user-1", 101);
        assertEquals("zs.callOnGamePortalListener(101,'-1');", awaitJs("zs.callOnGamePortalListener("));
        assertFalse(MiriTraManager.getInstance().gameIds.contains(101));

        // the click log answered by a path whose answer has code 200 and no log_id
        Logger.requestQueue.stop();
        // The old queue is stopped, then a new one sends click logs to the load-log path, whose
        // answer has no log_id.
        Logger.requestQueue = Volley.newRequestQueue(app, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                return server.rewrite(url.replace(StubServer.CLICK_LOG, StubServer.LOAD_LOG));
            }
        }));
        // Without a log_id the click is refused and nothing is downloaded.
        assertEquals("zs.callOnGamePortalListener(102,'-1');", click("user-1", 102));
        assertFalse(MiriTraManager.getInstance().gameIds.contains(102));
        assertEquals(0, downloads().getRequestCount());
    }
}
