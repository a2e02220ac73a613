/*
 * Opens the SQLite database that holds queued record strings. On first creation it makes the
 * record_supply table, with an auto-increment id and a text column that must not be null.
 */
package analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecordDbHelper extends SQLiteOpenHelper  {

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("create table if not exists record_supply (id integer primary key autoincrement,record_content text not null)");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    public RecordDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
