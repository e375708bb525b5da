package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.base.AdProvider;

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
    public void onDownloadActive(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {

    }

    @Override
    public void onInstalled(String s, String s1) {

    }

}
