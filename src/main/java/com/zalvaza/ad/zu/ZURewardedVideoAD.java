/*
 * Drives rewarded video across several ad networks as one ad. init, run on the UI thread, builds
 * one network ad per supported unit; load starts them all and folds their answers into one
 * loadSuccess or loadFail through adLoadListener, with a 2 s timer; show picks the ready ad whose
 * network has the turn in config, else any ready ad. Other events go from each network ad straight
 * to adListener, which each one is given. load and show post through runOnUiThread, so they queue
 * behind init when called off the UI thread.
 */
package com.zalvaza.ad.zu;

import android.app.Activity;
import android.os.Handler;

import ad.anythink.AnythinkRewardVideoAd;
import ad.base.AdProvider;
import ad.base.BaseRewardedVideoAd;
import ad.splash.TxRewardAd;
import ad.toutiao.TTRewardVideoAdapter;
import app.ad.data.AdUnit;
import app.ad.kuaishou.KsRewardAd;

import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;

/**
 * Rewarded-video wrapper: one ad per unit, loaded together with one aggregated result and a
 * 2-second timeout, shown in the network order given by config.
 */
public class ZURewardedVideoAD {
    public ArrayList<ADUnion> config;
    /**
     * Index into config of the network whose turn the next show is; it moves only when that
     * network's own ad shows, and wraps to 0.
     */
    public int idx;
    public ArrayList<BaseRewardedVideoAd> adList;
    public RewardedVideoADListener adListener;
    public Activity activity;
    /**
     * Failures counted in the current load; a value of adList.size() or more marks the round
     * settled, which silences any later answer.
     */
    public int failCount;
    public ArrayList<AdUnit> adParams;
    public Handler mHandler;
    public Runnable loadTimeout;
    public ADLoadListener adLoadListener;

    public ZURewardedVideoAD(Activity activity, ArrayList<ADUnion> config, ArrayList<AdUnit> adParams, RewardedVideoADListener adListener) {
        // Posted by load for 2000 ms; a success or the last failure removes it first.
        this.loadTimeout = new Runnable() {
            @Override
            public void run() {
                // Settles the round, so results that come after the timeout report nothing.
                failCount = adList.size();
                if (ZURewardedVideoAD.this.adListener != null) {
                    ZURewardedVideoAD.this.adListener.loadFail();
                }
            }
        };
        this.adLoadListener = new ADLoadListener() {
            @Override
            public void success() {
                // Only the first success of a round reports. With 3 ads: a fail makes 1, a success
                // sets 3 and reports loadSuccess, and a later fail makes 4, not equal to 3, so it
                // stays silent.
                if (failCount >= adList.size()) {
                    return;
                }
                failCount = adList.size();
                mHandler.removeCallbacks(loadTimeout);
                if (ZURewardedVideoAD.this.adListener != null) {
                    ZURewardedVideoAD.this.adListener.loadSuccess();
                }
            }

            @Override
            public void fail() {
                // The == test, not >=, means a failure after the round is settled climbs past the
                // size and reports nothing.
                failCount++;
                // loadFail fires only when every unit has failed.
                if (failCount == adList.size()) {
                    mHandler.removeCallbacks(loadTimeout);
                    if (ZURewardedVideoAD.this.adListener != null) {
                        ZURewardedVideoAD.this.adListener.loadFail();
                    }
                }
            }
        };
        this.idx = 0;
        this.adList = new ArrayList<>();
        this.activity = activity;
        this.config = config;
        this.adParams = adParams;
        this.adListener = adListener;

        // init must run on the UI thread, since it creates the Handler there; on the UI thread it
        // runs at once, otherwise it is posted, and a later load or show posted after it still
        // finds mHandler set.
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
            BaseRewardedVideoAd ad = null;
            // Units of any other network, CPM included, build no ad and are skipped.
            if (adParam.union == ADUnion.TT) {
                ad = new TTRewardVideoAdapter(activity, adParam.adId, adListener);
            } else if (adParam.union == ADUnion.TX) {
                ad = new TxRewardAd(activity, adParam.adId, adListener);
            } else if (adParam.union == ADUnion.KS) {
                ad = new KsRewardAd(activity, adParam.adId, adListener);
            } else if (adParam.union == ADUnion.AT) {
                ad = new AnythinkRewardVideoAd(activity, adParam.adId, adListener);
            }
            if (ad != null) {
                adList.add(ad);
            }
        }

        // -200 is reported once here; a later load still arms the timeout and gives loadFail after
        // 2 s, since no ad answers.
        if (adList.size() == 0 && adListener != null) {
            adListener.onError(-200, "请检查广告位");
        }
    }

    public void load() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resetting failCount opens a new round, and the timer is armed before any ad
                // loads so an ad that answers at once can still cancel it.
                failCount = 0;
                mHandler.postDelayed(loadTimeout, 2000);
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
                // An idx beyond config, or an empty config, means CPM: an ad of any network may
                // show.
                if (config.size() > idx) {
                    union = config.get(idx);
                }
                // First pass: the network whose turn it is (CPM: any); a turn that is not ready loads.
                for (AdProvider ad : adList) {
                    // Ads outside the turn are skipped; a turn ad that is ready shows and moves
                    // the turn on, and one that is not is asked to reload with no listener, so its
                    // result counts in no load round.
                    if (!(union == ADUnion.CPM || union == ad.getUnion())) {
                    } else if (ad.isReady()) {
                        ad.show();
                        idx++;
                        // Wrap example: with config [TT, KS, TX, AT], idx goes 0, 1, 2, 3 and back
                        // to 0 after the AT show.
                        if (idx >= config.size()) {
                            idx = 0;
                        }
                        return;
                    } else {
                        ad.load(null);
                    }
                }
                // Second pass: any ready ad as a fallback.
                for (AdProvider ad : adList) {
                    // The fallback takes the first ready ad in unit order and leaves idx alone, so
                    // the turn stays with the network that had nothing ready.
                    if (ad.isReady()) {
                        ad.show();
                        return;
                    } else if (!(union == ADUnion.CPM || union == ad.getUnion())) {
                        // Unready ads outside the turn are reloaded here; those in the turn were
                        // asked in the first pass, so each unready ad gets at most one reload per
                        // show.
                        ad.load(null);
                    }
                }
                // Reached only when no ad was ready; the reloads above do not make this show
                // succeed later.
                if (adListener != null) {
                    adListener.showFail();
                }
            }
        });
    }
}
