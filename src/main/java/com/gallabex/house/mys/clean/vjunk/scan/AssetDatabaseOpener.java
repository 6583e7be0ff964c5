/*
 * Copies a bundled asset into an app-private directory and opens that copy as a SQLite database,
 * keeping the open handle per asset name. The constructor stores the files-directory path in the
 * static filesPath. openDatabase first runs migrateOldDatabase, then formats filesPath with the
 * package name to get the directory, creates the directory if needed, copies the asset to the
 * target file and opens the copy. filesPath is static, so the most recently constructed instance
 * decides the path that every instance uses afterwards.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetDatabaseOpener {
    private static String fileSuffix = StringDecryptor.decrypt("");
    private static String filesPath = "";
    private static AssetDatabaseOpener instance = null;
    private Map databases = new HashMap();
    private Context context = null;

    public AssetDatabaseOpener(Context context) {
        this.context = context;
        File filesDir = context.getFilesDir();
        filesDir.getAbsolutePath();
        // filesPath is used later as the String.format pattern in buildDbDirPath, with the package
        // name as the only argument.
        filesPath = filesDir.getAbsolutePath().toString() + StringDecryptor.decrypt("");
    }

    public final SQLiteDatabase openDatabase(String name) {
        // A cached handle is returned only while it is still open; a closed one falls through, the
        // asset is copied again and the new handle replaces the map entry.
        SQLiteDatabase database = (SQLiteDatabase) this.databases.get(name);
        if (database != null && database.isOpen()) {
            return database;
        }
        database = null;
        if (this.context != null) {
            migrateOldDatabase();
            String dirPath = buildDbDirPath();
            String dbPath = buildDbDirPath() + StringDecryptor.decrypt("") + name;
            new File(dbPath);
            File dir = new File(dirPath);
            // A failure to create the directory or to copy the asset returns null and caches
            // nothing. Each cache miss copies the asset again, overwriting whatever file is at
            // dbPath.
            if ((dir.exists() || dir.mkdirs()) && copyAssetToFile(name, dbPath)) {
                // NO_LOCALIZED_COLLATORS opens the copy read-write without building the locale
                // collator; the handle is stored so later calls with the same name reuse it.
                database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                if (database != null) {
                    this.databases.put(name, database);
                }
            }
        }
        return database;
    }

    private String buildDbDirPath() {
        return String.format(filesPath, this.context.getApplicationInfo().packageName);
    }

    // Copies an asset to the given path; returns false if anything fails.
    private boolean copyAssetToFile(String assetName, String targetPath) {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = this.context.getAssets().open(assetName);
            output = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                // A read of zero or fewer bytes ends the loop, so an empty asset produces an empty
                // target file and still returns true.
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            output.close();
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                }
            }
            return false;
        }
    }

    /**
     * Moves a file from under filesPath to a package-specific target path, but only when the
     * separately named check file is absent and the old file exists.
     */
    public final void migrateOldDatabase() {
        String targetPath = StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt("");
        File file = new File(StringDecryptor.decrypt(""));
        File oldFile = new File(filesPath + StringDecryptor.decrypt(""));
        if (!file.exists() && oldFile.exists()) {
            try {
                try (FileInputStream fileInputStream = new FileInputStream(oldFile.getAbsolutePath());
                        FileOutputStream fileOutputStream = new FileOutputStream(targetPath)) {
                    byte[] buffer = new byte[1444];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
                // An exception in the copy loop skips this delete, so the old file stays in place
                // and the next call tries the move again.
                oldFile.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
