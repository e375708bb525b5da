// Stand-in for the Kuaishou Turbo SDK's TurboAgent: records what it is given, sends nothing.
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TurboAgent {
    /** The config of the last init call, null before one. */
    public static volatile TurboConfig config;
    public static volatile boolean initialized;
    /** One entry per reporting call: {method name, arguments...}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private TurboAgent() {
    }

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        initialized = true;
    }

    public static void onPageResume(Activity activity) {
        events.add(new Object[]{"onPageResume", activity});
    }

    public static void onPagePause(Activity activity) {
        events.add(new Object[]{"onPagePause", activity});
    }

    public static void onAppActive() {
        events.add(new Object[]{"onAppActive"});
    }

    public static void onRegister() {
        events.add(new Object[]{"onRegister"});
    }

    public static void onPay(double amount) {
        events.add(new Object[]{"onPay", amount});
    }

    public static void onNextDayStay() {
        events.add(new Object[]{"onNextDayStay"});
    }

    public static void onWeekStay() {
        events.add(new Object[]{"onWeekStay"});
    }
}
