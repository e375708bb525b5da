/*
 * Wraps Android logging and JSON POST requests for the SDK. The five level methods run their
 * arguments through format and write under one TAG, so all messages can be filtered together. post
 * can sign the body, then queues a Volley request whose success and error both end at the given
 * ResultCallback; every post shares one queue made on first use.
 */
package app.base.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.bitmap.DeviceUtils;
import app.network.request.ErrorResponseListener;
import app.network.request.JsonResponseHandler;
import app.network.request.JsonResponseListener;
import app.network.request.ResultCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 日志与网络请求
 */
public class Logger {
    public static final String TAG = "ZSSdk";
    // 共用的请求队列，为空时在第一次请求时创建
    public static RequestQueue requestQueue = null;

    public static void log(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is logged unchanged, so a message such as "100%" that holds a
        // bare percent sign never reaches String.format, which would reject it.
        return args.length == 0 ? format : String.format(format, args);
    }

    /**
     * 以 JSON 提交参数，key 不为空时附加签名 sign = md5(参数JSON + key)
     */
    public static void post(Context context, String url, JSONObject params, String key, ResultCallback callback) {
        if (!TextUtils.isEmpty(key)) {
            try {
                // The digest covers the JSON before sign is added, so a receiver must drop sign
                // before recomputing it; params itself gains the field, and on a JSONException the
                // request goes out without sign.
                params.put("sign", DeviceUtils.md5(params.toString() + key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                new JsonResponseListener(new JsonResponseHandler(callback)), new ErrorResponseListener(callback));
        // The queue is built from the context of the first post and reused by every later post.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }
}
