/*
 * Lets the framework SQLiteDatabase build cursors through one of two static helpers, forwarding
 * the database, driver, edit table and query it supplies. What the delegate must be depends on the
 * index: a SupportSQLiteQuery for 0, and a Function4 otherwise.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.functions.Function4;

public final class IndexedCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int index;
    public final Object delegate;

    public IndexedCursorFactory(Object obj, int i) {
        this.index = i;
        this.delegate = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        switch (this.index) {
            case 0:
                return FrameworkSQLiteDatabase.d((SupportSQLiteQuery) this.delegate, database, driver, editTable, query);
            // Any index other than 0 comes here, and a delegate that is not a Function4 throws
            // ClassCastException.
            default:
                return FrameworkSQLiteDatabase.o((Function4) this.delegate, database, driver, editTable, query);
        }
    }
}
