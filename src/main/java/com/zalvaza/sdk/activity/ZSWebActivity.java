/*
 * Hosts an H5 game in a WebView: onCreate reads the game info from the intent, sets the
 * orientation, configures the WebView and its JS bridge, then loads the game URL while a loading
 * frame with icon, name and percentage stays in front. progressRunnable raises the percentage only
 * while pageLoaded is true, and at 100 it swaps the loading frame for the web frame. Scripts the
 * SDK agent asks to run reach the WebView through jsCallback, which is registered in onCreate and
 * removed in onDestroy. Close and refresh both destroy the WebView before finishing.
 */
package com.zalvaza.sdk.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bitmap.DeviceUtils;
import app.webview.ZSWebViewClient;
import app.webview.WebChromeHandler;
import app.webview.ImageLoadListener;
import app.webview.LoadUrlTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zalvaza.miritra.model.ZSGameInfo;
import com.zalvaza.lib.view.CircleImageView;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSJSBridge;
import com.zalvaza.sdk.ZSSdkAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 游戏页面界面 */
@SuppressLint("SetJavaScriptEnabled")
public class ZSWebActivity extends Activity {
    // 主线处理
    public Handler handler = new Handler();
    // 数据信息
    public ZSGameInfo gameInfo;
    // 音频焦点参数
    public AudioManager audioManager;
    public OnAudioFocusChangeListener focusListener;
    // 视图基础参数
    public WebView webView;
    public TextView nameText, progressText;
    public CircleImageView iconImage;
    public FrameLayout loadingFrame, webFrame;
    // 页面加载参数
    public boolean pageLoaded = false;
    public boolean pageError = false;
    /**
     * progressDone stops progressRunnable once the 100% swap is done; progress is the percentage
     * shown, from 0 to 100.
     */
    public boolean progressDone = false;
    public int progress = 0;
    /**
     * Posting a LoadUrlTask moves the script onto the WebView's own thread. The callback is
     * registered before webView is assigned in onCreate, so the null check drops scripts that
     * arrive before setup.
     */
    public ZSSdkAgent.JSEvalCallback jsCallback = new ZSSdkAgent.JSEvalCallback() {
        @Override
        public void onCallJS(String script) {
            if(webView != null) {
                webView.post(new LoadUrlTask(ZSWebActivity.this, script));
            }
        }
    };
    /**
     * Holds the text of assets/scripts/zs-web.js, read once and shared by every instance in the
     * process. It is only assigned after a full read, so a failed read leaves it empty and the
     * next onCreate tries again.
     */
    public static String webScript;

    /** 设置页面是否已加载 */
    public static boolean setPageLoaded(ZSWebActivity activity, boolean pageLoaded) {
        // Returns the value it stores, so a caller can set and test in one expression;
        // progressRunnable does nothing until this is true.
        activity.pageLoaded = pageLoaded;
        return pageLoaded;
    }

    /** 返回按钮点击事件 */
    public void onClose(View view) {
        float height = DeviceUtils.getScreenHeight(this);
        // Slides the WebView down by one full screen height in 100 ms. The WebView is destroyed
        // and the activity finished only when the slide ends, so the view stays alive while it
        // moves.
        ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(webView, "translationY", 0, height);
        closeAnimator.setDuration(100);
        closeAnimator.setInterpolator(new LinearInterpolator());
        closeAnimator.start();
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                webView.removeAllViews();
                webView.destroy();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 监听交互事件
        ZSSdkAgent.onJSEvent(jsCallback);
        if(TextUtils.isEmpty(webScript)) {
            try {
                InputStream jsInput = getAssets().open("scripts/zs-web.js");
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads 1 KB at a time until read returns -1 at the end of the stream; toString
                // then decodes the bytes with the platform default charset.
                while(true) {
                    int len = jsInput.read(buffer);
                    if(len > 0) {
                        bos.write(buffer, 0, len);
                    } else {
                        break;
                    }
                }
                webScript = bos.toString();
                jsInput.close();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 开始绘制界面
        setContentView(R.layout.zs_activity_web);
        // 屏幕方向变更
        gameInfo = (ZSGameInfo) getIntent().getSerializableExtra("game_info");
        // An orientation of 1 means portrait; every other value, including 0, gives landscape.
        if(gameInfo.getOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // 初始化基础视图
        nameText = findViewById(R.id.text_name);
        progressText = findViewById(R.id.loading_progress);
        iconImage = findViewById(R.id.image_icon);
        webView = findViewById(R.id.web_view);
        loadingFrame = findViewById(R.id.frame_loading);
        webFrame = findViewById(R.id.frame_web);
        // 初始化WebView组件
        webView.setWebViewClient(new ZSWebViewClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
        // 注册 JS 交互接口
        webView.addJavascriptInterface(new ZSJSBridge(), "ZSSdkProxy");
        // 启用支持 Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 支持通过 JS 打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 application Cache 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath() + "zs_app_cache");
        webSettings.setDatabasePath(getFilesDir().getAbsolutePath() + "zs_databases");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 页面带有 JS 交互接口，不允许 file: 加载的页面读取其他本地文件或访问任意来源
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            // 反射调用 setAllowUniversalAccessFromFileURLs
            try {
                // The method is looked up on the runtime settings class. If it is absent or the
                // call fails, the stack trace is printed and setup continues with the default
                // value.
                Method m = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);m.invoke(webSettings, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // 同步 Cookie 数据
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        nameText.setText(gameInfo.getName());
        progressText.setText("0%");
        // 显示图标
        ImageLoader.getInstance().displayImage(gameInfo.getIcon(), iconImage, new ImageLoadListener(this));
        // 加载链接
        webView.loadUrl(gameInfo.getH5Url());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled and super is skipped, so the default back handling never
        // starts and the back key does not close the game page.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // 获取到音频焦点
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener ignores every change. Transient focus is held from pause until onResume
        // abandons it with this same listener object.
        focusListener = new OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) { }
        };
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
    }

    @Override
    public void onResume() {
        // This is null when no pause came before the resume, as on first start, so nothing is
        // abandoned. Clearing it stops a second resume from abandoning twice.
        if(audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            audioManager = null;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ZSSdkAgent.offJSEvent(jsCallback);
        super.onDestroy();
    }

    /** 刷新按钮点击事件 */
    public void onRefresh(View view) {
        // 启动界面
        Intent intent = new Intent(this, ZSWebActivity.class);
        intent.putExtra("game_info", gameInfo);
        startActivity(intent);
        // 销毁控件
        webView.removeAllViews();
        webView.destroy();
        // 结束界面
        finish();
    }

    /** 进度条更新 */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling stops as soon as pageLoaded is false or the bar has finished, so the
            // loop must be posted again to resume. Example: at 50 it shows 50%, sets 51 and
            // reposts after 100 ms. When the increment reaches 99 or 100, a 3500 ms delay is
            // posted. A run that finds 100 hides the loading frame and shows the web frame.
            if(pageLoaded && !progressDone) {
                // 更新进度
                progressText.setText(String.format(getResources().getString(R.string.percent), progress));
                if(progress == 100) {
                    progressDone = true;
                    loadingFrame.setVisibility(View.INVISIBLE);
                    webFrame.setVisibility(View.VISIBLE);
                } else {
                    progress += 1;
                    // 到 99% 时追加一次较长的延迟
                    if(progress == 99) {
                        handler.postDelayed(this, 3500);
                    }
                    if(progress == 100) {
                        handler.postDelayed(this, 3500);
                    } else {
                        handler.postDelayed(this, 100);
                    }
                }
            }
        }
    };
}
