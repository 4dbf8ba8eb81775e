// Stand-in for the measurement logger: its error channel writes to the log and keeps each message.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MeasurementLogger {
    public final Channel errorChannel = new Channel();

    public static final class Channel {
        public final List<String> messages = new ArrayList<>();

        public synchronized void log(String message) {
            messages.add(message);
            Log.e("Measurement", message);
        }
    }
}
