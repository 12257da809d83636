/*
 * Opens the app's SQLite database from a file shipped as an asset. At construction, if the file
 * cannot be opened read-only, it is copied from assets, then opened read-write and kept for getDb.
 * A data version kept in SharedPreferences, defaulting to 1, is read at construction and rewritten
 * by updateDbVersion, and DaoServiceFactory uses it to decide whether to replace the file.
 * greenDAO's create and upgrade hooks do no schema work, so tables come only from the asset file,
 * and write-ahead logging is turned off whenever a database is opened.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.util.Settings;

public class DataBaseOpenHelper extends DaoMaster.DevOpenHelper {

    private String dbPath;
    /**
     * Read from preferences at construction. It is 1 when no value was stored.
     */
    private int currentDBVer;
    private final Context context;
    private SQLiteDatabase database;

    /**
     * Open failures are only logged, leaving database null, so getDb then returns null.
     */
    public DataBaseOpenHelper(Context context) {
        super(context, getDbName());
        this.context = context;
        dbPath = context.getDatabasePath(getDbName()).getPath();
        restoreCurrentDBVersion();
        try {
            openDataBase();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    public String getDatabasePath() {
        return dbPath;
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Lets the open helper create a database file and its folder at the path before the
            // asset copy overwrites it.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy only sets this static flag, and openDataBase still tries to open
                // the path afterwards.
                MainActivity.copyDbError = true;
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }else{
            // An existing database turns the page-swipe hint setting off and saves the settings.
            Settings.getInstance().setHintPagesSwipe(false);
            Settings.getInstance().save();
            Log.i(this.getClass().toString(), "Database already exists");
        }
    }

    /**
     * Treats the database as present only when it opens read-only. Failures are logged and give
     * false.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            checkDB = SQLiteDatabase.openDatabase(getDatabasePath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    private void restoreCurrentDBVersion() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
        if (sharedpreferences == null) return;
        // Missing preferences leave the field at its default of 0, which makes DaoServiceFactory
        // replace the file.
        currentDBVer = sharedpreferences.getInt("dbCurrentVer", 1);
    }

    public void updateDbVersion() {
        currentDBVer = 1;
        SharedPreferences sharedPref = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
        if (sharedPref == null) return;

        SharedPreferences.Editor editor = sharedPref.edit();
        if (editor == null) return;
        editor.putInt("dbCurrentVer", currentDBVer);
        editor.apply();
    }

    public int getCurrentDBVer() {
        return currentDBVer;
    }


    /**
     * Overwrites the file at the database path with the bundled asset in 1 KB chunks. Copy errors
     * are logged and thrown.
     */
    public void copyDataBase() throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(getDbName());
            output = new FileOutputStream(getDatabasePath());
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            throw e;
        } finally {
            // Flushes the output before closing. An IOException thrown while closing can replace
            // the one from the copy.
            closeStreams(input, output);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Turns write-ahead logging off before the parent's open handling runs, and ignores any
        // failure to do so.
        disableWAL(db);
        super.onOpen(db);
    }

    private void closeStreams(InputStream input, OutputStream output) throws IOException {
        if (output != null) {
            output.flush();
            output.close();
        }
        if (input != null) {
            input.close();
        }
    }

    SQLiteDatabase openDataBase() {
        // Opens only once. Later calls return the same handle without checking the file again.
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(getDatabasePath(),
                    null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle as well as the helper's own connection.
        if (database != null) database.close();
        super.close();
    }

    private void disableWAL(SQLiteDatabase database) {
        try {
            database.disableWriteAheadLogging();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        disableWAL(db);
    }

    @Override
    public void onCreate(Database db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String getDbName() {
        // The same name serves as the asset file name and as the database file name.
        return "bible_bbe_n.sqlite";
    }
}
