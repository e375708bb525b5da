package app.network.request;

import org.json.JSONObject;

/**
 * Http请求的回调
 */
public interface ResultCallback {
    /**
     * 成功
     *
     * @param response 返回的json对象
     */
    void onSuccess(JSONObject response);

    /**
     * 错误
     *
     * @param error 错误信息
     */
    void onError(String error);
}
