// Stand-in for a measurement message with enabled, events, source, value, status and priority fields;
// the static methods clear or set one field each.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;

public class MeasurementMessage extends GeneratedMessageLite {
    private static final MeasurementMessage DEFAULT = new MeasurementMessage();
    public boolean enabled;
    public List<Object> events = Collections.emptyList();
    public String source = "";
    public long value;
    public int status;
    public int priority;

    // The shared default instance.
    public static MeasurementMessage getDefaultInstance() {
        return DEFAULT;
    }

    public static void clearEnabled(MeasurementMessage message) {
        message.enabled = false;
    }

    public static void clearEvents(MeasurementMessage message) {
        message.events = Collections.emptyList();
    }

    public static void clearSource(MeasurementMessage message) {
        message.source = "";
    }

    public static void clearValue(MeasurementMessage message) {
        message.value = 0;
    }

    public static void setStatus(MeasurementMessage message, int status) {
        message.status = status;
    }

    public static void setPriority(MeasurementMessage message, int priority) {
        message.priority = priority;
    }
}
