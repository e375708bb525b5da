/*
 * Logs the X5 web core's preinit progress through Logger; the SdkManager argument is accepted but
 * not kept.
 */
package app.adcache;

import com.tencent.smtt.sdk.QbSdk;

import app.base.log.Logger;

public class X5PreInitCallback implements QbSdk.PreInitCallback
{
	public X5PreInitCallback(SdkManager sdkManager)
	{
	}

	@Override
	public void onCoreInitFinished() {
		Logger.debug("onCoreInitFinished");
	}

	@Override
	public void onViewInitFinished(boolean isX5Core) {
		Logger.debug("onViewInitFinished b=%b", isX5Core);
	}
}
