// Stand-in for the AT (AnyThink) ad SDK's CustomNativeAd: the content of a loaded native ad, an
// express ad whose media view is a plain View.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.view.View;

public class CustomNativeAd {
    private final View mediaView;

    public CustomNativeAd(Context context) {
        this.mediaView = new View(context);
    }

    public View getAdMediaView() {
        return mediaView;
    }

    public boolean isNativeExpress() {
        return true;
    }
}
