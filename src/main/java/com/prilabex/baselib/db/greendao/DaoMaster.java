/*
 * Builds the database schema and hands out sessions for this library's entity DAOs. The
 * constructor wraps a raw SQLiteDatabase and registers each DAO class, which puts a DaoConfig for
 * it into daoConfigMap. newSession passes that map to DaoSession, which clones one config per DAO.
 * OpenHelper fixes the file name and schema version and creates the tables when the file is new.
 * DevOpenHelper adds an upgrade path that drops the tables and calls onCreate again, so stored
 * rows do not survive a version change.
 */
package com.prilabex.baselib.db.greendao;

import app.callbacks.ToastHelper;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file. When a file at version 2 is opened
     * with this value of 3, Android calls onUpgrade(db, 2, 3), and in DevOpenHelper that drops and
     * recreates the listed tables. Raise it whenever a table layout changes.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Each registered class gets a DaoConfig in daoConfigMap, keyed by the DAO class. DaoSession
     * reads all eleven of these keys, so removing a line here makes its lookup return null and its
     * clone call throw.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(AiMusicListEntityDao.class);
        registerDaoClass(AiMusicTaskEntityDao.class);
        registerDaoClass(MellaZoDbDataEntityDao.class);
        registerDaoClass(BgmVoiceEntityDao.class);
        registerDaoClass(CropImageEntityDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(MellaZoCDNEntityDao.class);
        registerDaoClass(ZaltaRelRecordEntityDao.class);
        registerDaoClass(SyroLinDbEntityDao.class);
        registerDaoClass(AiPPTResourceEntityDao.class);
        registerDaoClass(TrailerTaskEntityDao.class);
    }

    @Override
    public final DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Left abstract so that a subclass supplies the upgrade policy; DevOpenHelper is that subclass
     * here.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Application context) {
            // The null cursor factory selects the platform default. The file name is fixed, so
            // every helper instance opens the same database file.
            super(context, "ai_box_db_record.db", null, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Column names and types here must agree with the Properties of the DAO for each
            // table. For example, PIC_DANCE_RECORD_ENTITY below has the five columns that
            // ZaltaRelRecordEntityDao declares, with IS_FINISH as INTEGER NOT NULL holding its
            // boolean as 1 or 0.
            db.execSQL("CREATE TABLE " + "" + "\"AI_MUSIC_LIST_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"MUSIC_ID\" INTEGER NOT NULL ,\"MUSIC_TYPE\" INTEGER NOT NULL ,\"AUDIO_URL\" TEXT,\"AUDIO_SIZE\" TEXT,\"COVER_URL\" TEXT,\"LOCAL_AUDIO_URL\" TEXT,\"LOCAL_COVER_URL\" TEXT,\"MUSIC_NAME\" TEXT,\"MUSIC_INSPIRATION\" TEXT,\"MUSIC_DESC\" TEXT,\"MUSIC_WORDS\" TEXT,\"AUDIO_IS_LOAD\" INTEGER NOT NULL ,\"COVER_IS_LOAD\" INTEGER NOT NULL ,\"STATUS\" INTEGER NOT NULL ,\"MUSIC_LIKE_STATE\" INTEGER NOT NULL ,\"SONG_WORDS_LIKE_STATE\" INTEGER NOT NULL ,\"MUSIC_SEC_DURATION\" INTEGER NOT NULL ,\"MUSIC_SELECT_TYPE_NAME\" TEXT,\"MUSIC_SELECT_SEX\" TEXT,\"MUSIC_SELECT_EMOTION_NAME\" TEXT,\"MUSIC_SELECT_INSTRUMENTS_NAME\" TEXT,\"MUSIC_SELECT_RHYTHM_NAME\" TEXT);");
            db.execSQL("CREATE TABLE " + "" + "\"AI_MUSIC_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"IS_FINISH\" INTEGER NOT NULL );");
            // This table and the two created the same way below are built by their DAO classes, so
            // their layout is defined there and not in this method.
            MellaZoDbDataEntityDao.createTable(db, false);
            db.execSQL("CREATE TABLE " + "" + "\"BGM_VOICE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TYPE\" TEXT,\"AUDIO_TYPE\" TEXT,\"AUDIO_URL\" TEXT,\"BRIEF_INTRODUCTION\" TEXT,\"DESCRIPTION\" TEXT,\"DURATION\" INTEGER NOT NULL ,\"ICON\" TEXT,\"ID\" INTEGER NOT NULL ,\"IS_RECOMMEND\" INTEGER NOT NULL ,\"IS_PLAY\" INTEGER NOT NULL ,\"SCRIPT_CONTENT\" TEXT,\"STATUS\" INTEGER NOT NULL ,\"SPEECH_PITCH\" TEXT,\"SPEECH_EMOTION\" TEXT,\"SPEECH_SPEED\" TEXT);");
            db.execSQL("CREATE TABLE " + "" + "\"CROP_IMAGE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"SOURCE_IMG_PATH\" TEXT,\"CROP_IMG_PATH\" TEXT,\"CROP_LEFT\" INTEGER NOT NULL ,\"CROP_TOP\" INTEGER NOT NULL ,\"CROP_RIGHT\" INTEGER NOT NULL ,\"CROP_BOTTOM\" INTEGER NOT NULL ,\"AI_IMG_VIDEO_TYPE_ID\" INTEGER NOT NULL ,\"SERVICE_ID\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE " + "" + "\"TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER NOT NULL ,\"TASK_ID\" TEXT,\"SCRIPT_THEME\" TEXT,\"SCRIPT_MAIN_KEYWORDS\" TEXT,\"SCHEDULE\" TEXT,\"SPEED\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_DURATION\" INTEGER NOT NULL ,\"IS_LOAD\" INTEGER NOT NULL ,\"SCHEDULE_IMG_URL\" TEXT,\"INTERVAL_TIME\" TEXT,\"UPDATE_TIME\" TEXT,\"STORYBOARD_MAX_SIZE\" INTEGER NOT NULL ,\"STORYBOARD_IMG_LIST_RESPS\" TEXT,\"IS_OVER\" TEXT,\"RETRY_NUM\" INTEGER NOT NULL ,\"VIDEO_TYPE_ID\" INTEGER NOT NULL ,\"SLOW_DECIMAL_POINT\" INTEGER NOT NULL ,\"IS_CHANGE_STORYBOARD_PIC\" INTEGER NOT NULL ,\"CHANGE_SORTS\" TEXT,\"VIDEO_PATH\" TEXT,\"STATUS\" INTEGER NOT NULL ,\"MIX_STATUS\" INTEGER NOT NULL ,\"TASK_STATUS\" INTEGER NOT NULL ,\"MIX_TASK_STATUS\" INTEGER NOT NULL ,\"QUEUE_WAIT_TIME\" INTEGER NOT NULL ,\"SCHEDULE_STATUS\" INTEGER NOT NULL ,\"IS_AI_SCRIPT\" INTEGER NOT NULL ,\"TARGET_SCHEDULE\" TEXT,\"FAIL_REASON\" TEXT,\"CAN_RETRY\" INTEGER NOT NULL ,\"IS_MIX_VIDEO_STYLE\" INTEGER NOT NULL );");
            MellaZoCDNEntityDao.createTable(db, false);
            // Table behind ZaltaRelRecordEntityDao; its TABLENAME constant names this same string.
            db.execSQL("CREATE TABLE " + "" + "\"PIC_DANCE_RECORD_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"TASK_ID\" TEXT,\"LOCAL_IMG_PATH\" TEXT,\"LOCAL_SERVICE_DANCE_PATH\" TEXT,\"IS_FINISH\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE " + "" + "\"AI_PIC_ENHANCE_DB_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"STATUS\" TEXT,\"MESSAGE\" TEXT,\"TOKEN\" TEXT,\"NORMAL_FILE_URL\" TEXT,\"NORMAL_FILE_PATH\" TEXT,\"FILE_URL\" TEXT,\"FILE_PATH\" TEXT,\"ADD_TIME\" TEXT,\"PROGRESS\" REAL NOT NULL ,\"IS_DEDUCTED\" INTEGER NOT NULL );");
            db.execSQL("CREATE TABLE " + "" + "\"AI_PPTRESOURCE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"IMG_URL\" TEXT,\"LOCAL_IMG_URL\" TEXT);");
            TrailerTaskEntityDao.createTable(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        protected DevOpenHelper(Application context) {
            super(context);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a drop from failing when the table was never created, as on a file
            // made by an earlier schema.
            db.execSQL("DROP TABLE IF EXISTS \"AI_MUSIC_LIST_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_MUSIC_TASK_ENTITY\"");
            MellaZoDbDataEntityDao.dropTable(db);
            db.execSQL("DROP TABLE IF EXISTS \"BGM_VOICE_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"CROP_IMAGE_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"TASK_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_CDNENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"PIC_DANCE_RECORD_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_PIC_ENHANCE_DB_ENTITY\"");
            db.execSQL("DROP TABLE IF EXISTS \"AI_PPTRESOURCE_ENTITY\"");
            TrailerTaskEntityDao.dropTable(db);
            // Recreating the tables after the drops is what leaves the database usable. Without
            // this call, the DAOs would query tables that no longer exist.
            onCreate(db);
        }
    }

}
