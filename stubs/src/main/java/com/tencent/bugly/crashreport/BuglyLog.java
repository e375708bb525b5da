// Stand-in for the Tencent Bugly SDK's BuglyLog: keeps the log lines it is given.
package com.tencent.bugly.crashreport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BuglyLog {
    /** One entry per call: {level "v"/"d"/"i"/"w"/"e", tag, message}. */
    public static final List<String[]> lines = Collections.synchronizedList(new ArrayList<String[]>());

    private BuglyLog() {
    }

    public static void v(String tag, String message) {
        lines.add(new String[]{"v", tag, message});
    }

    public static void d(String tag, String message) {
        lines.add(new String[]{"d", tag, message});
    }

    public static void i(String tag, String message) {
        lines.add(new String[]{"i", tag, message});
    }

    public static void w(String tag, String message) {
        lines.add(new String[]{"w", tag, message});
    }

    public static void e(String tag, String message) {
        lines.add(new String[]{"e", tag, message});
    }
}
