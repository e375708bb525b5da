/*
 * Forwards SDK splash callbacks to the owning TxSplashAd. Load results set owner.loaded and call
 * the stored load listener, while presentation and dismissal go to the owner's ad listener. Click,
 * tick and exposure events are ignored.
 */
package ad.splash;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.listener.ADLoadListener;

public class TxSplashListener implements SplashADListener {
    public final TxSplashAd owner;
    public TxSplashListener(TxSplashAd owner){
        this.owner = owner;
    }
    @Override
    public void onADDismissed() {
        // The shown splash is used up, so a later show needs a new load.
        owner.loaded = false;
        if(owner.listener!=null){
            owner.listener.onClose();
        }
    }
    @Override
    public void onADPresent() {
        if(owner.listener!=null){
            owner.listener.showSuccess();
        }
    }
    @Override
    public void onADClicked() {

    }
    @Override
    public void onADTick(long millisUntilFinished) {

    }
    @Override
    public void onADExposure() {

    }
    @Override
    public void onADLoaded(long expireTimestamp) {
        owner.loaded = true;
        ADLoadListener loadListener = owner.loadListener;
        if(loadListener!=null){
            loadListener.success();
        }
    }
    @Override
    public void onNoAD(AdError adError) {
        owner.loaded = false;
        ADLoadListener loadListener = owner.loadListener;
        if(loadListener!=null){
            loadListener.fail();
        }
    }
}
