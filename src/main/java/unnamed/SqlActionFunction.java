/*
 * One function class with two actions chosen by kind. Kind 0 takes a SQLiteDatabase, clears the
 * dropped-event rows and stores the store clock's time as the last metrics upload. Any other kind
 * takes a Cursor and records each row as a dropped event. Both paths return null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SqlActionFunction implements EventStore.Function {
    public final EventStore store;
    public final int kind;

    public SqlActionFunction(EventStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        EventStore store = this.store;
        switch (kind) {
            case 0: {
                // Clears dropped-event records and stamps the upload time
                SQLiteDatabase database = (SQLiteDatabase) obj;
                database.compileStatement("DELETE FROM log_event_dropped").execute();
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute();
                return null;
            }
            default: {
                // Records every row as dropped after reaching the retry limit
                Cursor cursor = (Cursor) obj;
                while (cursor.moveToNext()) {
                    // Column 0 is the count and column 1 the source. Each row makes its own call,
                    // so a repeated source is recorded once per row.
                    int count = cursor.getInt(0);
                    String source = cursor.getString(1);
                    store.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, source);
                }
                return null;
            }
        }
    }
}
