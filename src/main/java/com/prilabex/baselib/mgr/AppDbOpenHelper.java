/*
 * Upgrades the greenDAO schema while keeping stored rows for the task and data entity tables. For
 * each migrated DAO it copies the old table's shared columns into a _TEMP table, drops and
 * recreates the real table, runs an explicit CREATE TABLE IF NOT EXISTS, and then copies the saved
 * columns back, which also drops the temp table. The branch is chosen by newVersion alone (2 or
 * 3); oldVersion is only checked to be lower.
 */
package com.prilabex.baselib.mgr;

import android.app.Application;
import android.util.Log;

import com.prilabex.baselib.db.greendao.MellaZoCDNEntityDao;
import com.prilabex.baselib.db.greendao.MellaZoDbDataEntityDao;
import com.prilabex.baselib.db.greendao.DaoMaster;
import com.prilabex.baselib.db.greendao.TrailerTaskEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级：通过临时表迁移并恢复变更表的数据。
 */
public final class AppDbOpenHelper extends DaoMaster.OpenHelper {

    public AppDbOpenHelper(Application context) {
        super(context);
    }


    @Override
    public final void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            if (newVersion == 2) {

                {
                    // The order migrate, drop, create, restore matters. migrateTables must run
                    // while the old table still exists, and restoreTables needs both the recreated
                    // table and the _TEMP copy. Example: old rows holding _id and VIDEO_ID, with
                    // the new schema adding TASK_STATUS, keep both old values and get TASK_STATUS
                    // = 0 from its default.
                    @SuppressWarnings("unchecked")
                    Class<? extends AbstractDao<?, ?>>[] clazz = new Class[]{
                            TrailerTaskEntityDao.class,
                    };

                    Log.d("devlog", "migrateStoryBoardDbResulDao");
                    DbMigrationHelper.migrateTables(db, clazz);
                    // Passing true lets the drop succeed even when the table does not exist.
                    TrailerTaskEntityDao.dropTable(db, true);
                    TrailerTaskEntityDao.createTable(db);
                    // IF NOT EXISTS leaves a table already built by createTable untouched, so this
                    // statement only creates the table when it is absent.
                    String sql = "CREATE TABLE IF NOT EXISTS \"TRAILER_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"SCRIPT_TITLE\" TEXT,\"SCRIPT_CONTENT\" TEXT,\"SCHEDULE\" TEXT,\"SPEED\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_DURATION\" INTEGER DEFAULT 0 ,\"IS_LOAD\" INTEGER DEFAULT 0 ,\"SCHEDULE_IMG_URL\" TEXT,\"INTERVAL_TIME\" TEXT,\"UPDATE_TIME\" TEXT,\"STORYBOARD_MAX_SIZE\" INTEGER DEFAULT 0 ,\"STORYBOARD_IMG_LIST_RESPS\" TEXT,\"IS_OVER\" TEXT,\"RETRY_NUM\" INTEGER DEFAULT 0 ,\"VIDEO_TYPE_ID\" INTEGER DEFAULT 0 ,\"SLOW_DECIMAL_POINT\" INTEGER DEFAULT 0 ,\"IS_CHANGE_STORYBOARD_PIC\" INTEGER DEFAULT 0 ,\"CHANGE_SORTS\" TEXT,\"VIDEO_PATH\" TEXT,\"STATUS\" INTEGER DEFAULT 0 ,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"TASK_STATUS\" INTEGER DEFAULT 0 );";
                    db.execSQL(sql);
                    DbMigrationHelper.restoreTables(db, clazz);
                }


                {
                    // Same migrate, drop, create, restore sequence for the second DAO. Each block
                    // uses its own _TEMP table, so the two migrations do not interfere.
                    @SuppressWarnings("unchecked")
                    Class<? extends AbstractDao<?, ?>>[] clazz = new Class[]{
                            MellaZoDbDataEntityDao.class,
                    };

                    Log.d("devlog", "migrateStoryBoardDbResulDao");
                    DbMigrationHelper.migrateTables(db, clazz);
                    MellaZoDbDataEntityDao.dropTable(db, true);
                    MellaZoDbDataEntityDao.createTable(db);
                    // Columns that are new to this layout come back as NULL or their DEFAULT 0
                    // after the restore step, because the temp table has no values for them.
                    String sql = "CREATE TABLE IF NOT EXISTS \"AI_PIC_DB_DATA_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"PROMPT_ID\" INTEGER DEFAULT 0 ,\"DATA_TYPE\" INTEGER DEFAULT 0 ,\"TALK_ID\" TEXT,\"PIC_BORN_STATE\" INTEGER DEFAULT 0 ,\"IS_PIC_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_PROMPT_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_CLIP_MARK\" INTEGER DEFAULT 0 ,\"ILLEGAL_ANSWER\" TEXT,\"PIC_FILE_PATH\" TEXT,\"PIC_URL\" TEXT,\"PIC_BORN_DATE\" TEXT,\"PICTURE_MODEL_CODE\" TEXT,\"PICTURE_WIDTH\" INTEGER DEFAULT 0 ,\"PICTURE_HEIGHT\" INTEGER DEFAULT 0 ,\"SIZE_RATIO\" TEXT,\"PIC_BASE64\" TEXT,\"PIC_PIK_PROMPT\" TEXT,\"PIC_PIK_EN_PROMPT\" TEXT,\"FAIL_REASON\" TEXT,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"IS_CHECK_CHOSE\" INTEGER DEFAULT 0 ,\"LIKE_TYPE\" INTEGER DEFAULT 0 ,\"IMG_TYPE\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT);";
                    db.execSQL(sql);
                    DbMigrationHelper.restoreTables(db, clazz);
                }


            } else if (newVersion == 3) {

                {
                    // Dropped without a migrate step, so its rows are lost, and nothing in this
                    // method recreates the table.
                    MellaZoCDNEntityDao.dropTable(db, true);

                }


                {
                    // Identical to the version 2 migration of this table, so an upgrade straight
                    // to version 3 still brings the table to this layout.
                    @SuppressWarnings("unchecked")
                    Class<? extends AbstractDao<?, ?>>[] clazz = new Class[]{
                            TrailerTaskEntityDao.class,
                    };

                    Log.d("devlog", "migrateStoryBoardDbResulDao");
                    DbMigrationHelper.migrateTables(db, clazz);
                    TrailerTaskEntityDao.dropTable(db, true);
                    TrailerTaskEntityDao.createTable(db);
                    String sql = "CREATE TABLE IF NOT EXISTS \"TRAILER_TASK_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"VIDEO_ID\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT,\"SCRIPT_TITLE\" TEXT,\"SCRIPT_CONTENT\" TEXT,\"SCHEDULE\" TEXT,\"SPEED\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_DURATION\" INTEGER DEFAULT 0 ,\"IS_LOAD\" INTEGER DEFAULT 0 ,\"SCHEDULE_IMG_URL\" TEXT,\"INTERVAL_TIME\" TEXT,\"UPDATE_TIME\" TEXT,\"STORYBOARD_MAX_SIZE\" INTEGER DEFAULT 0 ,\"STORYBOARD_IMG_LIST_RESPS\" TEXT,\"IS_OVER\" TEXT,\"RETRY_NUM\" INTEGER DEFAULT 0 ,\"VIDEO_TYPE_ID\" INTEGER DEFAULT 0 ,\"SLOW_DECIMAL_POINT\" INTEGER DEFAULT 0 ,\"IS_CHANGE_STORYBOARD_PIC\" INTEGER DEFAULT 0 ,\"CHANGE_SORTS\" TEXT,\"VIDEO_PATH\" TEXT,\"STATUS\" INTEGER DEFAULT 0 ,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"FAIL_REASON\" TEXT,\"TASK_STATUS\" INTEGER DEFAULT 0 );";
                    db.execSQL(sql);
                    DbMigrationHelper.restoreTables(db, clazz);
                }

                {
                    // Same steps as the version 2 block for this DAO, run after the trailer table
                    // has been restored.
                    @SuppressWarnings("unchecked")
                    Class<? extends AbstractDao<?, ?>>[] clazz = new Class[]{
                            MellaZoDbDataEntityDao.class,
                    };

                    Log.d("devlog", "migrateStoryBoardDbResulDao");
                    DbMigrationHelper.migrateTables(db, clazz);
                    MellaZoDbDataEntityDao.dropTable(db, true);
                    MellaZoDbDataEntityDao.createTable(db);
                    String sql = "CREATE TABLE IF NOT EXISTS \"AI_PIC_DB_DATA_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"PROMPT_ID\" INTEGER DEFAULT 0 ,\"DATA_TYPE\" INTEGER DEFAULT 0 ,\"TALK_ID\" TEXT,\"PIC_BORN_STATE\" INTEGER DEFAULT 0 ,\"IS_PIC_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_PROMPT_ILLEGAL\" INTEGER DEFAULT 0 ,\"IS_CLIP_MARK\" INTEGER DEFAULT 0 ,\"ILLEGAL_ANSWER\" TEXT,\"PIC_FILE_PATH\" TEXT,\"PIC_URL\" TEXT,\"PIC_BORN_DATE\" TEXT,\"PICTURE_MODEL_CODE\" TEXT,\"PICTURE_WIDTH\" INTEGER DEFAULT 0 ,\"PICTURE_HEIGHT\" INTEGER DEFAULT 0 ,\"SIZE_RATIO\" TEXT,\"PIC_BASE64\" TEXT,\"PIC_PIK_PROMPT\" TEXT,\"PIC_PIK_EN_PROMPT\" TEXT,\"FAIL_REASON\" TEXT,\"CAN_RETRY\" INTEGER DEFAULT 0 ,\"IS_CHECK_CHOSE\" INTEGER DEFAULT 0 ,\"LIKE_TYPE\" INTEGER DEFAULT 0 ,\"IMG_TYPE\" INTEGER DEFAULT 0 ,\"TASK_ID\" TEXT);";
                    db.execSQL(sql);
                    DbMigrationHelper.restoreTables(db, clazz);
                }
            }
        }
    }



}
