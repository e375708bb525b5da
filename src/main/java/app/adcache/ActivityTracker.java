/*
 * Keeps SdkManager's live-activity count and current activity up to date, reports run time to
 * Tracking once the count falls to zero, and forwards pause and resume to TurboAgent when its flag
 * is on. Counts and readiness go to the SdkManager passed in, but the current activity goes to
 * SdkManager.getInstance(), so the two must be the same object for this state to stay together.
 */
package app.adcache;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.monitor.log.TurboAgent;
import com.reyun.tracking.sdk.Tracking;

import java.util.Date;

import app.analytics.TrackingFlag;
import app.init.TurboFlag;
import app.base.log.Logger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
	public final SdkManager sdkManager;

	public ActivityTracker(SdkManager sdkManager)
	{
		this.sdkManager = sdkManager;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		++sdkManager.activityCount;
		if(!sdkManager.initialized)
		{
			Logger.error("请先初始化SDK");
			return;
		}

		SdkManager.getInstance().activity = activity;
		sdkManager.activityReady = true;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		--sdkManager.activityCount;
		if(sdkManager.activityCount <= 0)
		{
			long time = (new Date()).getTime();
			// Whole seconds since startTime, truncated by integer division: 125,900 ms gives 125.
			long duration = (time - sdkManager.startTime) / 1000;
			if(TrackingFlag.enabled)
				Tracking.setAppDuration(duration);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if(TurboFlag.enabled)
			TurboAgent.onPagePause(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if(TurboFlag.enabled)
			TurboAgent.onPageResume(activity);

		// Unlike onActivityCreated, this stores the activity even while initialized is false.
		SdkManager.getInstance().activity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}
}
