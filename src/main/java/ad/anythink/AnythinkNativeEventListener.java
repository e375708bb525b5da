/*
 * Receives native ad events from the AT SDK once show in AnythinkNativeAd registers it; every
 * callback, including impression, click and video progress, does nothing, and the constructor
 * keeps no reference to the ad it is given.
 */
package ad.anythink;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public class AnythinkNativeEventListener implements ATNativeEventListener {

    public AnythinkNativeEventListener(AnythinkNativeAd nativeAd) {
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) { }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {
    }
}
