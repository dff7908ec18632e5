/*
 * Installs a prebuilt SQLite database by copying the logospell.db asset to a fixed path on first
 * use, then opens it from there. Call createDatabase before openDatabase; onCreate and onUpgrade
 * do nothing, so every table comes from the asset. close releases both the handle from
 * openDatabase and the one the helper itself holds.
 */
package com.belveren.logoquizchalange;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public final class LogoSpellDbHelper extends SQLiteOpenHelper {
    /**
     * Must stay the parent folder of DB_FILE_PATH, since copyDatabase creates this folder and
     * writes the file into it.
     */
    private static final String DB_PATH_SUFFIX = "/data/data/com.belveren.logoquizchalange/databases/";
    private static final String DB_FILE_PATH = "/data/data/com.belveren.logoquizchalange/databases/logospell.db";

    private final Context context;
    private SQLiteDatabase database;

    public LogoSpellDbHelper(Context myContext) {
        super(myContext, DB_FILE_PATH, null, 1);
        Intrinsics.checkNotNullParameter(myContext, "myContext");
        this.context = myContext;
    }

    private final boolean checkDatabaseExists() {
        SQLiteDatabase checkDb = null;
        try {
            // These flags omit CREATE_IF_NECESSARY, so a missing file throws SQLiteException and
            // counts as absent; other exception types propagate.
            checkDb = SQLiteDatabase.openDatabase(DB_FILE_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException ignored) {
            // Database does not exist yet.
        }
        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb != null;
    }

    private final void copyDatabase() throws IOException {
        if (!databaseDirExists()) {
            // If the folder cannot be made, the FileOutputStream below throws
            // FileNotFoundException, an IOException.
            new File(DB_PATH_SUFFIX).mkdirs();
        }

        try (InputStream myInput = context.getAssets().open("logospell.db");
             OutputStream myOutput = new FileOutputStream(DB_FILE_PATH)) {
            Intrinsics.checkNotNullExpressionValue(myInput, "myContext.assets.open(DB_NAME)");

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset takes reads of
            // 1024, 1024 and 452.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        }
    }

    private final boolean databaseDirExists() {
        File dbFile = new File(DB_PATH_SUFFIX);
        return dbFile.exists() && dbFile.isDirectory();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        super.onOpen(db);
        // Runs on every open through the helper, turning off write-ahead logging for that
        // connection.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    public final void createDatabase() throws IOException {
        if (!checkDatabaseExists()) {
            // Opening through the helper first lets it create the file and folder before the copy
            // overwrites them; closing it then drops the handle that still sees the empty file.
            getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                // Any copy failure leaves as java.lang.Error, which catch blocks for IOException
                // or Exception do not catch.
                throw new Error("Error copying database");
            }
            close();
        }
    }

    public final void openDatabase() throws SQLException {
        database = SQLiteDatabase.openDatabase(DB_FILE_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {
        // Null until openDatabase runs; the check lets close work before that.
        if (database != null) {
            Intrinsics.checkNotNull(database);
            database.close();
        }
        super.close();
    }
}
