/*
 * Keeps string records in a local SQLite table so they persist until they are read back. The
 * static block opens one writable database through RecordDbHelper when the class first loads, and
 * all three methods share that handle. queryRecords drains the table: it returns every stored
 * string and removes each row by its id, through deleteRecord, as it goes.
 */
package analytics;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvilin.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecordStore {

    public static final RecordStore instance = new RecordStore();

    public static SQLiteDatabase database;

    public final void insertRecord(String reportItem) {
        Intrinsics.checkNotNullParameter(reportItem, "reportItem");

        final ContentValues values = new ContentValues();
        values.put("record_content", reportItem);
        final SQLiteDatabase db = RecordStore.database;
        // With no open database, the record is dropped without an error.
        if (db != null) {
            db.insert("record_supply", null, values);
        }
    }

    public final void deleteRecord(int id) {
        final SQLiteDatabase db = RecordStore.database;
        if (db != null) {
            db.delete("record_supply", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    // Reads all stored records and deletes each one as it is read; returns null if reading fails.
    public final List<String> queryRecords() {
        final SQLiteDatabase db = RecordStore.database;
        Cursor cursor = null;
        // When the database is null the cursor stays null, so the loop below returns an empty list
        // rather than null.
        if (db != null) {
            cursor = db.rawQuery("select * from record_supply", null);
        }

        final ArrayList<String> contents = new ArrayList<>();

        try {
            while (true) {
                if (cursor != null && cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndex("record_content"));
                    final int id = cursor.getInt(cursor.getColumnIndex("id"));
                    RecordStore.instance.deleteRecord(id);
                    contents.add(content);
                    continue;
                }
                // Reached once the cursor has no more rows; the finally block still closes the
                // cursor.
                return contents;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return null;
    }

    static {
        Application appContext = AppProxy.obtainApplication();
        Intrinsics.checkNotNullExpressionValue(appContext, "AppProxy.getApp()");
        // Runs once when the class loads, before any method can use the database handle.
        database = (new RecordDbHelper(appContext, "RecordSupply", null, 1)).getWritableDatabase();
    }
}
