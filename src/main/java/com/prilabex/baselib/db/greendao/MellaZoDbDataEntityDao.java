/*
 * Maps MellaZoDbDataEntity objects onto the 25-column AI_PIC_DB_DATA_ENTITY table so greenDAO's
 * AbstractDao can insert, load and update them. One column order ties everything together: the
 * Properties ordinals 0 to 24, the CREATE TABLE list, the bind parameters (ordinal + 1, so 1 to
 * 25) and the cursor reads (offset + ordinal). Nullable strings are bound only when non-null and
 * are read back through isNull checks; ints are always bound; the four booleans travel as 0 or 1
 * integers. The key lives in the field reached through get_id and set_id, which
 * updateKeyAfterInsert fills from the SQLite row id after an insert.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MellaZoDbDataEntity to AI_PIC_DB_DATA_ENTITY, with a Long primary key stored in _id.
 */
public class MellaZoDbDataEntityDao extends AbstractDao<MellaZoDbDataEntity, Long> {

    /**
     * The name does not follow the entity class name, so raw SQL must use AI_PIC_DB_DATA_ENTITY.
     */
    public static final String TABLENAME = "AI_PIC_DB_DATA_ENTITY";

    public static class Properties {
        /**
         * The key keeps the name _id for both field and column, so the entity's accessors are
         * get_id and set_id. It is a boxed Long so an unsaved entity can hold null.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property PromptId = new Property(1, int.class, "promptId", false, "PROMPT_ID");
        public final static Property DataType = new Property(2, int.class, "dataType", false, "DATA_TYPE");
        public final static Property TalkId = new Property(3, String.class, "talkId", false, "TALK_ID");
        public final static Property PicBornState = new Property(4, int.class, "picBornState", false, "PIC_BORN_STATE");
        /**
         * Boolean properties (this one, IsPromptIllegal, IsClipMark and IsCheckChose) live in NOT
         * NULL INTEGER columns as 1 for true and 0 for false.
         */
        public final static Property IsPicIllegal = new Property(5, boolean.class, "isPicIllegal", false, "IS_PIC_ILLEGAL");
        public final static Property IsPromptIllegal = new Property(6, boolean.class, "isPromptIllegal", false, "IS_PROMPT_ILLEGAL");
        public final static Property IsClipMark = new Property(7, boolean.class, "isClipMark", false, "IS_CLIP_MARK");
        public final static Property IllegalAnswer = new Property(8, String.class, "illegalAnswer", false, "ILLEGAL_ANSWER");
        public final static Property PicFilePath = new Property(9, String.class, "picFilePath", false, "PIC_FILE_PATH");
        public final static Property PicUrl = new Property(10, String.class, "picUrl", false, "PIC_URL");
        public final static Property PicBornDate = new Property(11, String.class, "picBornDate", false, "PIC_BORN_DATE");
        public final static Property PictureModelCode = new Property(12, String.class, "pictureModelCode", false, "PICTURE_MODEL_CODE");
        /**
         * Width and height are ints on NOT NULL columns, so they are always written and never read
         * as null.
         */
        public final static Property PictureWidth = new Property(13, int.class, "pictureWidth", false, "PICTURE_WIDTH");
        public final static Property PictureHeight = new Property(14, int.class, "pictureHeight", false, "PICTURE_HEIGHT");
        public final static Property SizeRatio = new Property(15, String.class, "sizeRatio", false, "SIZE_RATIO");
        /**
         * Stored as TEXT like the other String properties, each of which may be null and is then
         * saved as SQL NULL.
         */
        public final static Property PicBase64 = new Property(16, String.class, "picBase64", false, "PIC_BASE64");
        public final static Property PicPikPrompt = new Property(17, String.class, "picPikPrompt", false, "PIC_PIK_PROMPT");
        public final static Property PicPikEnPrompt = new Property(18, String.class, "picPikEnPrompt", false, "PIC_PIK_EN_PROMPT");
        public final static Property FailReason = new Property(19, String.class, "failReason", false, "FAIL_REASON");
        /**
         * An int, not a boolean, so its value is stored and read back as the raw number.
         */
        public final static Property CanRetry = new Property(20, int.class, "canRetry", false, "CAN_RETRY");
        public final static Property IsCheckChose = new Property(21, boolean.class, "isCheckChose", false, "IS_CHECK_CHOSE");
        /**
         * LikeType and ImgType are plain ints mapped to NOT NULL columns.
         */
        public final static Property LikeType = new Property(22, int.class, "likeType", false, "LIKE_TYPE");
        public final static Property ImgType = new Property(23, int.class, "imgType", false, "IMG_TYPE");
        /**
         * Last column, ordinal 24. A new property would take ordinal 25 and the matching last
         * place in createTable, in both bind methods and in both read methods.
         */
        public final static Property TaskId = new Property(24, String.class, "taskId", false, "TASK_ID");
    }

    public MellaZoDbDataEntityDao(DaoConfig config) {
        super(config);
    }

