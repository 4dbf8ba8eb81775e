// Stand-in for SQLCipher's Cursor: the platform cursor of a query, wrapped.
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
