/*
 * Persists AiMusicTaskEntity objects in AI_MUSIC_TASK_ENTITY, a three-column table holding a
 * nullable Long key in _id, a nullable text TASK_ID and an IS_FINISH flag stored as 1 or 0.
 * Properties positions 0 to 2 decide both the statement parameter (position plus one) and the
 * cursor column (offset plus position), so they, the CREATE TABLE order, bindValues and readEntity
 * must change together. Inserting an entity with a null id lets SQLite pick the _id, which
 * updateKeyAfterInsert copies back into the entity.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.AiMusicTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiMusicTaskEntity to AI_MUSIC_TASK_ENTITY, with a Long primary key stored in _id.
 */
public class AiMusicTaskEntityDao extends AbstractDao<AiMusicTaskEntity, Long> {

    public static final String TABLENAME = "AI_MUSIC_TASK_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        /**
         * A boolean kept in a NOT NULL INTEGER column; bindValues writes 1 or 0.
         */
        public final static Property IsFinish = new Property(2, boolean.class, "isFinish", false, "IS_FINISH");
    }

    public AiMusicTaskEntityDao(DaoConfig config) {
        super(config);
    }

    public AiMusicTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so an _id assigned once
        // is not handed to a later task row.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_MUSIC_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"TASK_ID\" TEXT," + //
                "\"IS_FINISH\" INTEGER NOT NULL );");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_MUSIC_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiMusicTaskEntity entity) {
        // Clears old bindings so a null id or taskId, which is not bound, goes in as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        // Position 2, parameter 3; any stored non-zero value reads back as true in readEntity.
        stmt.bindLong(3, entity.getIsFinish() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AiMusicTaskEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
        stmt.bindLong(3, entity.getIsFinish() ? 1L : 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps an empty key as null instead of relying on what Cursor.getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final AiMusicTaskEntity readEntity(Cursor cursor, int offset) {
        // Columns start at offset and follow Properties order; with offset 4, isFinish comes from
        // column 6.
        return new AiMusicTaskEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
                cursor.getShort(offset + 2) != 0 // isFinish
        );
    }

    @Override
    public final void readEntity(Cursor cursor, AiMusicTaskEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFinish(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AiMusicTaskEntity entity, long rowId) {
        // Copies the SQLite rowid into the entity so getKey and hasKey now report it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(AiMusicTaskEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(AiMusicTaskEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
