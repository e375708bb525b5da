package com.zalvaza.ad.zu;

import android.app.Activity;

import sdk.ad.union.base.AdBase;
import sdk.ad.union.base.NativeAd;
import sdk.ad.union.tt.TtNative;
import sdk.ad.union.model.AdUnit;
import sdk.ad.union.gdt.GdtNative;
import sdk.ad.union.at.AtNative;

import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.model.ADUnion;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Native-ad wrapper with the same network rotation as the interstitial class, plus positioning.
 */
public class ZUNativeAD {
    public ArrayList<NativeAd> adList;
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

        // init runs later on the UI thread, so hide, show and setPosition post their work there
        // too.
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
        for (int i = 0; i < adParams.size(); i++) {
            AdUnit adParam = adParams.get(i);
            NativeAd ad = null;
            ADUnion adType = adParam.union;
            if (adType == ADUnion.TT) {
                ad = new TtNative(activity, adParam.unitId, left, top, width, height, adListener);
            } else if (adType == ADUnion.TX) {
                ad = new GdtNative(activity, adParam.unitId, left, top, width, height, adListener);
            } else if (adType == ADUnion.AT) {
                ad = new AtNative(activity, adParam.unitId, left, top, width, height, adListener);
            }

            if (ad != null) {
                adList.add(ad);
            }
        }

        // -200 is reported when no unit matched a supported network.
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
                Iterator it = adList.iterator();
                while (it.hasNext()) {
                    NativeAd ad = (NativeAd) it.next();
                    ad.hide();
                }
            }
        });
    }

    public void setPosition(final int left, final int top) {
        // Unchanged coordinates return early and skip the UI-thread post.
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
                Iterator it = adList.iterator();
                while (it.hasNext()) {
                    NativeAd ad = (NativeAd) it.next();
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
                ADUnion adType = ADUnion.CPM;
                // config is dereferenced without a null check, so it must be non-null here.
                if (config.size() > idx) {
                    adType = config.get(idx);
                }
                Iterator it = adList.iterator();
                while (it.hasNext()) {
                    AdBase ad = (NativeAd) it.next();
                    if (!(adType == ADUnion.CPM || adType == ad.getUnion())) {
                    } else if (ad.isReady()) {
                        ad.show();
                        idx++;
                        // Wraps the rotation, e.g. with config of size 3, idx goes 0, 1, 2, 0.
                        if (idx >= config.size()) {
                            idx = 0;
                        }
                        return;
                    } else {
                        ad.load(null);
                    }
                }

                it = adList.iterator();
                while (it.hasNext()) {
                    AdBase ad = (NativeAd) it.next();
                    if (ad.isReady()) {
                        ad.show();
                        return;
                    } else if (!(adType == ADUnion.CPM || adType == ad.getUnion())) {
                        ad.load(null);
                    }
                }
                adListener.showFail();
            }
        });
    }
}
