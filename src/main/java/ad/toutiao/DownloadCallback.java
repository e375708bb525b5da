/*
 * Supplies the download listener that the banner, native and interstitial express load callbacks
 * attach when an ad's interaction type is download.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.base.AdProvider;

/**
 * The ad passed to the constructor is not stored, so none of these handlers can reach that ad or
 * its listeners.
 */
public class DownloadCallback implements TTAppDownloadListener {

    /**
     * Attached to download-type ads; every download event is received and no
     * action is taken.
     */
    public DownloadCallback(AdProvider ad) {
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }

}
