/*
 * Persists AiMusicListEntity objects as rows of AI_MUSIC_LIST_ENTITY through greenDAO's
 * AbstractDao, keyed by a nullable Long id held in the _id column. Properties gives every field a
 * fixed position p. Writing binds that field as statement parameter p + 1, reading takes it from
 * cursor column offset + p, and the CREATE TABLE column list follows the same order, so all of
 * these must change together. The two bindValues overloads fill a prepared statement the same way
 * for the two statement types, and the two readEntity overloads either build a new entity or
 * refill an existing one. After an insert with a null id, updateKeyAfterInsert copies the rowid
 * SQLite chose back into the entity, and getKey and hasKey then report it.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.AiMusicListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiMusicListEntity to AI_MUSIC_LIST_ENTITY, with a Long primary key stored in _id.
 */
public class AiMusicListEntityDao extends AbstractDao<AiMusicListEntity, Long> {

    /**
     * Same table name that createTable and dropTable quote in their SQL; keep the three in step if
     * the table is renamed.
     */
    public static final String TABLENAME = "AI_MUSIC_LIST_ENTITY";

    /**
     * Describes each column for building queries. The first constructor argument is the position
     * that bindValues uses (plus one) and that readEntity adds to offset, so the order here, the
     * CREATE TABLE column order and both the read and bind code must stay in step.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its Long type allows null, meaning the entity
         * has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        /**
         * Primitive int fields such as this one map to NOT NULL INTEGER columns and are always
         * bound, so this DAO never leaves such a column NULL.
         */
        public final static Property Music_id = new Property(2, int.class, "music_id", false, "MUSIC_ID");
        public final static Property MusicType = new Property(3, int.class, "musicType", false, "MUSIC_TYPE");
        public final static Property AudioUrl = new Property(4, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property AudioSize = new Property(5, String.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        public final static Property LocalAudioUrl = new Property(7, String.class, "localAudioUrl", false, "LOCAL_AUDIO_URL");
        public final static Property LocalCoverUrl = new Property(8, String.class, "localCoverUrl", false, "LOCAL_COVER_URL");
        public final static Property MusicName = new Property(9, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property MusicInspiration = new Property(10, String.class, "musicInspiration", false, "MUSIC_INSPIRATION");
        public final static Property MusicDesc = new Property(11, String.class, "musicDesc", false, "MUSIC_DESC");
        public final static Property MusicWords = new Property(12, String.class, "musicWords", false, "MUSIC_WORDS");
        /**
         * boolean fields are stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property AudioIsLoad = new Property(13, boolean.class, "audioIsLoad", false, "AUDIO_IS_LOAD");
        public final static Property CoverIsLoad = new Property(14, boolean.class, "coverIsLoad", false, "COVER_IS_LOAD");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property MusicLikeState = new Property(16, int.class, "musicLikeState", false, "MUSIC_LIKE_STATE");
        public final static Property SongWordsLikeState = new Property(17, int.class, "songWordsLikeState", false, "SONG_WORDS_LIKE_STATE");
        public final static Property MusicSecDuration = new Property(18, int.class, "musicSecDuration", false, "MUSIC_SEC_DURATION");
        public final static Property MusicSelectTypeName = new Property(19, String.class, "musicSelectTypeName", false, "MUSIC_SELECT_TYPE_NAME");
        public final static Property MusicSelectSex = new Property(20, String.class, "musicSelectSex", false, "MUSIC_SELECT_SEX");
        public final static Property MusicSelectEmotionName = new Property(21, String.class, "musicSelectEmotionName", false, "MUSIC_SELECT_EMOTION_NAME");
        public final static Property MusicSelectInstrumentsName = new Property(22, String.class, "musicSelectInstrumentsName", false, "MUSIC_SELECT_INSTRUMENTS_NAME");
        /**
         * Last position, 23, is bound as parameter 24 and read from cursor column offset + 23; a
         * new field would take position 24 here, in the CREATE TABLE list, in both bindValues and
         * in both readEntity.
         */
        public final static Property MusicSelectRhythmName = new Property(23, String.class, "musicSelectRhythmName", false, "MUSIC_SELECT_RHYTHM_NAME");
    }

    public AiMusicListEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also links the DAO to the DaoSession that owns it.
     */
    public AiMusicListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL gets a
        // new rowid that SQLite does not reuse after deletes. Columns for primitive fields carry
        // NOT NULL, while String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_MUSIC_LIST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"TASK_ID\" TEXT," + //
                "\"MUSIC_ID\" INTEGER NOT NULL ," + //
                "\"MUSIC_TYPE\" INTEGER NOT NULL ," + //
                "\"AUDIO_URL\" TEXT," + //
                "\"AUDIO_SIZE\" TEXT," + //
                "\"COVER_URL\" TEXT," + //
                "\"LOCAL_AUDIO_URL\" TEXT," + //
                "\"LOCAL_COVER_URL\" TEXT," + //
                "\"MUSIC_NAME\" TEXT," + //
                "\"MUSIC_INSPIRATION\" TEXT," + //
                "\"MUSIC_DESC\" TEXT," + //
                "\"MUSIC_WORDS\" TEXT," + //
                "\"AUDIO_IS_LOAD\" INTEGER NOT NULL ," + //
                "\"COVER_IS_LOAD\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"MUSIC_LIKE_STATE\" INTEGER NOT NULL ," + //
                "\"SONG_WORDS_LIKE_STATE\" INTEGER NOT NULL ," + //
                "\"MUSIC_SEC_DURATION\" INTEGER NOT NULL ," + //
                "\"MUSIC_SELECT_TYPE_NAME\" TEXT," + //
                "\"MUSIC_SELECT_SEX\" TEXT," + //
                "\"MUSIC_SELECT_EMOTION_NAME\" TEXT," + //
                "\"MUSIC_SELECT_INSTRUMENTS_NAME\" TEXT," + //
                "\"MUSIC_SELECT_RHYTHM_NAME\" TEXT);");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        // Passes true, so calling it on a database that already has the table does nothing.
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; with true it is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_MUSIC_LIST_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        // Passes true, so a missing table is not an error.
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiMusicListEntity entity) {
        // Statements are reused across entities and SQLite keeps bindings until they are cleared.
        // Clearing first means each null field below, which is simply not bound, reaches the
        // database as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite assign the _id on insert; parameter
        // numbers are Properties positions plus one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each String field is bound only when non-null; a skipped parameter stays NULL because of
        // the clearBindings call above.
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        // Primitive ints are widened to long and always bound, matching the NOT NULL columns.
        stmt.bindLong(3, entity.getMusic_id());
        stmt.bindLong(4, entity.getMusicType());

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(5, audioUrl);
        }

        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(6, audioSize);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }

        String localAudioUrl = entity.getLocalAudioUrl();
        if (localAudioUrl != null) {
            stmt.bindString(8, localAudioUrl);
        }

        String localCoverUrl = entity.getLocalCoverUrl();
        if (localCoverUrl != null) {
            stmt.bindString(9, localCoverUrl);
        }

        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(10, musicName);
        }

        String musicInspiration = entity.getMusicInspiration();
        if (musicInspiration != null) {
            stmt.bindString(11, musicInspiration);
        }

        String musicDesc = entity.getMusicDesc();
        if (musicDesc != null) {
            stmt.bindString(12, musicDesc);
        }

        String musicWords = entity.getMusicWords();
        if (musicWords != null) {
            stmt.bindString(13, musicWords);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(14, entity.getAudioIsLoad() ? 1L : 0L);
        stmt.bindLong(15, entity.getCoverIsLoad() ? 1L : 0L);
        // The status, like-state and duration ints are written as given; this DAO places no range
        // on them.
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getMusicLikeState());
        stmt.bindLong(18, entity.getSongWordsLikeState());
        stmt.bindLong(19, entity.getMusicSecDuration());

        String musicSelectTypeName = entity.getMusicSelectTypeName();
        if (musicSelectTypeName != null) {
            stmt.bindString(20, musicSelectTypeName);
        }

        String musicSelectSex = entity.getMusicSelectSex();
        if (musicSelectSex != null) {
            stmt.bindString(21, musicSelectSex);
        }

        String musicSelectEmotionName = entity.getMusicSelectEmotionName();
        if (musicSelectEmotionName != null) {
            stmt.bindString(22, musicSelectEmotionName);
        }

        String musicSelectInstrumentsName = entity.getMusicSelectInstrumentsName();
        if (musicSelectInstrumentsName != null) {
            stmt.bindString(23, musicSelectInstrumentsName);
        }

        String musicSelectRhythmName = entity.getMusicSelectRhythmName();
        if (musicSelectRhythmName != null) {
            stmt.bindString(24, musicSelectRhythmName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AiMusicListEntity entity) {
        // Same bindings as the DatabaseStatement overload above, for the Android SQLiteStatement
        // type. A change to one must be copied to the other, or the two write paths will store
        // different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        stmt.bindLong(3, entity.getMusic_id());
        stmt.bindLong(4, entity.getMusicType());

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(5, audioUrl);
        }

        String audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindString(6, audioSize);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }

        String localAudioUrl = entity.getLocalAudioUrl();
        if (localAudioUrl != null) {
            stmt.bindString(8, localAudioUrl);
        }

        String localCoverUrl = entity.getLocalCoverUrl();
        if (localCoverUrl != null) {
            stmt.bindString(9, localCoverUrl);
        }

        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(10, musicName);
        }

        String musicInspiration = entity.getMusicInspiration();
        if (musicInspiration != null) {
            stmt.bindString(11, musicInspiration);
        }

        String musicDesc = entity.getMusicDesc();
        if (musicDesc != null) {
            stmt.bindString(12, musicDesc);
        }

        String musicWords = entity.getMusicWords();
        if (musicWords != null) {
            stmt.bindString(13, musicWords);
        }
        stmt.bindLong(14, entity.getAudioIsLoad() ? 1L : 0L);
        stmt.bindLong(15, entity.getCoverIsLoad() ? 1L : 0L);
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getMusicLikeState());
        stmt.bindLong(18, entity.getSongWordsLikeState());
        stmt.bindLong(19, entity.getMusicSecDuration());

        String musicSelectTypeName = entity.getMusicSelectTypeName();
        if (musicSelectTypeName != null) {
            stmt.bindString(20, musicSelectTypeName);
        }

        String musicSelectSex = entity.getMusicSelectSex();
        if (musicSelectSex != null) {
            stmt.bindString(21, musicSelectSex);
        }

        String musicSelectEmotionName = entity.getMusicSelectEmotionName();
        if (musicSelectEmotionName != null) {
            stmt.bindString(22, musicSelectEmotionName);
        }

        String musicSelectInstrumentsName = entity.getMusicSelectInstrumentsName();
        if (musicSelectInstrumentsName != null) {
            stmt.bindString(23, musicSelectInstrumentsName);
        }

        String musicSelectRhythmName = entity.getMusicSelectRhythmName();
        if (musicSelectRhythmName != null) {
            stmt.bindString(24, musicSelectRhythmName);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0. The isNull check keeps a NULL _id as null,
        // since what Cursor.getLong returns for NULL is left to the implementation.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final AiMusicListEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from a row whose columns start at offset, in Properties order;
        // offset is non-zero when this entity's columns follow other columns in a wider row.
        // Nullable columns go through isNull first, while NOT NULL columns are read directly. For
        // example, with offset 5 the musicSelectRhythmName value comes from column 28.
        return new AiMusicListEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
                cursor.getInt(offset + 2), // music_id
                cursor.getInt(offset + 3), // musicType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audioUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // localAudioUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // localCoverUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // musicName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // musicInspiration
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // musicDesc
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // musicWords
                cursor.getShort(offset + 13) != 0, // audioIsLoad
                cursor.getShort(offset + 14) != 0, // coverIsLoad
                cursor.getInt(offset + 15), // status
                cursor.getInt(offset + 16), // musicLikeState
                cursor.getInt(offset + 17), // songWordsLikeState
                cursor.getInt(offset + 18), // musicSecDuration
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // musicSelectTypeName
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // musicSelectSex
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // musicSelectEmotionName
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // musicSelectInstrumentsName
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // musicSelectRhythmName
        );
    }

    @Override
    public final void readEntity(Cursor cursor, AiMusicListEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, in the same column
        // order as the constructor path above, so both readEntity overloads must be changed
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL int columns are read without an isNull check.
        entity.setMusic_id(cursor.getInt(offset + 2));
        entity.setMusicType(cursor.getInt(offset + 3));
        entity.setAudioUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalAudioUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalCoverUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMusicName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMusicInspiration(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMusicDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMusicWords(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Any non-zero stored value reads as true, so a column holding 2 loads as true and is
        // saved back as 1.
        entity.setAudioIsLoad(cursor.getShort(offset + 13) != 0);
        entity.setCoverIsLoad(cursor.getShort(offset + 14) != 0);
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setMusicLikeState(cursor.getInt(offset + 16));
        entity.setSongWordsLikeState(cursor.getInt(offset + 17));
        entity.setMusicSecDuration(cursor.getInt(offset + 18));
        entity.setMusicSelectTypeName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMusicSelectSex(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMusicSelectEmotionName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMusicSelectInstrumentsName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMusicSelectRhythmName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    @Override
    protected final Long updateKeyAfterInsert(AiMusicListEntity entity, long rowId) {
        // Stores the rowid SQLite assigned into the entity so later updates and deletes find the
        // same row; the returned value is what the library uses as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(AiMusicListEntity entity) {
        // A null entity, or one not yet inserted, yields null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(AiMusicListEntity entity) {
        // Dereferences entity without a null check, unlike getKey; false means the entity has no
        // id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities of this type can be changed in place, as readEntity(cursor,
        // entity, offset) and updateKeyAfterInsert both do through setters.
        return true;
    }

}
