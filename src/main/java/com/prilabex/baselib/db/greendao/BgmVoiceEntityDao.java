/*
 * Persists BgmVoiceEntity objects in BGM_VOICE_ENTITY, keyed by a nullable Long held in the _id
 * field and column. The entity also has a separate int id, stored in the ordinary NOT NULL column
 * ID, but getKey, hasKey and updateKeyAfterInsert use only _id. Properties position p is bound as
 * parameter p + 1 and read from cursor column offset + p. The CREATE TABLE list, both bindValues
 * overloads and both readEntity overloads therefore follow one order of 16 columns. Text fields
 * may be NULL, while int and boolean fields are always written.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.BgmVoiceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps BgmVoiceEntity to BGM_VOICE_ENTITY, with a Long primary key stored in _id.
 */
public class BgmVoiceEntityDao extends AbstractDao<BgmVoiceEntity, Long> {

    public static final String TABLENAME = "BGM_VOICE_ENTITY";

    public static class Properties {
        /**
         * Primary key property; its Java field is also named _id, so the Property constant keeps
         * that name instead of Id, which is taken by position 8.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property AudioType = new Property(2, String.class, "audioType", false, "AUDIO_TYPE");
        public final static Property AudioUrl = new Property(3, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property BriefIntroduction = new Property(4, String.class, "briefIntroduction", false, "BRIEF_INTRODUCTION");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property Icon = new Property(7, String.class, "icon", false, "ICON");
        /**
         * Not the key: a plain int field in column ID, distinct from the _id column, and always
         * bound since the column is NOT NULL.
         */
        public final static Property Id = new Property(8, int.class, "id", false, "ID");
        public final static Property IsRecommend = new Property(9, int.class, "isRecommend", false, "IS_RECOMMEND");
        /**
         * boolean stored as INTEGER 1 or 0.
         */
        public final static Property IsPlay = new Property(10, boolean.class, "isPlay", false, "IS_PLAY");
        public final static Property ScriptContent = new Property(11, String.class, "scriptContent", false, "SCRIPT_CONTENT");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        /**
         * The three speech fields are kept as text, not numbers, and are written and read as
         * strings.
         */
        public final static Property SpeechPitch = new Property(13, String.class, "speechPitch", false, "SPEECH_PITCH");
        public final static Property SpeechEmotion = new Property(14, String.class, "speechEmotion", false, "SPEECH_EMOTION");
        public final static Property SpeechSpeed = new Property(15, String.class, "speechSpeed", false, "SPEECH_SPEED");
    }

    public BgmVoiceEntityDao(DaoConfig config) {
        super(config);
    }

