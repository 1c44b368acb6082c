/*
 * Maps TaskEntity objects to and from rows of the TASK_ENTITY SQLite table for the greenDAO
 * AbstractDao base class, which drives these methods during insert, update, load and refresh. All
 * 33 columns keep one order across the Properties ordinals, the CREATE TABLE statement, the bind
 * indices and the cursor offsets: ordinal n is bound at index n+1 and read at offset+n. The Java
 * id maps to the _id column, which SQLite fills on insert when the entity has no id, and
 * updateKeyAfterInsert copies that value back. String fields map to nullable TEXT columns, while
 * int and boolean fields map to INTEGER NOT NULL columns that are always written.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.TaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps TaskEntity to TASK_ENTITY, with a Long primary key stored in _id.
 */
public class TaskEntityDao extends AbstractDao<TaskEntity, Long> {

    /**
     * Kept equal to the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "TASK_ENTITY";

    /**
     * Descriptors for query building. The first argument is the column position that the bind and
     * read code depends on, so inserting a property in the middle means renumbering every later
     * ordinal, bind index and cursor offset.
     */
    public static class Properties {
        /**
         * The Java property is named id, but the column is _id; only this property is marked as
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, int.class, "videoId", false, "VIDEO_ID");
        public final static Property TaskID = new Property(2, String.class, "taskID", false, "TASK_ID");
        public final static Property ScriptTheme = new Property(3, String.class, "scriptTheme", false, "SCRIPT_THEME");
        public final static Property ScriptMainKeywords = new Property(4, String.class, "scriptMainKeywords", false, "SCRIPT_MAIN_KEYWORDS");
        public final static Property Schedule = new Property(5, String.class, "schedule", false, "SCHEDULE");
        public final static Property Speed = new Property(6, String.class, "speed", false, "SPEED");
        public final static Property VideoUrl = new Property(7, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoDuration = new Property(8, int.class, "videoDuration", false, "VIDEO_DURATION");
        /**
         * Boolean properties such as this one are stored as INTEGER 1 or 0.
         */
        public final static Property IsLoad = new Property(9, boolean.class, "isLoad", false, "IS_LOAD");
        public final static Property ScheduleImgUrl = new Property(10, String.class, "scheduleImgUrl", false, "SCHEDULE_IMG_URL");
        public final static Property IntervalTime = new Property(11, String.class, "intervalTime", false, "INTERVAL_TIME");
        public final static Property UpdateTime = new Property(12, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property StoryboardMaxSize = new Property(13, int.class, "storyboardMaxSize", false, "STORYBOARD_MAX_SIZE");
        public final static Property StoryboardImgListResps = new Property(14, String.class, "storyboardImgListResps", false, "STORYBOARD_IMG_LIST_RESPS");
        /**
         * Despite its name, isOver is a String stored as nullable TEXT, not a 0/1 integer like the
         * boolean columns.
         */
        public final static Property IsOver = new Property(15, String.class, "isOver", false, "IS_OVER");
        public final static Property RetryNum = new Property(16, int.class, "retryNum", false, "RETRY_NUM");
        public final static Property VideoTypeId = new Property(17, int.class, "videoTypeId", false, "VIDEO_TYPE_ID");
        public final static Property SlowDecimalPoint = new Property(18, boolean.class, "slowDecimalPoint", false, "SLOW_DECIMAL_POINT");
        public final static Property IsChangeStoryboardPic = new Property(19, boolean.class, "isChangeStoryboardPic", false, "IS_CHANGE_STORYBOARD_PIC");
        public final static Property ChangeSorts = new Property(20, String.class, "changeSorts", false, "CHANGE_SORTS");
        public final static Property VideoPath = new Property(21, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property Status = new Property(22, int.class, "status", false, "STATUS");
        public final static Property MixStatus = new Property(23, int.class, "mixStatus", false, "MIX_STATUS");
        public final static Property TaskStatus = new Property(24, int.class, "taskStatus", false, "TASK_STATUS");
        public final static Property MixTaskStatus = new Property(25, int.class, "mixTaskStatus", false, "MIX_TASK_STATUS");
        public final static Property QueueWaitTime = new Property(26, int.class, "queueWaitTime", false, "QUEUE_WAIT_TIME");
        public final static Property ScheduleStatus = new Property(27, int.class, "scheduleStatus", false, "SCHEDULE_STATUS");
        public final static Property IsAiScript = new Property(28, boolean.class, "isAiScript", false, "IS_AI_SCRIPT");
        public final static Property TargetSchedule = new Property(29, String.class, "targetSchedule", false, "TARGET_SCHEDULE");
        public final static Property FailReason = new Property(30, String.class, "failReason", false, "FAIL_REASON");
        public final static Property CanRetry = new Property(31, int.class, "canRetry", false, "CAN_RETRY");
        /**
         * The last ordinal is 32, so a full row has 33 columns and the last bind index is 33.
         */
        public final static Property IsMixVideoStyle = new Property(32, boolean.class, "isMixVideoStyle", false, "IS_MIX_VIDEO_STYLE");
    }

    public TaskEntityDao(DaoConfig config) {
        super(config);
    }

    public TaskEntityDao(DaoConfig config, DaoSession daoSession) {
        // Links the DAO to the DaoSession in addition to the table configuration carried by
        // DaoConfig.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false makes the statement fail when the table already exists; createTable(db)
        // passes true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match Properties. For example, STATUS is the 23rd column (ordinal 22),
        // bound at index 23 and read at offset + 22.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"VIDEO_ID\" INTEGER NOT NULL ," + //
                "\"TASK_ID\" TEXT," + //
                "\"SCRIPT_THEME\" TEXT," + //
                "\"SCRIPT_MAIN_KEYWORDS\" TEXT," + //
                "\"SCHEDULE\" TEXT," + //
                "\"SPEED\" TEXT," + //
                "\"VIDEO_URL\" TEXT," + //
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + //
                "\"IS_LOAD\" INTEGER NOT NULL ," + //
                "\"SCHEDULE_IMG_URL\" TEXT," + //
                "\"INTERVAL_TIME\" TEXT," + //
                "\"UPDATE_TIME\" TEXT," + //
                "\"STORYBOARD_MAX_SIZE\" INTEGER NOT NULL ," + //
                "\"STORYBOARD_IMG_LIST_RESPS\" TEXT," + //
                "\"IS_OVER\" TEXT," + //
                "\"RETRY_NUM\" INTEGER NOT NULL ," + //
                "\"VIDEO_TYPE_ID\" INTEGER NOT NULL ," + //
                "\"SLOW_DECIMAL_POINT\" INTEGER NOT NULL ," + //
                "\"IS_CHANGE_STORYBOARD_PIC\" INTEGER NOT NULL ," + //
                "\"CHANGE_SORTS\" TEXT," + //
                "\"VIDEO_PATH\" TEXT," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"MIX_STATUS\" INTEGER NOT NULL ," + //
                "\"TASK_STATUS\" INTEGER NOT NULL ," + //
                "\"MIX_TASK_STATUS\" INTEGER NOT NULL ," + //
                "\"QUEUE_WAIT_TIME\" INTEGER NOT NULL ," + //
                "\"SCHEDULE_STATUS\" INTEGER NOT NULL ," + //
                "\"IS_AI_SCRIPT\" INTEGER NOT NULL ," + //
                "\"TARGET_SCHEDULE\" TEXT," + //
                "\"FAIL_REASON\" TEXT," + //
                "\"CAN_RETRY\" INTEGER NOT NULL ," + //
                "\"IS_MIX_VIDEO_STYLE\" INTEGER NOT NULL );");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        // Uses IF NOT EXISTS, so calling it when the table is already present changes nothing.
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        // Uses IF EXISTS, so it does not fail on a database without the table.
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskEntity entity) {
        // Resets all parameters so that each null String field skipped below is written as SQL
        // NULL, rather than a value left from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so an insert lets SQLite pick the next
            // AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
        // Int fields are widened to long for binding. They need no null check, since they cannot
        // be null and their columns are NOT NULL.
        stmt.bindLong(2, entity.getVideoId());

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }

