// Stand-in for the GDT (Tencent ads) NativeExpressADView: the view of a loaded native express ad,
// a FrameLayout that render() fills with the ad's content.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    /** Set by destroy(), so a run can see that the view was released. */
    public boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Puts the ad's content into this view, then onRenderSuccess. */
    public void render() {
        removeAllViews();
        addView(new View(getContext()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        destroyed = true;
    }
}
