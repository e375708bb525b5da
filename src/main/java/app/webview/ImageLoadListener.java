/*
 * Receives image loader callbacks for a web activity and reacts only when a load completes,
 * showing that activity's icon image view.
 */
package app.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvaza.sdk.activity.ZSWebActivity;

public class ImageLoadListener implements ImageLoadingListener {
    public final ZSWebActivity activity;

    public ImageLoadListener(ZSWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * On a failed load the icon's visibility is left as it was, so a hidden icon stays hidden.
     * Start and cancel events also leave it unchanged.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The activity's icon view is shown whatever view the loader passed in, so this listener
        // suits loads into that icon only.
        activity.iconImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
