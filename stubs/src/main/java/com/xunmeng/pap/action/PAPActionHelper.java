// Stand-in for the Pinduoduo PAP action SDK's PAPActionHelper: records the reports it is given.
package com.xunmeng.pap.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PAPActionHelper {
    /** One entry per call: {"onEventOrderWay", way, amount, success} or {"onEventRegister", way, success}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private PAPActionHelper() {
    }

    public static void onEventOrderWay(int way, long amount, boolean isSuccess) {
        events.add(new Object[]{"onEventOrderWay", way, amount, isSuccess});
    }

    public static void onEventRegister(int way, boolean isSuccess) {
        events.add(new Object[]{"onEventRegister", way, isSuccess});
    }
}
