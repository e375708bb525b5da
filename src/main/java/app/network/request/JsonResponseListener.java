/*
 * Adapts Volley's success callback to ResultCallback by forwarding the parsed JSONObject
 * unchanged, and does nothing when callback is null.
 */
package app.network.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 请求成功监听器
 */
public final class JsonResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback callback;

    public JsonResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
