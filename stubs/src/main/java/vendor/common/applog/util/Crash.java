// Stand-in for the byte-dance app-log crash helper: keeps the errors it is given.
package vendor.common.applog.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Crash {
    /** When true, callers skip their thread checks. */
    public static volatile boolean skipChecks;
    public static final List<Throwable> reports = Collections.synchronizedList(new ArrayList<Throwable>());

    private Crash() {
    }

    public static void report(Throwable t) {
        reports.add(t);
    }
}
