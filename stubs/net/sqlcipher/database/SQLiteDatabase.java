// Stand-in for SQLCipher's SQLiteDatabase over the platform's android.database.sqlite.SQLiteDatabase.
// No encryption is done: only plain databases (an empty key) are opened, see SQLiteOpenHelper.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** SQLCipher loads its native libraries here; the platform's SQLite needs no loading. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        this.delegate.execSQL(sql);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(this.delegate.compileStatement(sql));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return new Cursor(this.delegate.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return this.delegate.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return this.delegate.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        this.delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        this.delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        this.delegate.endTransaction();
    }
}