        String scriptTheme = entity.getScriptTheme();
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }

        String scriptMainKeywords = entity.getScriptMainKeywords();
        if (scriptMainKeywords != null) {
            stmt.bindString(5, scriptMainKeywords);
        }

        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.getVideoDuration());
        // True binds 1 and false binds 0, and the reads treat any nonzero value as true.
        stmt.bindLong(10, entity.getIsLoad() ? 1L : 0L);

        String scheduleImgUrl = entity.getScheduleImgUrl();
        if (scheduleImgUrl != null) {
            stmt.bindString(11, scheduleImgUrl);
        }

        String intervalTime = entity.getIntervalTime();
        if (intervalTime != null) {
            stmt.bindString(12, intervalTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        // Non-null ints like this one are always bound in their fixed slot, so a 0 is stored as 0,
        // not NULL.
        stmt.bindLong(14, entity.getStoryboardMaxSize());

        String storyboardImgListResps = entity.getStoryboardImgListResps();
        if (storyboardImgListResps != null) {
            stmt.bindString(15, storyboardImgListResps);
        }

        String isOver = entity.getIsOver();
        if (isOver != null) {
            // isOver is bound as text like the other String fields, and left NULL when it is null.
            stmt.bindString(16, isOver);
        }
        stmt.bindLong(17, entity.getRetryNum());
        stmt.bindLong(18, entity.getVideoTypeId());
        // slowDecimalPoint and isChangeStoryboardPic are booleans written as 1 or 0 into indices
        // 19 and 20.
        stmt.bindLong(19, entity.getSlowDecimalPoint() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsChangeStoryboardPic() ? 1L : 0L);

        String changeSorts = entity.getChangeSorts();
        if (changeSorts != null) {
            stmt.bindString(21, changeSorts);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(22, videoPath);
        }
        // The six int fields bound here fill indices 23 to 28 in a row, matching ordinals 22 to
        // 27.
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getMixStatus());
        stmt.bindLong(25, entity.getTaskStatus());
        stmt.bindLong(26, entity.getMixTaskStatus());
        stmt.bindLong(27, entity.getQueueWaitTime());
        stmt.bindLong(28, entity.getScheduleStatus());
        // isAiScript is bound as 1 or 0 at index 29, which is ordinal 28.
        stmt.bindLong(29, entity.getIsAiScript() ? 1L : 0L);

        String targetSchedule = entity.getTargetSchedule();
        if (targetSchedule != null) {
            stmt.bindString(30, targetSchedule);
        }

        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(31, failReason);
        }
        stmt.bindLong(32, entity.getCanRetry());
        // Index 33 is the last parameter, matching ordinal 32 and the last column of the table.
        stmt.bindLong(33, entity.getIsMixVideoStyle() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVideoId());

        String taskID = entity.getTaskID();
        if (taskID != null) {
            stmt.bindString(3, taskID);
        }

        String scriptTheme = entity.getScriptTheme();
        if (scriptTheme != null) {
            stmt.bindString(4, scriptTheme);
        }

        String scriptMainKeywords = entity.getScriptMainKeywords();
        if (scriptMainKeywords != null) {
            stmt.bindString(5, scriptMainKeywords);
        }

        String schedule = entity.getSchedule();
        if (schedule != null) {
            stmt.bindString(6, schedule);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
        stmt.bindLong(9, entity.getVideoDuration());
        stmt.bindLong(10, entity.getIsLoad() ? 1L : 0L);

        String scheduleImgUrl = entity.getScheduleImgUrl();
        if (scheduleImgUrl != null) {
            stmt.bindString(11, scheduleImgUrl);
        }

        String intervalTime = entity.getIntervalTime();
        if (intervalTime != null) {
            stmt.bindString(12, intervalTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
        stmt.bindLong(14, entity.getStoryboardMaxSize());

        String storyboardImgListResps = entity.getStoryboardImgListResps();
        if (storyboardImgListResps != null) {
            stmt.bindString(15, storyboardImgListResps);
        }

        String isOver = entity.getIsOver();
        if (isOver != null) {
            stmt.bindString(16, isOver);
        }
        stmt.bindLong(17, entity.getRetryNum());
        stmt.bindLong(18, entity.getVideoTypeId());
        stmt.bindLong(19, entity.getSlowDecimalPoint() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsChangeStoryboardPic() ? 1L : 0L);

        String changeSorts = entity.getChangeSorts();
        if (changeSorts != null) {
            stmt.bindString(21, changeSorts);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(22, videoPath);
        }
        stmt.bindLong(23, entity.getStatus());
        stmt.bindLong(24, entity.getMixStatus());
        stmt.bindLong(25, entity.getTaskStatus());
        stmt.bindLong(26, entity.getMixTaskStatus());
        stmt.bindLong(27, entity.getQueueWaitTime());
        stmt.bindLong(28, entity.getScheduleStatus());
        stmt.bindLong(29, entity.getIsAiScript() ? 1L : 0L);

        String targetSchedule = entity.getTargetSchedule();
        if (targetSchedule != null) {
            stmt.bindString(30, targetSchedule);
        }

        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(31, failReason);
        }
        stmt.bindLong(32, entity.getCanRetry());
        stmt.bindLong(33, entity.getIsMixVideoStyle() ? 1L : 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, and a NULL there yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final TaskEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. The
        // offset lets the row start at a later cursor column: with offset 5, videoId comes from
        // column 6 and isMixVideoStyle from column 37. Only String columns are null-checked, since
        // the others are NOT NULL.
        return new TaskEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // videoId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scriptTheme
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scriptMainKeywords
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schedule
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // speed
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoUrl
                cursor.getInt(offset + 8), // videoDuration
                cursor.getShort(offset + 9) != 0, // isLoad
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scheduleImgUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // intervalTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateTime
                cursor.getInt(offset + 13), // storyboardMaxSize
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // storyboardImgListResps
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isOver
                cursor.getInt(offset + 16), // retryNum
                cursor.getInt(offset + 17), // videoTypeId
                cursor.getShort(offset + 18) != 0, // slowDecimalPoint
                cursor.getShort(offset + 19) != 0, // isChangeStoryboardPic
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // changeSorts
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoPath
                cursor.getInt(offset + 22), // status
                cursor.getInt(offset + 23), // mixStatus
                cursor.getInt(offset + 24), // taskStatus
                cursor.getInt(offset + 25), // mixTaskStatus
                cursor.getInt(offset + 26), // queueWaitTime
                cursor.getInt(offset + 27), // scheduleStatus
                cursor.getShort(offset + 28) != 0, // isAiScript
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // targetSchedule
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // failReason
                cursor.getInt(offset + 31), // canRetry
                cursor.getShort(offset + 32) != 0 // isMixVideoStyle
        );
    }

    @Override
    public final void readEntity(Cursor cursor, TaskEntity entity, int offset) {
        // Refills an existing instance field by field from the same positions the
        // constructor-based readEntity uses, so both methods must be edited together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Int columns are read with getInt and set without a null check, since the schema marks
        // them NOT NULL.
        entity.setVideoId(cursor.getInt(offset + 1));
        entity.setTaskID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScriptTheme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScriptMainKeywords(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchedule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoDuration(cursor.getInt(offset + 8));
        // getShort on the 0/1 column, compared with 0, restores the boolean; any nonzero value
        // becomes true.
        entity.setIsLoad(cursor.getShort(offset + 9) != 0);
        entity.setScheduleImgUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIntervalTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStoryboardMaxSize(cursor.getInt(offset + 13));
        entity.setStoryboardImgListResps(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // isOver comes back as text, and as null when the column is NULL.
        entity.setIsOver(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRetryNum(cursor.getInt(offset + 16));
        entity.setVideoTypeId(cursor.getInt(offset + 17));
        entity.setSlowDecimalPoint(cursor.getShort(offset + 18) != 0);
        entity.setIsChangeStoryboardPic(cursor.getShort(offset + 19) != 0);
        entity.setChangeSorts(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVideoPath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The int status fields are restored from offsets 22 through 27, matching bind indices 23
        // through 28.
        entity.setStatus(cursor.getInt(offset + 22));
        entity.setMixStatus(cursor.getInt(offset + 23));
        entity.setTaskStatus(cursor.getInt(offset + 24));
        entity.setMixTaskStatus(cursor.getInt(offset + 25));
        entity.setQueueWaitTime(cursor.getInt(offset + 26));
        entity.setScheduleStatus(cursor.getInt(offset + 27));
        entity.setIsAiScript(cursor.getShort(offset + 28) != 0);
        entity.setTargetSchedule(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFailReason(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // canRetry is an int, not a boolean, so its stored number comes back unchanged rather than
        // being reduced to true or false.
        entity.setCanRetry(cursor.getInt(offset + 31));
        entity.setIsMixVideoStyle(cursor.getShort(offset + 32) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TaskEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so a later hasKey call returns true and update or
        // delete calls target the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(TaskEntity entity) {
        // A null entity, or one never inserted, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(TaskEntity entity) {
        // The caller must pass a non-null entity here, because it is dereferenced without the
        // check getKey makes.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that TaskEntity instances can be changed after loading, as the
        // setter-based readEntity overload does.
        return true;
    }

}
