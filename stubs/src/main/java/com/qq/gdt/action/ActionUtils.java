// Stand-in for the Tencent GDT action SDK's ActionUtils: records the login and register reports.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActionUtils {
    /** One entry per call: {"onLogin" or "onRegister", method, success}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private ActionUtils() {
    }

    public static void onLogin(String method, boolean isSuccess) {
        events.add(new Object[]{"onLogin", method, isSuccess});
    }

    public static void onRegister(String method, boolean isSuccess) {
        events.add(new Object[]{"onRegister", method, isSuccess});
    }
}
