/*
 * Wraps ChatDbHelper in one shared holder that hands out its writable database. getInstance
 * creates the holder around the helper's singleton. openDatabase counts calls and opens the
 * database on the first. getDatabaseSafely turns any failure into null.
 */
package app.chatdb;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.StringReader;
import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseHolder {
    public static DatabaseHolder instance;

    public Object tag;
    /**
     * Declared as Object, but the main constructor stores an AtomicInteger that openDatabase
     * casts. Shown code only increments it, so after the first call it just records how many
     * requests were made.
     */
    public Object openCount;
    public Object helper;
    public Object database;

    /**
     * Leaves every field null, so openDatabase on such an instance fails on the null openCount and
     * getDatabaseSafely returns null.
     */
    public DatabaseHolder() {
        this.tag = null;
        this.openCount = null;
        this.helper = null;
        this.database = null;
    }

    public static synchronized DatabaseHolder getInstance(Activity activity) {
        if (instance == null) {
            instance = new DatabaseHolder(ChatDbHelper.getInstance(activity));
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when opening fails, for example when the helper cannot open
     * the file.
     */
    public final synchronized SQLiteDatabase getDatabaseSafely() {
        try {
            return openDatabase();
        } catch (Exception unused) {
            return null;
        }
    }

    // Opens the writable database on the first call, or again whenever it has not been opened yet.
    public final synchronized SQLiteDatabase openDatabase() {
        if (((AtomicInteger) this.openCount).incrementAndGet() == 1) {
            database = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        } else if ((SQLiteDatabase) this.database == null) {
            database = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        }
        return (SQLiteDatabase) this.database;
    }

    public DatabaseHolder(ChatDbHelper chatDbHelper) {
        this.tag = DatabaseHolder.class.getSimpleName();
        this.openCount = new AtomicInteger();
        this.helper = chatDbHelper;
    }

    public DatabaseHolder(StringReader reader) {
        this.database = reader;
    }
}