    public BgmVoiceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches Properties positions 0 to 15; ID is a second integer column
        // beside the _id primary key, and only _id auto-increments.
        db.execSQL("CREATE TABLE " + constraint + "\"BGM_VOICE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"TYPE\" TEXT," + //
                "\"AUDIO_TYPE\" TEXT," + //
                "\"AUDIO_URL\" TEXT," + //
                "\"BRIEF_INTRODUCTION\" TEXT," + //
                "\"DESCRIPTION\" TEXT," + //
                "\"DURATION\" INTEGER NOT NULL ," + //
                "\"ICON\" TEXT," + //
                "\"ID\" INTEGER NOT NULL ," + //
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + //
                "\"IS_PLAY\" INTEGER NOT NULL ," + //
                "\"SCRIPT_CONTENT\" TEXT," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"SPEECH_PITCH\" TEXT," + //
                "\"SPEECH_EMOTION\" TEXT," + //
                "\"SPEECH_SPEED\" TEXT);");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        // Passes true, so repeating the call on an existing table does nothing.
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes a missing table an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BGM_VOICE_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BgmVoiceEntity entity) {
        // Bindings persist on a reused statement, so they are cleared first. Any String below that
        // is null is left unbound and stored as NULL.
        stmt.clearBindings();

        // Reads the key through get_id; a null value leaves parameter 1 NULL so SQLite assigns the
        // _id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(3, audioType);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }

        String briefIntroduction = entity.getBriefIntroduction();
        if (briefIntroduction != null) {
            stmt.bindString(5, briefIntroduction);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        // duration, at position 6, is widened to long and always bound for the NOT NULL column.
        stmt.bindLong(7, entity.getDuration());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(8, icon);
        }
        // The int id goes to parameter 9 (position 8), not to the key parameter 1; binding it at 1
        // would set the primary key instead.
        stmt.bindLong(9, entity.getId());
        stmt.bindLong(10, entity.getIsRecommend());
        // isPlay becomes 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);

        String scriptContent = entity.getScriptContent();
        if (scriptContent != null) {
            stmt.bindString(12, scriptContent);
        }
        stmt.bindLong(13, entity.getStatus());

        String speechPitch = entity.getSpeechPitch();
        if (speechPitch != null) {
            stmt.bindString(14, speechPitch);
        }

        String speechEmotion = entity.getSpeechEmotion();
        if (speechEmotion != null) {
            stmt.bindString(15, speechEmotion);
        }

        String speechSpeed = entity.getSpeechSpeed();
        if (speechSpeed != null) {
            stmt.bindString(16, speechSpeed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BgmVoiceEntity entity) {
        // Same parameter layout as the DatabaseStatement overload, for Android's SQLiteStatement;
        // both must change together.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String audioType = entity.getAudioType();
        if (audioType != null) {
            stmt.bindString(3, audioType);
        }

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }

        String briefIntroduction = entity.getBriefIntroduction();
        if (briefIntroduction != null) {
            stmt.bindString(5, briefIntroduction);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getDuration());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(8, icon);
        }
        // Parameter 9 again carries the int id, and parameter 1 the _id key.
        stmt.bindLong(9, entity.getId());
        stmt.bindLong(10, entity.getIsRecommend());
        stmt.bindLong(11, entity.getIsPlay() ? 1L : 0L);

        String scriptContent = entity.getScriptContent();
        if (scriptContent != null) {
            stmt.bindString(12, scriptContent);
        }
        stmt.bindLong(13, entity.getStatus());

        String speechPitch = entity.getSpeechPitch();
        if (speechPitch != null) {
            stmt.bindString(14, speechPitch);
        }

        String speechEmotion = entity.getSpeechEmotion();
        if (speechEmotion != null) {
            stmt.bindString(15, speechEmotion);
        }

        String speechSpeed = entity.getSpeechSpeed();
        if (speechSpeed != null) {
            stmt.bindString(16, speechSpeed);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads the _id key at offset + 0, not the int id at offset + 8; isNull keeps a NULL key
        // as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final BgmVoiceEntity readEntity(Cursor cursor, int offset) {
        // Constructs the entity from 16 columns starting at offset, in Properties order; with
        // offset 0 the int id comes from column 8 and speechSpeed from column 15. NOT NULL columns
        // are read without isNull checks.
        return new BgmVoiceEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // audioType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // audioUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // briefIntroduction
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
                cursor.getInt(offset + 6), // duration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // icon
                cursor.getInt(offset + 8), // id
                cursor.getInt(offset + 9), // isRecommend
                cursor.getShort(offset + 10) != 0, // isPlay
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // scriptContent
                cursor.getInt(offset + 12), // status
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // speechPitch
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // speechEmotion
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // speechSpeed
        );
    }

    @Override
    public final void readEntity(Cursor cursor, BgmVoiceEntity entity, int offset) {
        // Overwrites an existing entity using the same positions as the constructor path above,
        // setting _id through set_id and the int id through setId.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudioType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudioUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBriefIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getInt(offset + 6));
        entity.setIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setId(cursor.getInt(offset + 8));
        entity.setIsRecommend(cursor.getInt(offset + 9));
        entity.setIsPlay(cursor.getShort(offset + 10) != 0);
        entity.setScriptContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setSpeechPitch(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSpeechEmotion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpeechSpeed(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(BgmVoiceEntity entity, long rowId) {
        // Puts the SQLite rowid into _id and leaves the int id field untouched.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(BgmVoiceEntity entity) {
        // Returns _id, not the int id; a null entity gives null.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public final boolean hasKey(BgmVoiceEntity entity) {
        // True once _id is set, whatever the int id holds; the entity must not be null here.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities can be changed in place, as set_id in updateKeyAfterInsert and the
        // setters in readEntity do.
        return true;
    }

}
