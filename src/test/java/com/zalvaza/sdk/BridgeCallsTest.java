/*
 * Robolectric tests for the bridge calls that answer the page through "zs.call..." JavaScript
 * lines: login codes, authorize, share, device info, clipboard and UI. Most tests start the SDK,
 * call a ZSJSBridge method, and then read the produced JS line from jsLines or a request captured
 * by StandInWXAPI. The JS arguments are Base64 text, so helpers encode the expected values or
 * decode the actual ones. Static fields of DeviceUtils and StandInWXAPI are reset around every
 * test, because they are shared across tests. Calls made before the SDK starts are checked to
 * produce no answer, toast, dialog or request.
 */
package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.StandInWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvaza.sdk.authorize.WeiXin;
import com.zalvaza.sdk.authorize.ZSEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import app.analytics.PropertyUtils;
import app.bitmap.DeviceUtils;
import app.bitmap.LocalStorage;
import app.state.AppState;

/** The bridge's login, authorize, share, device and UI calls, answered through zs.call... lines. */
public class BridgeCallsTest extends SdkTestBase {
    /**
     * Method names that the javaRecorder proxy records, in call order.
     */
    private final List<String> javaCalls = new ArrayList<>();

    /**
     * Runs both before and after each test, so the static values set by one test reach neither the
     * next test nor other test classes.
     */
    @Before
    @After
    public void resetStandIns() {
        DeviceUtils.oaid = null;
        StandInWXAPI.installed = true;
        StandInWXAPI.lastRequest = null;
    }

    @Test
    public void loginAnswersTheCode() throws Exception {
        startSdk();
        DeviceUtils.oaid = "oaid-1";
        ZSJSBridge.login();
        assertEquals("oaid-1", loginCode(awaitJs("zs.callLogin(")));
    }

    /**
     * Login code sources tried in order: OAID, then IMEI (with READ_PHONE_STATE granted), then a
     * 32-character UUID saved as "uuid". Once a code is given it is stored as "login_code" and
     * kept even when a better source appears. Blanking "login_code" forces the lookup to run
     * again.
     */
    @Test
    public void loginFallsBackFromOaidToImeiToSavedUuidAndKeepsTheCode() throws Exception {
        startSdk();
        LocalStorage storage = LocalStorage.getInstance(RuntimeEnvironment.getApplication());
        ZSJSBridge.login();
        // With no OAID and no IMEI, the first login falls back to a new UUID.
        String uuidCode = loginCode(jsLines.get(jsLines.size() - 1));
        assertEquals(32, uuidCode.length());
        assertEquals(uuidCode, storage.getString("uuid", ""));

        DeviceUtils.oaid = "oaid-1";
        ZSJSBridge.login();
        assertEquals("kept", uuidCode, loginCode(jsLines.get(jsLines.size() - 1)));

        storage.putString("login_code", "");
        ZSJSBridge.login();
        assertEquals("oaid-1", loginCode(jsLines.get(jsLines.size() - 1)));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        DeviceUtils.oaid = null;
        storage.putString("login_code", "");
        ZSJSBridge.login();
        assertEquals("imei-1", loginCode(jsLines.get(jsLines.size() - 1)));

        // With no IMEI, the lookup falls back to the uuid saved by the first login rather than
        // making a new one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        storage.putString("login_code", "");
        ZSJSBridge.login();
        assertEquals("saved uuid", uuidCode, loginCode(jsLines.get(jsLines.size() - 1)));
    }

    @Test
    public void weixinAuthorizeSendsStateAndEntryActivityAnswersThePage() {
        startSdk();
        ZSJSBridge.authorize("weixin", "st-1");
        SendAuth.Req req = (SendAuth.Req) StandInWXAPI.lastRequest;
        assertEquals("st-1", req.state);
        assertEquals("snsapi_userinfo", req.scope);

        // Builds the intent the entry activity receives after a WeiXin auth: type COMMAND_SENDAUTH
        // plus the code and the state. The activity answers with result 0 and Base64 code and
        // state, then finishes itself.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), ZSEntryActivity.class)
                .putExtra(StandInWXAPI.EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH).putExtra(StandInWXAPI.EXTRA_CODE, "wx-code")
                .putExtra(StandInWXAPI.EXTRA_STATE, "st-1");
        Activity entry = Robolectric.buildActivity(ZSEntryActivity.class, answer).setup().get();
        assertEquals("zs.callOnAuthorize('weixin',0,'" + b64("wx-code") + "','" + b64("st-1") + "');",
                awaitJs("zs.callOnAuthorize("));
        assertTrue(entry.isFinishing());
    }

