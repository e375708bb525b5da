package app.webview;

import com.zalvaza.sdk.activity.ZSWebActivity;

/**
 * 加载url的任务。
 **/
public class LoadUrlTask implements Runnable {

    public final ZSWebActivity activity;
    public final String script;

    public LoadUrlTask(ZSWebActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        // Runs the script line in the page on the activity's webView once this task is executed.
        activity.webView.loadUrl("javascript:" + script);
    }
}
