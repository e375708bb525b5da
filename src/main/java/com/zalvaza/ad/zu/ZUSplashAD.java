/*
 * Runs a splash ad across several networks as one ad. init builds one network ad per TT, TX or AT
 * unit, each given splashListener rather than the caller's listener; load folds their answers into
 * one loadSuccess or loadFail with fetchDelay ms as the timeout; show picks the ready ad whose
 * network has the turn in config, else the first ready one, and arms a maxShowTime timer. close,
 * reached from that timer or from a network ad's own close, reports onClose once per show. All
 * work is posted with runOnUiThread, so it runs on the UI thread after init.
 */
package com.zalvaza.ad.zu;

import android.app.Activity;
import android.os.Handler;

import ad.anythink.AnythinkSplashAd;
import ad.base.AdProvider;
import ad.base.SplashAdBase;
import ad.splash.TxSplashAd;
import ad.toutiao.TTSplashAdapter;
import app.ad.data.AdUnit;

import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;

/**
 * Splash wrapper: one ad per unit, loaded together with one aggregated result and fetchDelay as
 * its timeout, shown in the network order given by config, and ended after maxShowTime.
 */
public class ZUSplashAD {
    public ArrayList<ADUnion> config;
    /**
     * Position in config of the next turn; it moves only when the turn's own ad shows.
     */
    public int idx;
    public int width;
    public int height;
    public int fetchDelay;
    public int maxShowTime;
    /**
     * Cleared before each show and set by the first close, so a second close from the timer or the
     * ad reports nothing.
     */
    public boolean closed;
    public ArrayList<SplashAdBase> adList;
    public SplashADListener adListener;
    public Activity activity;
    /**
     * Failures counted in the current load; reaching adList.size(), through the last failure, a
     * success or the timeout, settles the round.
     */
    public int failCount;
    public ArrayList<AdUnit> adParams;
    public Handler mHandler;
    public Runnable loadTimeout;
    public Runnable closeRunnable;
    public ADLoadListener adLoadListener;
    // Handed to every network ad so that its close and the maxShowTime end are reported once.
    public SplashADListener splashListener;

    public ZUSplashAD(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int width, int height, int fetchDelay, int maxShowTime, SplashADListener adListener) {
        this.loadTimeout = new Runnable() {
            @Override
            public void run() {
                // Settles the round, so results that come after the timeout report nothing.
                failCount = adList.size();
                if (ZUSplashAD.this.adListener != null) {
                    ZUSplashAD.this.adListener.loadFail();
                }
            }
        };
        this.closeRunnable = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };
        this.adLoadListener = new ADLoadListener() {
            @Override
            public void success() {
                // Trace: TT and TX fail (2 of 3), the fetchDelay timer sets 3 and reports
                // loadFail, then AT's success finds 3 >= 3 and returns, so only loadFail is seen.
                if (failCount >= adList.size()) {
                    return;
                }
                failCount = adList.size();
                mHandler.removeCallbacks(loadTimeout);
                if (ZUSplashAD.this.adListener != null) {
                    ZUSplashAD.this.adListener.loadSuccess();
                }
            }

            @Override
            public void fail() {
                failCount++;
                // The == test lets answers after a settled round step past the size without
                // reporting.
                if (failCount == adList.size()) {
                    mHandler.removeCallbacks(loadTimeout);
                    if (ZUSplashAD.this.adListener != null) {
                        ZUSplashAD.this.adListener.loadFail();
                    }
                }
            }
        };
        // loadSuccess and loadFail stay empty because load results arrive through the
        // adLoadListener given to load; only close and show events are relayed.
        this.splashListener = new SplashADListener() {
            @Override
            public void loadSuccess() {
            }

            @Override
            public void loadFail() {
            }

            @Override
            public void onClose() {
                // A network's own close goes through close(), which cancels the maxShowTime timer
                // so onClose is not reported a second time.
                close();
            }

            @Override
            public void showSuccess() {
                if (ZUSplashAD.this.adListener != null) {
                    ZUSplashAD.this.adListener.showSuccess();
                }
            }

            @Override
            public void showFail() {
                if (ZUSplashAD.this.adListener != null) {
                    ZUSplashAD.this.adListener.showFail();
                }
            }
        };
        this.idx = 0;
        this.adList = new ArrayList<>();
        this.activity = activity;
        this.config = config;
        this.adParams = adParams;
        this.width = width;
        this.height = height;
        this.fetchDelay = fetchDelay;
        this.maxShowTime = maxShowTime;
        this.adListener = adListener;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    private void init() {
        mHandler = new Handler();
        for (AdUnit adParam : adParams) {
            SplashAdBase ad = null;
            if (adParam.union == ADUnion.TT) {
                // width and height become the ad's size (a 1080 by 1920 splash gets that layout
                // width and height); KS and other networks build no ad.
                ad = new TTSplashAdapter(activity, adParam.adId, width, height, 0, 0, splashListener);
            } else if (adParam.union == ADUnion.TX) {
                ad = new TxSplashAd(activity, adParam.adId, width, height, 0, 0, splashListener);
            } else if (adParam.union == ADUnion.AT) {
                ad = new AnythinkSplashAd(activity, adParam.adId, width, height, 0, 0, splashListener);
            }
            if (ad != null) {
                adList.add(ad);
            }
        }

        // An empty list is reported as loadFail, not as an error code; a later load also ends in
        // loadFail once fetchDelay passes.
        if (adList.size() == 0 && adListener != null) {
            adListener.loadFail();
        }
    }

    public void load() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer is armed before the loads start so an ad that answers at once can
                // still cancel it.
                failCount = 0;
                mHandler.postDelayed(loadTimeout, fetchDelay);
                for (AdProvider ad : adList) {
                    ad.load(adLoadListener);
                }
            }
        });
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADUnion union = ADUnion.CPM;
                // An out-of-range idx or an empty config means CPM: an ad of any network may show.
                if (config.size() > idx) {
                    union = config.get(idx);
                }
                AdProvider shown = null;
                // First pass: the network whose turn it is (CPM: any); second pass: any ready ad.
                for (AdProvider ad : adList) {
                    if ((union == ADUnion.CPM || union == ad.getUnion()) && ad.isReady()) {
                        shown = ad;
                        // Wraps the turn: with 3 entries idx 2 goes to 0, and with an empty config
                        // idx stays 0.
                        idx = idx + 1 >= config.size() ? 0 : idx + 1;
                        break;
                    }
                }
                // The shown == null test in the header stops at the first ready ad, so the
                // fallback takes the lowest-indexed ready ad and leaves idx unchanged.
                for (int i = 0; shown == null && i < adList.size(); i++) {
                    if (adList.get(i).isReady()) {
                        shown = adList.get(i);
                    }
                }
                // No ad is asked to reload on this path.
                if (shown == null) {
                    if (adListener != null) {
                        adListener.showFail();
                    }
                    return;
                }
                // Cleared per show so close can report the end of this show once.
                closed = false;
                shown.show();
                // The timer is posted after show: with maxShowTime 5000 the splash ends after 5 s
                // even if the ad never closes itself, and an earlier close removes it.
                mHandler.postDelayed(closeRunnable, maxShowTime);
            }
        });
    }

    /** Reports the end of the splash once, whether the ad closed itself or maxShowTime ran out. */
    public void close() {
        // Removing the timer first means an ad's own close cancels the pending maxShowTime end,
        // while a timer close finds nothing left to remove.
        mHandler.removeCallbacks(closeRunnable);
        if (!closed) {
            closed = true;
            if (adListener != null) {
                adListener.onClose();
            }
        }
    }
}
