// Stand-in for a measurement message with enabled, events, source, value, status and priority
// fields (shrunk name v); the static methods clear or set one field each.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;

public class v extends c0 {
    private static final v DEFAULT = new v();
    public boolean enabled;
    public List<Object> events = Collections.emptyList();
    public String source = "";
    public long value;
    public int status;
    public int priority;

    // The shared default instance.
    public static v A() {
        return DEFAULT;
    }

    public static void M(v message) {
        message.enabled = false;
    }

    public static void K(v message) {
        message.events = Collections.emptyList();
    }

    public static void P(v message) {
        message.source = "";
    }

    public static void I(v message) {
        message.value = 0;
    }

    public static void N(v message, int status) {
        message.status = status;
    }

    public static void Q(v message, int priority) {
        message.priority = priority;
    }
}
