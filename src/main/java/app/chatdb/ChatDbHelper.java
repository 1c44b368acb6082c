/*
 * Owns the chat-record SQLite file. getInstance builds one helper, kept in a static field, whose
 * database sits in a hidden folder under the activity's external files directory. onCreate creates
 * the aichatrecord table at schema version 1 when the file is first created.
 */
package app.chatdb;

import app.drm.DrmUtils;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public final class ChatDbHelper extends SQLiteOpenHelper {
    public static ChatDbHelper instance;
    /**
     * Holds only the bare file name until the first getInstance call, which replaces it with the
     * full path the helper opens.
     */
    public static String dbName = "aichatrecord.db";

    public ChatDbHelper(Activity activity, String name) {
        super(activity, name, (SQLiteDatabase.CursorFactory) null, 1);
    }

    public static ChatDbHelper getInstance(Activity activity) {
        if (instance == null) {
            // The database lives in a hidden ".Db" folder under the app's external files directory.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activity.getExternalFilesDir(""));
            String str = File.separator;
            stringBuilder.append(str);
            stringBuilder.append(".Db");
            stringBuilder.append(str);
            String sb2 = stringBuilder.toString();
            dbName = DrmUtils.toStringBuilder(sb2).append(dbName).toString();
            File file = new File(sb2);
            if (!file.exists()) {
                // Creates the folder and any missing parents, so the directory exists before the
                // helper creates the database file inside it.
                file.mkdirs();
            }
            instance = new ChatDbHelper(activity, dbName);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // id INTEGER PRIMARY KEY is SQLite's rowid, so inserts that omit id are given the next
        // number automatically.
        database.execSQL("CREATE TABLE IF NOT EXISTS aichatrecord (id INTEGER PRIMARY KEY,chatcategory int,chatid long,chattag varchar(100),chatscenekey varchar(100),chaticon text,prekey text,question text,answer text,timestamp long,model int,thinkContent text,contextId varchar(100),chatType int,picDetail text,isThink int)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