    public MellaZoDbDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table fails; createTable(db) passes
        // true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, only the TEXT columns lack NOT NULL; every int and boolean column is NOT
        // NULL. A NULL bound to _id lets SQLite choose the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_DB_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"PROMPT_ID\" INTEGER NOT NULL ," + //
                "\"DATA_TYPE\" INTEGER NOT NULL ," + //
                "\"TALK_ID\" TEXT," + //
                "\"PIC_BORN_STATE\" INTEGER NOT NULL ," + //
                "\"IS_PIC_ILLEGAL\" INTEGER NOT NULL ," + //
                "\"IS_PROMPT_ILLEGAL\" INTEGER NOT NULL ," + //
                "\"IS_CLIP_MARK\" INTEGER NOT NULL ," + //
                "\"ILLEGAL_ANSWER\" TEXT," + //
                "\"PIC_FILE_PATH\" TEXT," + //
                "\"PIC_URL\" TEXT," + //
                "\"PIC_BORN_DATE\" TEXT," + //
                "\"PICTURE_MODEL_CODE\" TEXT," + //
                "\"PICTURE_WIDTH\" INTEGER NOT NULL ," + //
                "\"PICTURE_HEIGHT\" INTEGER NOT NULL ," + //
                "\"SIZE_RATIO\" TEXT," + //
                "\"PIC_BASE64\" TEXT," + //
                "\"PIC_PIK_PROMPT\" TEXT," + //
                "\"PIC_PIK_EN_PROMPT\" TEXT," + //
                "\"FAIL_REASON\" TEXT," + //
                "\"CAN_RETRY\" INTEGER NOT NULL ," + //
                "\"IS_CHECK_CHOSE\" INTEGER NOT NULL ," + //
                "\"LIKE_TYPE\" INTEGER NOT NULL ," + //
                "\"IMG_TYPE\" INTEGER NOT NULL ," + //
                "\"TASK_ID\" TEXT);");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        // Uses IF NOT EXISTS, so on a database that already has the table, that table keeps its
        // columns and rows untouched, even if the definition above differs.
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_PIC_DB_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        // Uses IF EXISTS, so it does nothing on a database without the table; otherwise every
        // stored row is deleted with it.
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MellaZoDbDataEntity entity) {
        // Statements are reused between rows, so bindings are cleared first. Any of the twelve
        // String fields that is null is then simply not bound and stores NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so the insert receives a generated key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound unconditionally, with no null case.
        stmt.bindLong(2, entity.getPromptId());
        stmt.bindLong(3, entity.getDataType());

        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(4, talkId);
        }
        stmt.bindLong(5, entity.getPicBornState());
        // Booleans are written as 1L or 0L to match the != 0 test used when reading; isPicIllegal
        // true becomes 1.
        stmt.bindLong(6, entity.getIsPicIllegal() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsPromptIllegal() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsClipMark() ? 1L : 0L);

        String illegalAnswer = entity.getIllegalAnswer();
        if (illegalAnswer != null) {
            stmt.bindString(9, illegalAnswer);
        }

        String picFilePath = entity.getPicFilePath();
        if (picFilePath != null) {
            stmt.bindString(10, picFilePath);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }

        String picBornDate = entity.getPicBornDate();
        if (picBornDate != null) {
            stmt.bindString(12, picBornDate);
        }

        String pictureModelCode = entity.getPictureModelCode();
        if (pictureModelCode != null) {
            stmt.bindString(13, pictureModelCode);
        }
        // Width and height are bound as plain ints; a 1024 by 768 picture stores 1024 and 768.
        stmt.bindLong(14, entity.getPictureWidth());
        stmt.bindLong(15, entity.getPictureHeight());

        String sizeRatio = entity.getSizeRatio();
        if (sizeRatio != null) {
            stmt.bindString(16, sizeRatio);
        }

        String picBase64 = entity.getPicBase64();
        if (picBase64 != null) {
            stmt.bindString(17, picBase64);
        }

        String picPikPrompt = entity.getPicPikPrompt();
        if (picPikPrompt != null) {
            stmt.bindString(18, picPikPrompt);
        }

        String picPikEnPrompt = entity.getPicPikEnPrompt();
        if (picPikEnPrompt != null) {
            stmt.bindString(19, picPikEnPrompt);
        }

        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(20, failReason);
        }
        stmt.bindLong(21, entity.getCanRetry());
        // isCheckChose sits at parameter 22 between two ints, so it needs the same 1L/0L
        // conversion.
        stmt.bindLong(22, entity.getIsCheckChose() ? 1L : 0L);
        stmt.bindLong(23, entity.getLikeType());
        stmt.bindLong(24, entity.getImgType());

        String taskId = entity.getTaskId();
        if (taskId != null) {
            // taskId is the last parameter, 25, which equals its ordinal 24 plus one.
            stmt.bindString(25, taskId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MellaZoDbDataEntity entity) {
        // Same 25 bindings as the DatabaseStatement overload, for the platform statement type. A
        // change to one must be repeated in the other, or the two insert paths will store
        // different rows.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getPromptId());
        stmt.bindLong(3, entity.getDataType());

        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(4, talkId);
        }
        stmt.bindLong(5, entity.getPicBornState());
        stmt.bindLong(6, entity.getIsPicIllegal() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsPromptIllegal() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsClipMark() ? 1L : 0L);

        String illegalAnswer = entity.getIllegalAnswer();
        if (illegalAnswer != null) {
            stmt.bindString(9, illegalAnswer);
        }

        String picFilePath = entity.getPicFilePath();
        if (picFilePath != null) {
            stmt.bindString(10, picFilePath);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(11, picUrl);
        }

        String picBornDate = entity.getPicBornDate();
        if (picBornDate != null) {
            stmt.bindString(12, picBornDate);
        }

        String pictureModelCode = entity.getPictureModelCode();
        if (pictureModelCode != null) {
            stmt.bindString(13, pictureModelCode);
        }
        stmt.bindLong(14, entity.getPictureWidth());
        stmt.bindLong(15, entity.getPictureHeight());

        String sizeRatio = entity.getSizeRatio();
        if (sizeRatio != null) {
            stmt.bindString(16, sizeRatio);
        }

        String picBase64 = entity.getPicBase64();
        if (picBase64 != null) {
            stmt.bindString(17, picBase64);
        }

        String picPikPrompt = entity.getPicPikPrompt();
        if (picPikPrompt != null) {
            stmt.bindString(18, picPikPrompt);
        }

        String picPikEnPrompt = entity.getPicPikEnPrompt();
        if (picPikEnPrompt != null) {
            stmt.bindString(19, picPikEnPrompt);
        }

        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(20, failReason);
        }
        stmt.bindLong(21, entity.getCanRetry());
        stmt.bindLong(22, entity.getIsCheckChose() ? 1L : 0L);
        stmt.bindLong(23, entity.getLikeType());
        stmt.bindLong(24, entity.getImgType());

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(25, taskId);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's range; a NULL gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final MellaZoDbDataEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, at positions offset + ordinal. With offset 0,
        // isPicIllegal comes from column 5 and taskId from column 24; with offset 10, as when ten
        // columns of another entity precede these in the same row, they come from columns 15 and
        // 34. Booleans are read with getShort != 0, so a stored 2 also reads as true.
        return new MellaZoDbDataEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // promptId
                cursor.getInt(offset + 2), // dataType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // talkId
                cursor.getInt(offset + 4), // picBornState
                cursor.getShort(offset + 5) != 0, // isPicIllegal
                cursor.getShort(offset + 6) != 0, // isPromptIllegal
                cursor.getShort(offset + 7) != 0, // isClipMark
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // illegalAnswer
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // picFilePath
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // picBornDate
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pictureModelCode
                cursor.getInt(offset + 13), // pictureWidth
                cursor.getInt(offset + 14), // pictureHeight
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sizeRatio
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // picBase64
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // picPikPrompt
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // picPikEnPrompt
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // failReason
                cursor.getInt(offset + 20), // canRetry
                cursor.getShort(offset + 21) != 0, // isCheckChose
                cursor.getInt(offset + 22), // likeType
                cursor.getInt(offset + 23), // imgType
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // taskId
        );
    }

    @Override
    public final void readEntity(Cursor cursor, MellaZoDbDataEntity entity, int offset) {
        // Refills an existing instance with the same positions and conversions as the constructor
        // form; the two read methods must stay aligned.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPromptId(cursor.getInt(offset + 1));
        entity.setDataType(cursor.getInt(offset + 2));
        entity.setTalkId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicBornState(cursor.getInt(offset + 4));
        // Reading uses getShort != 0, so 0 becomes false and a stored 1 or 2 becomes true.
        entity.setIsPicIllegal(cursor.getShort(offset + 5) != 0);
        entity.setIsPromptIllegal(cursor.getShort(offset + 6) != 0);
        entity.setIsClipMark(cursor.getShort(offset + 7) != 0);
        entity.setIllegalAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPicUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPicBornDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPictureModelCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPictureWidth(cursor.getInt(offset + 13));
        entity.setPictureHeight(cursor.getInt(offset + 14));
        entity.setSizeRatio(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPicBase64(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPicPikPrompt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPicPikEnPrompt(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFailReason(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // canRetry is copied as an int, unlike the boolean flags around it.
        entity.setCanRetry(cursor.getInt(offset + 20));
        entity.setIsCheckChose(cursor.getShort(offset + 21) != 0);
        entity.setLikeType(cursor.getInt(offset + 22));
        entity.setImgType(cursor.getInt(offset + 23));
        // taskId reads from offset + 24, the same position its bind used as parameter 25.
        entity.setTaskId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    @Override
    protected final Long updateKeyAfterInsert(MellaZoDbDataEntity entity, long rowId) {
        // Writes the SQLite row id into _id, so hasKey becomes true and later updates target this
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(MellaZoDbDataEntity entity) {
        // Tolerates a null entity by returning null.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public final boolean hasKey(MellaZoDbDataEntity entity) {
        // Needs a non-null entity; true only when _id is set.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, which lets AbstractDao refill a loaded
        // instance through the three-argument readEntity.
        return true;
    }

}
