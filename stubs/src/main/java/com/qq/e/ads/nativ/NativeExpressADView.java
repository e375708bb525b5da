// Stand-in for the GDT (Tencent ads) NativeExpressADView: the view of a loaded native express ad,
// a plain FrameLayout.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }
}
