/*
 * Wraps an interstitial slot backed by several network units and reports one combined load result.
 * init runs on the UI thread and creates the Handler and one unit per AdUnit: a TT unit becomes a
 * full-screen or express ad depending on its ADType, TX and AT get their own classes, and any
 * other network is skipped. load starts every unit with the shared adLoadListener and arms a 2000
 * ms timeout; the first success, the last failure or the timeout settles the round. show picks a
 * unit by the config rotation and falls back to any ready unit.
 */
package com.zalvaza.ad.zu;

import android.app.Activity;
import android.os.Handler;

import ad.base.AdProvider;
import ad.base.BaseInterstitialAd;
import ad.toutiao.TTInterstitialFullScreenAd;
import ad.toutiao.TTInterstitialExpressAd;
import app.ad.data.AdUnit;
import ad.splash.TxInterstitialAd;
import ad.anythink.AnythinkInterstitialAd;

import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.model.ADType;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;
import java.util.Iterator;

public class ZUInterstitialAD {
    public ArrayList<ADUnion> config;
    public int idx;
    public int height;
    public int width;
    public ArrayList<BaseInterstitialAd> adList;
    public InterstitialADListener adListener;
    public Activity activity;
    /**
     * Number of failed unit loads in the current round. Once the round is settled it is set to
     * adList.size(), which both load callbacks treat as done.
     */
    public int failCount;
    public ArrayList<AdUnit> adParams;
    public Handler mHandler;
    public Runnable loadTimeout;
    public ADLoadListener adLoadListener;

    public ZUInterstitialAD(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, int width, int height, InterstitialADListener adListener) {
        // Timeout callback that reports loadFail if no unit settles within 2000 ms of load(). It
        // settles the round, so results that come after it report nothing.
        this.loadTimeout = new Runnable()
        {
            @Override
            public void run()
            {
                failCount = adList.size();
                if (ZUInterstitialAD.this.adListener != null) {
                    ZUInterstitialAD.this.adListener.loadFail();
                }
            }
        };
        this.failCount = 0;
        this.adLoadListener = new ADLoadListener()
        {
            @Override
            public void success()
            {
                // failCount at or past adList.size() means the result was already reported, so
                // later successes are ignored.
                if (failCount>=adList.size()){
                    return;
                }

                // Pushing failCount to the list size marks the round as settled, so later fail
                // callbacks cannot reach the == test below.
                failCount = adList.size();
                if (ZUInterstitialAD.this.adListener != null) {
                    ZUInterstitialAD.this.adListener.loadSuccess();
                }
                mHandler.removeCallbacks(loadTimeout);
            }

            @Override
            public void fail()
            {
                // With three units, failures move failCount through 1, 2 and 3, and the third one
                // reports loadFail. If the timeout has already set it to 3, a late failure makes
                // it 4 and reports nothing.
                failCount++;
                if (failCount == adList.size()) {
                    if (ZUInterstitialAD.this.adListener != null) {
                        ZUInterstitialAD.this.adListener.loadFail();
                    }
                    mHandler.removeCallbacks(loadTimeout);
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

    private void init() {
        // The no-argument Handler binds to the looper of the UI thread it is created on. load,
        // which is posted after this, needs it to exist.
        mHandler = new Handler();
        for (int i = 0; i < adParams.size(); i++) {
            AdUnit adParam = adParams.get(i);
            BaseInterstitialAd ad = null;
            ADUnion union = adParam.union;
            if (union == ADUnion.TT) {
                // Only TT units distinguish FULLSCREEN from other types; TX and AT units get width
                // and height whatever their type.
                if (adParam.type == ADType.FULLSCREEN) {
                    ad = new TTInterstitialFullScreenAd(activity, adParam.adId, adListener);
                } else {
                    ad = new TTInterstitialExpressAd(activity, adParam.adId, width, height, adListener);
                }
            } else if (union == ADUnion.TX) {
                ad = new TxInterstitialAd(activity, adParam.adId, width, height, adListener);
            } else if (union == ADUnion.AT) {
                ad = new AnythinkInterstitialAd(activity, adParam.adId, width, height, adListener);
            }

            if (ad != null) {
                adList.add(ad);
            }
        }

        // As for the banner, having no usable unit is reported as error -200, and show then ends
        // in showFail.
        if (adList.size() == 0) {
            if (adListener != null) {
                adListener.onError(-200, "请检查广告位");
            }
        }
    }

    public void load() {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Resetting failCount opens a new round for reporting. The timeout is armed before
                // the loads start so that a callback arriving during the loop can still cancel it.
                failCount = 0;
                mHandler.postDelayed(loadTimeout, 2000);
                Iterator<BaseInterstitialAd> it = adList.iterator();
                while (it.hasNext()) {
                    BaseInterstitialAd ad = it.next();
                    ad.load(adLoadListener);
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
                // idx outside config falls back to CPM, which matches every network. Unlike the
                // banner, idx is wrapped right after a show instead of before it is read.
                ADUnion union = ADUnion.CPM;
                if (config.size() > idx) {
                    union = config.get(idx);
                }
                // First pass: a ready unit of the wanted network is shown and idx advances and
                // wraps, so with config [TT, TX], idx goes from 1 to 2 and back to 0. Matching
                // units that are not ready are asked to load.
                Iterator<BaseInterstitialAd> it = adList.iterator();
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

                // Second pass shows the first ready unit of any network, leaving idx unchanged.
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