    /**
     * With no hook set, a non-weixin authorize answers -1 with a Base64 message. Once a hook is
     * set, it gets the type, and its result(code, text) is passed to the page as is.
     */
    @Test
    public void authorizeGoesToTheHookOrAnswersMinusOneWithout() {
        startSdk();
        ZSJSBridge.authorize("qq", "st-2");
        assertEquals("zs.callOnAuthorize('qq',-1,'" + b64("没有自定义授权") + "','" + b64("st-2") + "');",
                jsLines.get(jsLines.size() - 1));

        final String[] asked = {null};
        ZSSdkAgent.setAuthorize(new ZSSdkAgent.Authorize() {
            @Override
            public void onAuthorize(String type, ZSSdkAgent.AuthorizeResult result) {
                asked[0] = type;
                result.result(0, "token");
            }
        });
        ZSJSBridge.authorize("qq", "st-3");
        assertEquals("qq", asked[0]);
        assertEquals("zs.callOnAuthorize('qq',0,'" + b64("token") + "','" + b64("st-3") + "');",
                jsLines.get(jsLines.size() - 1));
    }

    @Test
    public void shareSendsTextOrImageWithThumbnail() throws Exception {
        startSdk();
        // An empty image path sends the text; the scene value (1 here, 0 below) is passed through
        // unchanged.
        ZSJSBridge.shareAppMessage("hello", "", 1);
        SendMessageToWX.Req text = (SendMessageToWX.Req) StandInWXAPI.lastRequest;
        assertEquals("hello", ((WXTextObject) text.message.mediaObject).text);
        assertEquals(1, text.scene);

        // A real 300x200 PNG on disk, so both the image data and its thumbnail come out non-empty.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ZSJSBridge.shareAppMessage("", file.getPath(), 0);
        SendMessageToWX.Req image = (SendMessageToWX.Req) StandInWXAPI.lastRequest;
        assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);
        assertTrue(image.message.thumbData.length > 0);
        assertEquals(0, image.scene);
    }

    @Test
    public void nothingGoesToWeChatWhenItIsMissingOrNotInstalled() {
        startSdk();
        // When the app is not installed, share and authorize send nothing and log only the
        // not-installed message, never the share or auth messages.
        StandInWXAPI.installed = false;
        ZSJSBridge.shareAppMessage("hello", "", 1);
        ZSJSBridge.authorize("weixin", "st");
        assertNull(StandInWXAPI.lastRequest);
        assertTrue(logged("WeiXin is not installed"));
        assertFalse(logged("WeiXin shareText") || logged("WeiXin sendAuth"));

        StandInWXAPI.installed = true;
        // With no API object, nothing is sent and nothing is answered to the page.
        WeiXin.api = null;
        ZSJSBridge.shareAppMessage("hello", "", 1);
        ZSJSBridge.authorize("weixin", "st");
        assertNull(StandInWXAPI.lastRequest);
        assertTrue(jsLines.isEmpty());
    }

    @Test
    public void deviceCallsAnswerFromTheDeviceAndConfig() {
        startSdk();
        Map<String, Object> info = ZSJSBridge.getSystemInfo();
        assertEquals("android", info.get("platform"));
        assertEquals(ZSJSBridge.SDK_VERSION, info.get("SDKVersion"));
        // getSystemInfoStr is the same info as getSystemInfo, as Base64-encoded JSON.
        String decoded = new String(Base64.getDecoder().decode(ZSJSBridge.getSystemInfoStr()));
        assertEquals("android", JSON.parseObject(decoded).getString("platform"));

        // The battery level is level * 100 / scale; here 50 * 100 / 200 = 25.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 50).putExtra("scale", 200));
        assertEquals(25, ZSJSBridge.getBatteryInfo());
        assertEquals(DeviceUtils.getVersionCode(RuntimeEnvironment.getApplication()), ZSJSBridge.getVersionCode());
        assertEquals("demo", ZSJSBridge.getChannel());
        assertEquals(0, ZSJSBridge.getDMPConfig());
        assertEquals(0, ZSJSBridge.getDMPMarket());
        ZSJSBridge.setEnableDebug(true);
        assertTrue(ZSJSBridge.isAppDebug());
        assertTrue(AppState.debug);
    }

    @Test
    public void clipboardAndUiCalls() {
        Activity activity = startSdk();
        ZSJSBridge.setClipboardData("copied");
        ZSJSBridge.getClipboardData();
        assertEquals("zs.callOnClipBoardData('" + b64("copied") + "');", awaitJs("zs.callOnClipBoardData("));

        ZSJSBridge.showToast("hi", 0);
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // With showCancel false, the negative button is hidden (GONE).
        ZSJSBridge.showModal("T", "C", false, "no", 1, "yes", 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("C", shadowOf(dialog).getMessage());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        ZSJSBridge.vibrate(120);
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void gameLoadResultTellsListenersAndLoadsTheConfig() {
        startSdk();
        ZSSdkAgent.onJAVAEvent(javaRecorder());
        final int[] loaded = {0};
        ZSSdkAgent.setGameLoad(new ZSSdkAgent.GameLoadResult() {
            @Override
            public void onResult() {
                loaded[0]++;
            }
        });
        assertFalse(PropertyUtils.mtaEnabled);
        ZSJSBridge.gameLoadResult();
        // The load listener only fires once queued main-thread work runs, so the looper is idled
        // before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, loaded[0]);
        assertTrue(javaCalls.contains("gameLoadResult"));
        // Loading the config on game load is what turns on mtaEnabled, which was false just
        // before.
        assertTrue("analytics start with the config load", PropertyUtils.mtaEnabled);
    }

    @Test
    public void eventCallbacksComeAndGo() {
        startSdk();
        final List<String> second = new ArrayList<>();
        ZSSdkAgent.JSEvalCallback js = new ZSSdkAgent.JSEvalCallback() {
            @Override
            public void onCallJS(String jsCode) {
                second.add(jsCode);
            }
        };
        ZSSdkAgent.JAVAEvalCallback java = javaRecorder();
        ZSSdkAgent.onJSEvent(js);
        ZSSdkAgent.onJAVAEvent(java);
        ZSJSBridge.login();
        assertEquals(1, second.size());
        assertEquals(1, javaCalls.size());
        assertEquals("onLogin", javaCalls.get(0));

        // After the two off calls, only the removed callbacks stop getting calls; jsLines still
        // grows to 2, so other JS callbacks stay registered.
        ZSSdkAgent.offJSEvent(js);
        ZSSdkAgent.offJAVAEvent(java);
        ZSJSBridge.login();
        assertEquals(1, second.size());
        assertEquals(1, javaCalls.size());
        assertEquals(2, jsLines.size());
    }

    @Test
    public void callsBeforeInitLogAndReturn() {
        // An API object is set and a JS callback is registered here, so any call that wrongly ran
        // before init would show up as a request or a JS line.
        WeiXin.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx-left-over", true);
        ZSSdkAgent.onJSEvent(new ZSSdkAgent.JSEvalCallback() {
            @Override
            public void onCallJS(String jsCode) {
                jsLines.add(jsCode);
            }
        });
        ZSJSBridge.login();
        ZSJSBridge.authorize("qq", "st");
        ZSJSBridge.shareAppMessage("hello", "", 1);
        ZSJSBridge.authorize("weixin", "st");
        ZSJSBridge.getClipboardData();
        ZSJSBridge.setClipboardData("x");
        ZSJSBridge.showToast("hi", 0);
        ZSJSBridge.showModal("T", "C", true, "no", 1, "yes", 2);
        ZSJSBridge.vibrate(100);
        ZSJSBridge.gameLoadResult();
        // Before init, value calls return null, "" or 0, and no call sends a request, shows UI or
        // answers the page.
        assertNull(ZSJSBridge.getSystemInfo());
        assertEquals("", ZSJSBridge.getSystemInfoStr());
        assertEquals(0, ZSJSBridge.getBatteryInfo());
        assertTrue(jsLines.isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(StandInWXAPI.lastRequest);
    }

    /**
     * Matches the whole message exactly, under the "ZSSdk" tag only.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZSSdk")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    /**
     * Strips the "zs.callLogin('" prefix and the "');" suffix, Base64-decodes what is left, and
     * reads "code" from the JSON.
     */
    private static String loginCode(String line) {
        String arg = line.substring("zs.callLogin('".length(), line.length() - "');".length());
        return JSON.parseObject(new String(Base64.getDecoder().decode(arg))).getString("code");
    }

    /** A JAVAEvalCallback that records the names of the calls it gets. */
    private ZSSdkAgent.JAVAEvalCallback javaRecorder() {
        return (ZSSdkAgent.JAVAEvalCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ZSSdkAgent.JAVAEvalCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        // Object methods are not recorded: equals is identity and the others run
                        // on the handler. Otherwise an equals call would add "equals" to javaCalls
                        // and return null for a boolean result, which throws a
                        // NullPointerException.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
                        }
                        javaCalls.add(method.getName());
                        return null;
                    }
                });
    }
}
