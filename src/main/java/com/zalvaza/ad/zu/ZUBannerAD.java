/*
 * Wraps one banner slot served by several networks. The constructor stores the layout and queues
 * init on the UI thread, and init builds one unit for each AdUnit whose union is TT, TX or AT,
 * skipping any other network. show, hide and setPosition also post to the UI thread, so they run
 * after init and touch adList only from that thread. show rotates through config, a list of
 * preferred networks indexed by idx, and falls back to any ready unit; units that are not ready
 * are asked to load as the loop passes them.
 */
package com.zalvaza.ad.zu;

import android.app.Activity;

import ad.base.AdProvider;
import ad.base.BaseBannerAd;
import ad.toutiao.TTBannerAd;
import app.ad.data.AdUnit;
import ad.splash.TxBannerAd;
import ad.anythink.AnythinkBannerAd;

import com.zalvaza.ad.listener.BannerADListener;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;
import java.util.Iterator;

public class ZUBannerAD {
    public ArrayList<BaseBannerAd> adList;
    public BannerADListener adListener;
    public Activity activity;
    public int adIntervals;
    public int idx;
    public int height;
    public int width;
    public ArrayList<ADUnion> config;
    public ArrayList<AdUnit> adParams;
    public int left;
    public int top;

    public ZUBannerAD(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int adIntervals, int left, int top, int width, int height, BannerADListener adListener) {
        this.idx = 0;
        this.adList = new ArrayList<>();

        this.activity = activity;
        this.config = config;
        this.adParams = adParams;
        this.adIntervals = adIntervals;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.adListener = adListener;

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                init();
            }
        });
    }

    /**
     * An empty adList, whether from an empty adParams or from only unsupported networks, is
     * reported as onError with code -200. The object stays usable, but every later show then ends
     * in showFail.
     */
    private void init() {
        for (int i = 0; i < adParams.size(); i++) {
            AdUnit adParam = adParams.get(i);
            BaseBannerAd ad = null;
            ADUnion union = adParam.union;
            if (union == ADUnion.TT) {
                ad = new TTBannerAd(activity, adParam.adId, adIntervals, left, top, width, height, adListener);
            } else if (union == ADUnion.TX) {
                ad = new TxBannerAd(activity, adParam.adId, adIntervals, left, top, width, height, adListener);
            } else if (union == ADUnion.AT) {
                ad = new AnythinkBannerAd(activity, adParam.adId, adIntervals, left, top, width, height, adListener);
            }

            if (ad != null) {
                adList.add(ad);
            }
        }

        if (adList.size() == 0) {
            if (adListener != null) {
                adListener.onError(-200, "请检查广告位");
            }
        }
    }

    public void hide() {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Iterator<BaseBannerAd> it = adList.iterator();
                while (it.hasNext()) {
                    BaseBannerAd ad = it.next();
                    ad.hide();
                }
            }
        });
    }

    /**
     * Unchanged coordinates return at once without posting. The new values are stored before
     * posting, so each queued runnable reads the latest pair even if several calls stack up.
     */
    public void setPosition(final int left, final int top) {
        if (this.left == left && this.top == top) {
            return;
        }
        this.left = left;
        this.top = top;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Iterator<BaseBannerAd> it = adList.iterator();
                while (it.hasNext()) {
                    BaseBannerAd ad = it.next();
                    ad.setPosition(ZUBannerAD.this.left, ZUBannerAD.this.top);
                }
            }
        });
    }

    public void show() {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // CPM, used when config is null or empty, matches units of every network. idx is
                // wrapped before it is read: with config [TT, TX] and idx 2, index 0 (TT) is used.
                ADUnion union = ADUnion.CPM;
                if (!(config == null || config.isEmpty())) {
                    if (idx >= config.size()) {
                        idx = 0;
                    }
                    union = config.get(idx);
                }
                // First pass: only units of the wanted network, or all units for CPM, are
                // considered. A ready one is shown and idx moves on to the next preference; a
                // matching one that is not ready is asked to load for a later call.
                Iterator<BaseBannerAd> it = adList.iterator();
                while (it.hasNext()) {
                    AdProvider ad = it.next();
                    if (!(union == ADUnion.CPM || union == ad.getUnion())) {
                    } else if (ad.isReady()) {
                        ad.show();
                        idx++;
                        return;
                    } else {
                        ad.load(null);
                    }
                }
                // Second pass: show the first ready unit of any network without advancing idx, so
                // the same preferred network is tried again next time.
                it = adList.iterator();
                while (it.hasNext()) {
                    AdProvider ad = it.next();
                    if (ad.isReady()) {
                        ad.show();
                        return;
                    } else {
                        ad.load(null);
                    }
                }
                if (adListener != null) {
                    adListener.showFail();
                }
            }
        });
    }
}
