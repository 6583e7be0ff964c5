package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    //db name
    private static String dbName = StringDecryptor.decrypt("");
    //instance
    private static DatabaseManager instance = null;
    //DATA Path
    public static String dataDir = "";
    //database
    private Map databases = new HashMap();
    private Context context = null;

    public DatabaseManager(Context context){
        this.context = context;
        this.openDatabase(this.context, StringDecryptor.decrypt(""), 1);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public final SQLiteDatabase getDatabase(String name) {
        return (SQLiteDatabase) this.databases.get(name) != null ? (SQLiteDatabase) this.databases.get(name) : null;
    }

    //open db open db open db open db open db open db
    public final void openDatabase(Context context, String dbName, int version) {
        //DB FILE PATH
        DatabaseHelper dbHelper = new DatabaseHelper(this, context, dbName, version);
        SQLiteDatabase db = null;
        try {
            File dbFile = new File(dataDir+dbName);
            if(dbFile.exists() ){
                db = dbHelper.openDatabaseFile(dbName);
            }else{
                db = dbHelper.getWritableDatabase();
            }
        } catch (Exception e) {}

        if(db != null) {
            this.databases.put(dbName, db);
        }
    }


}
