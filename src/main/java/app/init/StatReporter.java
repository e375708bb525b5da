/*
 * Sends analytics events as form posts to a fixed endpoint. init fills the shared commonParams
 * with app and device fields, then posts an "active" event. send wraps any map as JSON under one
 * "data" field and passes it to postWithRetry, which queues a Volley request on the shared
 * Logger.requestQueue. When that queue does not exist yet, send depends on the appContext that
 * init sets.
 */
package app.init;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.base.log.Logger;
import app.bitmap.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {
    public static HashMap<String, String> commonParams = new HashMap<>();
    public static Application appContext;
    public static boolean initialized = false;

    public static void init(Application application, String appId, String channel) {

        // With an empty app id nothing is stored or sent, and initialized stays false.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        appContext = application;
        commonParams.put("platform", "sy");
        commonParams.put("channel", channel);
        commonParams.put("systemName", "android");
        String imei = DeviceUtils.getImei(application);
        // imei, oaid and mac are added only when non-empty, so those keys can be missing from
        // every event.
        if (!TextUtils.isEmpty(imei)) {
            commonParams.put("imei", imei);
        }
        String oaid = DeviceUtils.oaid;
        if (!TextUtils.isEmpty(oaid)) {
            commonParams.put("oaid", oaid);
        }

        commonParams.put("appId", appId);

        commonParams.put("appVersion", DeviceUtils.getVersionName(application));
        String mac = DeviceUtils.getMacAddress(application);
        if (!TextUtils.isEmpty(mac)) {
            commonParams.put("mac", mac);
        }
        commonParams.put("deviceName", Build.MODEL);

        HashMap<String, String> params = new HashMap<>();
        params.put("logType","active");
        params.putAll(commonParams);

        send(params);

        initialized = true;
    }

    public static void send(HashMap<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        // Example: {logType: active, channel: x} becomes the single form field
        // data={"logType":"active","channel":"x"}, with key order set by the map.
        map.put("data", JSONObject.toJSONString(params));
        postWithRetry(appContext, map, 0);
    }

    public static void postWithRetry(Application context, HashMap<String, String> params, int retry) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://sdk-data.example/api",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 最多重试 3 次
                        if (retry < 3) {
                            postWithRetry(context, params, retry + 1);
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        // The queue is created lazily and shared with Logger, so every request goes through one
        // queue.
        if (Logger.requestQueue == null) {
            Logger.requestQueue = Volley.newRequestQueue(context);
        }
        Logger.requestQueue.add(postRequest);
    }
}
