/*
 * Hooks two WebView events for ZSWebActivity: after a page finishes loading it runs the activity's
 * shared script in the page, and on a load error it sets the activity's pageError flag.
 */
package app.webview;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalvaza.sdk.activity.ZSWebActivity;

/**
 * 页面加载完成后注入 zs-web.js，加载出错时标记页面错误。
 **/
public class ZSWebViewClient extends WebViewClient {

    public final ZSWebActivity activity;

    public ZSWebViewClient(ZSWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for each finished load, so the script is injected again after every navigation or
        // reload.
        view.loadUrl("javascript:" + ZSWebActivity.webScript);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only set here; nothing in this class clears it.
        activity.pageError = true;
    }
}
