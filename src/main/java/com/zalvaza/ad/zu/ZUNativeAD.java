/*
 * Wraps one native ad slot served by several networks, with the same layout handling as the banner
 * wrapper. The constructor stores position and size and queues init on the UI thread, which builds
 * one unit for each AdUnit whose union is TT, TX or AT. show, hide and setPosition post to the UI
 * thread as well, so they run after init. show prefers the network at config[idx] and otherwise
 * shows any ready unit.
 */
package com.zalvaza.ad.zu;

import android.app.Activity;

import ad.base.AdProvider;
import ad.base.BaseNativeAd;
import ad.toutiao.TTNativeAd;
import app.ad.data.AdUnit;
import ad.splash.TxNativeExpressAd;
import ad.anythink.AnythinkNativeAd;

import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;
import java.util.Iterator;

public class ZUNativeAD {
    public ArrayList<BaseNativeAd> adList;
    public NativeADListener adListener;
    public Activity activity;
    public int height;
    public int width;
    public int idx;
    public ArrayList<ADUnion> config;
    public ArrayList<AdUnit> adParams;
    public int left;
    public int top;

    public ZUNativeAD(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int left, int top, int width, int height, NativeADListener adListener) {
        this.idx = 0;
        this.adList = new ArrayList<>();

        this.activity = activity;
        this.config = config;
        this.adParams = adParams;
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
     * Units of other networks are dropped. If none remain, onError -200 is reported and every
     * later show ends in showFail.
     */
    private void init() {
        for (int i = 0; i < adParams.size(); i++) {
            AdUnit adParam = adParams.get(i);
            BaseNativeAd ad = null;
            ADUnion union = adParam.union;
            if (union == ADUnion.TT) {
                ad = new TTNativeAd(activity, adParam.adId, left, top, width, height, adListener);
            } else if (union == ADUnion.TX) {
                ad = new TxNativeExpressAd(activity, adParam.adId, left, top, width, height, adListener);
            } else if (union == ADUnion.AT) {
                ad = new AnythinkNativeAd(activity, adParam.adId, left, top, width, height, adListener);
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
                Iterator<BaseNativeAd> it = adList.iterator();
                while (it.hasNext()) {
                    BaseNativeAd ad = it.next();
                    ad.hide();
                }
            }
        });
    }

    /**
     * Same-position calls return without posting. Storing the fields first means each queued
     * runnable applies the most recent coordinates.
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
                Iterator<BaseNativeAd> it = adList.iterator();
                while (it.hasNext()) {
                    BaseNativeAd ad = it.next();
                    ad.setPosition(ZUNativeAD.this.left, ZUNativeAD.this.top);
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
                // An idx outside config, or an empty config, falls back to CPM, which matches
                // every network. idx is wrapped after a successful show: with config [TT, AT],
                // showing at idx 1 makes it 2, which resets to 0.
                ADUnion union = ADUnion.CPM;
                if (config.size() > idx) {
                    union = config.get(idx);
                }
                // First pass: units of the wanted network, or all units for CPM, are checked in
                // adList order. The first ready one is shown and the rotation advances; matching
                // units that are not ready are asked to load.
                Iterator<BaseNativeAd> it = adList.iterator();
                while (it.hasNext()) {
                    AdProvider ad = it.next();
                    if (!(union == ADUnion.CPM || union == ad.getUnion())) {
                    } else if (ad.isReady()) {
                        ad.show();
                        idx++;
                        if (idx >= config.size()) {
                            idx = 0;
                        }
                        return;
                    } else {
                        ad.load(null);
                    }
                }

                // Second pass shows any ready unit of any network without moving idx.
                it = adList.iterator();
                while (it.hasNext()) {
                    AdProvider ad = it.next();
                    if (ad.isReady()) {
                        ad.show();
                        return;
                    } else if (!(union == ADUnion.CPM || union == ad.getUnion())) {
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
