/*
 * Sits between a raw JSON response and the caller's ResultCallback and passes a response on only
 * when its code reads as 200. A missing code, another code, or a code that cannot be read as an
 * int each become an onError string. A null callback silently drops every outcome.
 */
package app.network.request;

import org.json.JSONObject;

public final class JsonResponseHandler implements ResultCallback {
    public final ResultCallback callback;

    public JsonResponseHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Checked before getInt so that a missing key gets its own message instead of going
        // through the exception path.
        if (!response.has("code")) {
            if (callback != null) {
                callback.onError("服务器返回code错误");
            }
            return;
        }
        try {
            int code = response.getInt("code");
            String msg = response.optString("msg");
            // For example, {"code":404,"msg":"x"} gives onError("请求错误code=404,msg=x"), and a
            // missing msg prints as an empty string through optString.
            if (code != 200) {
                if (callback != null) {
                    callback.onError("请求错误code=" + code + ",msg=" + msg);
                }
                return;
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("数据解析失败:" + e.getMessage());
            }
            return;
        }
        if (callback != null) {
            // The whole response object is forwarded, not just part of it.
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
