// Stand-in for Firebase transport's dropped-event record: how many events of a log source were
// dropped, and why.
package unnamed;

public final class DroppedEvent {
    public final long count;
    public final Reason reason;
    public final String source;

    public DroppedEvent(long count, Reason reason, String source) {
        this.count = count;
        this.reason = reason;
        this.source = source;
    }

    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
