// Stand-in for SQLCipher's SQLiteOpenHelper over the platform's android.database.sqlite.SQLiteOpenHelper.
// A non-empty key is not supported by this stand-in (no encryption is done); an empty key opens a plain database.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    /** Opens or creates the named file in the context's databases dir, at this schema version. */
    public SQLiteOpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (password != null && !password.isEmpty()) {
            throw new UnsupportedOperationException("This SQLCipher stand-in opens only plain databases (empty key)");
        }
        return wrap(this.helper.getWritableDatabase());
    }

    // One wrapper per open platform database, so every caller shares its transactions.
    private SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (this.database == null || this.database.delegate != db) {
            this.database = new SQLiteDatabase(db);
        }
        return this.database;
    }
}
