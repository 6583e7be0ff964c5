package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallabex.house.clean.text.StringDecryptor;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseManager manager;
    public int currentVersion;

    public DatabaseHelper(DatabaseManager dbm, Context context, String dbName, int version) {
        super(context, dbName, null, version);
        this.manager = dbm;
        this.currentVersion=-1;
        DatabaseManager.dataDir = context.getApplicationInfo().dataDir+StringDecryptor.decrypt("");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
        sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
        sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
        sqLiteDatabase.execSQL(StringDecryptor.decrypt(""));
    }

    public final synchronized SQLiteDatabase openDatabaseFile(String fileDb)
    {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseManager.dataDir + fileDb,null,SQLiteDatabase.OPEN_READWRITE);
        return db;
    }
}
