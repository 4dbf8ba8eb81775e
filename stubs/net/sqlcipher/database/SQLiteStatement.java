// Stand-in for SQLCipher's SQLiteStatement over the platform's android.database.sqlite.SQLiteStatement.
package net.sqlcipher.database;

/**
 * This stub lacks SQLCipher's bindLong, bindDouble, bindBlob and bindNull.
 */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindString(int index, String value) {
        this.delegate.bindString(index, value);
    }

    public void clearBindings() {
        this.delegate.clearBindings();
    }

    public long executeInsert() {
        return this.delegate.executeInsert();
    }

    public int executeUpdateDelete() {
        return this.delegate.executeUpdateDelete();
    }
}
