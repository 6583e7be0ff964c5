/*
 * Persists a set of package names in a single-table SQLite database and tells content observers
 * when that set changes. Each add or remove opens the database, writes, closes it, then calls
 * notifyChange on a URI ending in this class's name. Observers registered on that URI can then
 * reload the set through getAllApps.
 */
package com.gallabex.house.mys.clean.suo;

import static com.gallabex.house.clean.text.StringDecryptor.decrypt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.gallabex.house.mys.clean.common.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class LockedAppStore {
    private Context context;
    private DbHelper helper;

    private class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, AppUtils2.getPackageName().replace(decrypt(""), "") + decrypt(""), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(decrypt(""));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                // No schema or rows are changed here when the version rises.
                db.needUpgrade(newVersion);
            }
        }
    }

    public LockedAppStore(Context context) {
        this.context = context;
        this.helper = new DbHelper(context);
    }

    public void addApp(String pkg) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(decrypt(""), pkg);
        db.insert(decrypt(""), "", values);
        db.close();
        // The notification is sent after the close, so an observer that reloads on it reads the
        // inserted row.
        this.context.getContentResolver().notifyChange(Uri.parse(decrypt("") + LockedAppStore.class.getName()), null);
    }

    public void removeApp(String pkg) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.delete(decrypt(""), decrypt(""), new String[]{pkg});
        db.close();
        this.context.getContentResolver().notifyChange(Uri.parse(decrypt("") + LockedAppStore.class.getName()), null);
    }

    public List<String> getAllApps() {
        List<String> result = new ArrayList<>();
        SQLiteDatabase db = this.helper.getWritableDatabase();
        // Reads every row into a new list in cursor order; an empty table yields an empty list.
        Cursor cursor = db.rawQuery(decrypt(""), new String[0]);
        while (cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndex(decrypt(""))));
        }
        cursor.close();
        db.close();
        return result;
    }
}
