/*
 * Copies ZaltaRelRecordEntity fields into statements and rebuilds them from cursor rows. The
 * bindValues overloads fill an insert or update statement slot by slot. The readKey and readEntity
 * methods read columns starting at a given cursor offset, and updateKeyAfterInsert writes the
 * SQLite row id back into the entity. Property ordinals, bind slots and cursor offsets all follow
 * one column order. Adding or moving a column therefore means changing each of them, together with
 * the table statements in DaoMaster.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ZaltaRelRecordEntity to PIC_DANCE_RECORD_ENTITY, with a Long primary key stored in _id.
 */
public class ZaltaRelRecordEntityDao extends AbstractDao<ZaltaRelRecordEntity, Long> {

    /**
     * DaoMaster creates and drops this table by the same literal name, so renaming it requires
     * changing all three places together.
     */
    public static final String TABLENAME = "PIC_DANCE_RECORD_ENTITY";

    /**
     * The first argument is the column's position among this entity's columns. The true flag marks
     * Id as the primary key, and the last argument is the column name used in SQL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property LocalImgPath = new Property(2, String.class, "localImgPath", false, "LOCAL_IMG_PATH");
        public final static Property LocalServiceDancePath = new Property(3, String.class, "localServiceDancePath", false, "LOCAL_SERVICE_DANCE_PATH");
        /**
         * Declared as a primitive boolean, so it is never null. It is written as 1 or 0 and read
         * back with getShort.
         */
        public final static Property IsFinish = new Property(4, boolean.class, "isFinish", false, "IS_FINISH");
    }

    public ZaltaRelRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ZaltaRelRecordEntity entity) {
        // Statements are reused across rows, so clearing first makes a null field bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the next AUTOINCREMENT value.
        // For example, a new entity in an empty table gets id 1, which updateKeyAfterInsert then
        // stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String localImgPath = entity.getLocalImgPath();
        if (localImgPath != null) {
            stmt.bindString(3, localImgPath);
        }

        String localServiceDancePath = entity.getLocalServiceDancePath();
        if (localServiceDancePath != null) {
            stmt.bindString(4, localServiceDancePath);
        }
        // Booleans are bound as 1 or 0 to fit the INTEGER NOT NULL column. This slot is bound on
        // every call, so clearBindings never leaves it NULL.
        stmt.bindLong(5, entity.getIsFinish() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ZaltaRelRecordEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }

        String localImgPath = entity.getLocalImgPath();
        if (localImgPath != null) {
            stmt.bindString(3, localImgPath);
        }

        String localServiceDancePath = entity.getLocalServiceDancePath();
        if (localServiceDancePath != null) {
            stmt.bindString(4, localServiceDancePath);
        }
        stmt.bindLong(5, entity.getIsFinish() ? 1L : 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. It is 0 for a plain query and
        // larger when other columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final ZaltaRelRecordEntity readEntity(Cursor cursor, int offset) {
        return new ZaltaRelRecordEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localImgPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localServiceDancePath
                cursor.getShort(offset + 4) != 0 // isFinish
        );
    }

    @Override
    public final void readEntity(Cursor cursor, ZaltaRelRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalImgPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalServiceDancePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFinish(cursor.getShort(offset + 4) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(ZaltaRelRecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(ZaltaRelRecordEntity entity) {
        // Returns null for a null entity, whereas hasKey below calls getId on its argument
        // directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(ZaltaRelRecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
