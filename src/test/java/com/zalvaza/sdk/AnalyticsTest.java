/*
 * Robolectric tests checking that analytics calls made through ZSJSBridge reach the event lists of
 * the analytics classes, and the stats and report servers, only once each channel's service has
 * been started. Each test starts the SDK, grants the analytics init through
 * ZSSdkAgent.afterPermission, and then fires activeEvent once per report channel. After that it
 * drives bridge calls and reads the recorded events back as strings. Posts to the stub server are
 * read back by path and parsed from their form data. The event lists and config fields are static,
 * so they are cleared before every test to keep one test's calls out of the next.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.adcache.SdkManager;
import app.params.AppParams;
import stubserver.StubServer;
import vendor.common.applog.TeaAgent;

public class AnalyticsTest extends SdkTestBase {
    private static final String STATS = StubServer.STATS;

    /**
     * Every list and field reset here is static and outlives a test, so a missed reset would leak
     * events or configs into later assertions.
     */
    @Before
    public void clearStandIns() {
        StatService.events.clear();
        Tracking.events.clear();
        TCAgent.events.clear();
        TurboAgent.events.clear();
        ActionUtils.events.clear();
        GDTAction.actions.clear();
        PAPActionHelper.events.clear();
        TeaAgent.events.clear();
        CrashReport.userData.clear();
        CrashReport.userId = null;
        TurboAgent.config = null;
        PAPAction.appId = null;
    }

    /** The started SDK, the analytics init that follows the permission grant, and each channel's activation. */
    private Activity startAll(int... channels) {
        Activity activity = startSdk();
        startServices(channels);
        return activity;
    }

    /**
     * The order matters: afterPermission comes first, and each activeEvent starts only the service
     * of whatever AppParams.reportChannel holds at that moment. For example, channels (1, 7) give
     * two activeEvent calls, one with channel 1 and one with channel 7.
     */
    private static void startServices(int... channels) {
        ZSSdkAgent.afterPermission();
        for (int channel : channels) {
            AppParams.reportChannel = channel;
            ZSJSBridge.activeEvent();
        }
    }

    /**
     * deepToString renders each Object[] event as "[name, arg, ...]", so a whole list can be
     * compared with one string.
     */
    private static String str(List<Object[]> events) {
        return Arrays.deepToString(events.toArray());
    }

    /** The log a stats post carries in its form field "data". */
    private static JSONObject statLog(String body) throws Exception {
        return new JSONObject(StubServer.formField(body, "data"));
    }

    /**
     * Sorted because the posts may arrive in any order; the result depends only on which log types
     * were sent.
     */
    private List<String> logTypes() throws Exception {
        List<String> types = new ArrayList<>();
        for (String body : server.bodies(STATS)) {
            types.add(statLog(body).getString("logType"));
        }
        Collections.sort(types);
        return types;
    }

    /**
     * Keeps running the looper through idleUntil until at least count bodies have reached path, so
     * background posts get the main-thread work they need.
     */
    private void awaitCount(final String path, final int count) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies(path).size() >= count;
            }
        });
    }

    @Test
    public void activeEventStartsTheServiceOfItsReportChannel() throws Exception {
        // Channel 7 sends its active log to the stats server rather than to a client library, so
        // it is awaited from the server.
        startAll(1, 2, 3, 4, 7);

        assertEquals("ocean-demo", TeaAgent.configStore.config.appId);
        assertEquals("demo", TeaAgent.configStore.config.channel);
        assertEquals("bav2b_sdk_init_cost", TeaAgent.events.get(0)[0]);
        assertTrue(((JSONObject) TeaAgent.events.get(0)[1]).getLong("duration") >= 0);
        assertEquals("turbo-demo", TurboAgent.config.appId);
        assertEquals("Demo Game", TurboAgent.config.appName);
        assertEquals("demo", TurboAgent.config.appChannel);
        assertEquals(Arrays.asList("START_APP"), GDTAction.actions);
        assertEquals("pdd-pm-demo", PAPAction.appId);
        assertEquals("pdd-key-demo", PAPAction.appSecret);
        // 7 with pdd_app_pm_id 0: the active log goes to the stats server as form data
        JSONObject active = statLog(server.await(STATS, 1, 5000));
        assertEquals("active", active.getString("logType"));
        assertEquals("yyw-demo", active.getString("appId"));
        assertEquals("312", active.getString("channel"));
        assertEquals("android", active.getString("systemName"));
    }

    /**
     * Each bridge call below should show up only in the services that handle that kind of event,
     * with its arguments mapped to that library's form.
     */
    @Test
    public void eventsReachEveryStartedService() throws Exception {
        startAll(1, 2, 3, 4, 7);
        // Waits for the active log first, so later stats counts start from a known post, and
        // clears the init event TeaAgent recorded during startup.
        server.await(STATS, 1, 5000);
        TeaAgent.events.clear();

        ZSJSBridge.loginEvent("wx", "u1", true);
        ZSJSBridge.registerEvent("wx", "u1", true);
        ZSJSBridge.payEvent("o1", "gem", "Gems", "g1", 2, "wxpay", "CNY", true, 1234);
        ZSJSBridge.customEvent("{\"eventId\":\"lv\",\"params\":{\"n\":1}}");
        ZSJSBridge.onEvent("e1", "{\"k\":\"v\"}");
        ZSJSBridge.onEventBegin("e2", null);
        ZSJSBridge.onEventEnd("e2", "{\"k\":\"v\"}");
        ZSJSBridge.onPageStart("p");
        ZSJSBridge.onPageEnd("p");
        ZSJSBridge.reportCustomProperty("lvl", "3");
        ZSJSBridge.nextDayStayEvent();
        ZSJSBridge.weekStayEvent();

        assertEquals("[[trackCustomKVEvent, e1, {k=v}], [trackCustomBeginKVEvent, e2, null], "
                + "[trackCustomEndKVEvent, e2, {k=v}], [reportCustomProperty, {\"lvl\":\"3\"}]]", str(StatService.events));
        assertEquals("[[setLoginSuccessBusiness, u1], [setRegisterWithAccountID, u1], "
                + "[setPayment, g1, wxpay, CNY, 1234.0], [setEvent, e2]]", str(Tracking.events));
        assertEquals("[[onEvent, e1, null, {k=v}], [onPageStart, p], [onPageEnd, p]]", str(TCAgent.events));
        assertEquals("[[register, {\"method\":\"wx\",\"is_success\":\"yes\"}], [purchase, {\"content_type\":\"gem\","
                + "\"content_name\":\"Gems\",\"content_id\":\"g1\",\"content_num\":2,\"payment_channel\":\"wxpay\","
                + "\"currency\":\"CNY\",\"is_success\":\"yes\",\"currency_amount\":1234}], [lv, {\"n\":1}]]",
                str(TeaAgent.events));
        // The pay amount of 1234 arrives here as 12.34, divided by 100. It is checked with a
        // tolerance and then removed, so the string comparison below does not depend on how the
        // double prints.
        assertEquals(12.34, (Double) TurboAgent.events.remove(2)[1], 1e-6);
        assertEquals("[[onAppActive], [onRegister], [onNextDayStay], [onWeekStay]]", str(TurboAgent.events));
        assertEquals("[[onLogin, wx, true], [onRegister, wx, true]]", str(ActionUtils.events));
        assertEquals("[[onEventRegister, 4, true], [onEventOrderWay, 2, 1234, true]]", str(PAPActionHelper.events));
        assertEquals("u1", CrashReport.userId);
        // Four logs are expected: the active log plus three from the login and register calls.
        awaitCount(STATS, 4);
        assertEquals(Arrays.asList("accountCreate", "active", "login", "roleCreate"), logTypes());
        for (String body : server.bodies(STATS)) {
            JSONObject log = statLog(body);
            // The active log went out before any login, so it carries no accountId; every later
            // log carries "u1".
            assertEquals(log.getString("logType").equals("active") ? null : "u1", log.optString("accountId", null));
            assertEquals("yyw-demo", log.getString("appId"));
        }
    }

    @Test
    public void reportErrorGoesToTheReportServerAndBuglyGetsUserDataOnceStarted() throws Exception {
        // These calls come before startSdk, and the assertions show they are dropped rather than
        // queued for later.
        ZSJSBridge.putBuglyUserData("level", "1");
        ZSJSBridge.loginEvent("wx", "early", true);
        assertTrue(CrashReport.userData.isEmpty());
        assertNull(CrashReport.userId);

        startSdk();
        ZSJSBridge.putBuglyUserData("level", "2");
        ZSJSBridge.registerEvent("wx", "u2", true);
        // Only the value set after start is there, so "level" is 2 and not 1.
        assertEquals("{level=2}", CrashReport.userData.toString());
        assertEquals("u2", CrashReport.userId);

        ZSJSBridge.reportError("{\"title\":\"TypeError\",\"info\":\"x is undefined\"}");
        JSONObject report = new JSONObject(server.await(StubServer.REPORT, 1, 5000));
        assertTrue(report.toString(), report.toString().contains("\"TypeError\"")
                && report.toString().contains("\"x is undefined\""));
        assertTrue(report.has("sign"));
    }

    /**
     * Follows the pause, resume and duration reports tied to Activity lifecycle callbacks.
     */
    @Test
    public void activityTrackerReportsPausesResumesAndDurationWhenTheLastActivityGoes() {
        Activity first = startAll(2);
        // Moves the start time back by 125400 ms, so the duration reported later is 125 s plus the
        // few seconds the test itself takes; hence the range 125 to 129.
        SdkManager.getInstance().startTime = System.currentTimeMillis() - 125400;
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        TurboAgent.events.clear();

        // Closing a second activity reports only its page pauses and resumes; no duration is sent
        // while another activity is still alive.
        second.pause().resume().pause().stop().destroy();
        assertEquals("[[onPagePause, " + second.get() + "], [onPageResume, " + second.get() + "], [onPagePause, "
                + second.get() + "]]", str(TurboAgent.events));
        assertTrue(Tracking.events.isEmpty());

        // Destroying the last activity left sends a single setAppDuration carrying whole seconds.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(first);
        assertEquals(1, Tracking.events.size());
        assertEquals("setAppDuration", Tracking.events.get(0)[0]);
        long seconds = (Long) Tracking.events.get(0)[1];
        assertTrue("" + seconds, seconds >= 125 && seconds < 130);
    }

    @Test
    public void serviceNotStartedReceivesNothing() throws Exception {
        Activity activity = startSdk();
        // only Turbo: no permission grant, so no MTA, Tracking or TalkingData either
        AppParams.reportChannel = 2;
        ZSJSBridge.activeEvent();

        ZSJSBridge.loginEvent("wx", "u1", true);
        ZSJSBridge.registerEvent("wx", "u1", true);
        ZSJSBridge.payEvent("o1", "gem", "Gems", "g1", 2, "wxpay", "CNY", true, 1234);
        ZSJSBridge.customEvent("{\"eventId\":\"lv\"}");
        ZSJSBridge.onEvent("e1", "{\"k\":\"v\"}");
        ZSJSBridge.onEventBegin("e2", null);
        ZSJSBridge.onEventEnd("e2", null);
        ZSJSBridge.reportCustomProperty("lvl", "3");
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);

        // Seven empty lists: every service except Turbo received nothing.
        assertEquals("[][][][][][][]", str(StatService.events) + str(Tracking.events) + str(TCAgent.events)
                + str(ActionUtils.events) + str(PAPActionHelper.events) + str(TeaAgent.events) + GDTAction.actions);
        assertEquals(4, TurboAgent.events.size());
        // No active log reaches the stats server within 300 ms, because channel 7 was never
        // activated.
        assertNull(server.await(STATS, 1, 300));
    }

    @Test
    public void servicesStartOnlyOnce() {
        startAll(1, 2, 3, 4);
        TeaAgent.events.clear();
        GDTAction.actions.clear();
        TurboAgent.config = null;
        // Clears every field the first start set, so any second initialisation would put them back
        // and fail the null checks below.
        PAPAction.appId = Tracking.appKey = TCAgent.appId = StatService.appKey = CrashReport.appId = null;

        startServices(1, 2, 3, 4);

        assertTrue(TeaAgent.events.isEmpty());
        assertTrue(GDTAction.actions.isEmpty());
        assertNull(TurboAgent.config);
        assertNull(PAPAction.appId);
        assertNull(Tracking.appKey);
        assertNull(TCAgent.appId);
        assertNull(StatService.appKey);
        assertNull(CrashReport.appId);
    }

    @Test
    public void statReporterRetriesAFailedPostAtMostThreeTimes() throws Exception {
        startSdk();
        AppParams.reportChannel = 7;
        // Arms one failure for the first stats post; the loop then re-arms a failure before each
        // retry. That gives 1 post plus 3 retries, 4 posts in all.
        server.failNext(STATS);
        ZSJSBridge.activeEvent();
        for (int n = 1; n <= 4; n++) {
            // the main looper is left alone until the failure reaches it, so no retry slips by unarmed
            assertNotNull(server.await(STATS, n, 5000));
            // Waits until the armed failure has been used and the main looper has work queued,
            // meaning the retry is already scheduled, before arming the next failure.
            while (!server.failNext.isEmpty() || shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            }
            server.failNext(STATS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fifth post never comes, and all four bodies match the first, so each retry resends the
        // same log.
        assertNull(server.await(STATS, 5, 500));
        assertEquals(Collections.nCopies(4, server.bodies(STATS).get(0)), server.bodies(STATS));
    }

    @Test
    public void malformedJsonInCustomEventAndReportErrorSendsNothing() throws Exception {
        startAll(1);
        TeaAgent.events.clear();

        // Bad input covered here: truncated JSON, params given as a string instead of an object,
        // and a missing eventId. None of these may reach TeaAgent.
        ZSJSBridge.customEvent("{\"eventId\":");
        ZSJSBridge.customEvent("{\"eventId\":\"lv\",\"params\":\"n=1\"}");
        ZSJSBridge.customEvent("{\"params\":{}}");
        // Of the three error reports, only the one with valid JSON (the info-only one) is sent;
        // the invalid and empty ones are dropped.
        ZSJSBridge.reportError("{title");
        ZSJSBridge.reportError("");
        ZSJSBridge.reportError("{\"info\":\"only info\"}");

        assertTrue(TeaAgent.events.isEmpty());
        assertTrue(server.await(StubServer.REPORT, 1, 5000).contains("only info"));
        assertNull(server.await(StubServer.REPORT, 2, 300));
    }
}
