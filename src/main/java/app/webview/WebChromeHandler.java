package app.webview;

import app.base.log.Logger;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.activity.ZSWebActivity;

/**
 * 类似Android的WebChromeClient。
 **/
public class WebChromeHandler extends WebChromeClient {

    public final ZSWebActivity activity;

    public WebChromeHandler(ZSWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true reports the dialog as handled here, so the engine shows no dialog of its own;
     * only a log line is written, and the page gets the answer of a dismissed dialog so that its
     * script goes on.
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        Logger.info("onJsAlert s=" + url + ",s1=" + message + ",jsResult" + jsResult);
        jsResult.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        Logger.info("onJsConfirm s=" + url + ",s1=" + message + ",jsResult" + jsResult);
        jsResult.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsResult) {
        Logger.info("onJsPrompt s=" + url + ",s1=" + message + ",jsResult" + jsResult);
        jsResult.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress handling runs only until the page has finished or failed, so a late event
        // cannot restart the bar after the finish step has started.
        if (!activity.pageLoaded && !activity.pageError) {
            if (newProgress == 100) {
                // At 100 the page is marked finished and the bar is set to 50, then
                // progressRunnable is posted after 100 ms to carry the rest of the display.
                ZSWebActivity.setPageLoaded(activity,true);
                activity.progress = 50;
                activity.handler.postDelayed(activity.progressRunnable, 100L);
            }

            // 页面加载只占显示进度的前一半
            activity.progressText.setText(String.format(activity.getResources().getString(R.string.percent), newProgress * 5 / 10));
        }
    }
}
