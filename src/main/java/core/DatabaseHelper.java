/*
 * SQLite helper that creates, on first open, the single table the history screens read and the
 * reset flow writes to.
 */
package core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds "failstable", one row for each reset: the start date it ended (seconds since 1970), the
 * reason and the day count.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; onCreate runs only when the database
        // file does not yet exist.
        super(context, "fapcounter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives every row a rising _id, so insertion order can be recovered from it.
        db.execSQL("CREATE TABLE failstable (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, reason TEXT, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
