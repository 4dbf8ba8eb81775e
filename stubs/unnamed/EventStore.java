// Stand-in for Firebase transport's SQLite event store: its clock and the dropped events it has
// recorded.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventStore {
    public final DefaultClock clock;
    public final List<DroppedEvent> droppedEvents = new ArrayList<>();

    public EventStore(DefaultClock clock) {
        this.clock = clock;
    }

    public synchronized void recordDroppedEvent(long count, DroppedEvent.Reason reason, String source) {
        droppedEvents.add(new DroppedEvent(count, reason, source));
    }

    // A step run against the store's database or one of its cursors.
    public interface Function {
        Object apply(Object obj);
    }
}
