// Stand-in for the Tencent GDT action SDK's GDTAction: records the actions it is given.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GDTAction {
    /** Action types of logAction calls, in order. */
    public static final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

    private GDTAction() {
    }

    public static void logAction(String actionType) {
        actions.add(actionType);
    }
}
