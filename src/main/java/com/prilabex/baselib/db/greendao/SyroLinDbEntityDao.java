/*
 * Maps SyroLinDbEntity objects to and from rows of one SQLite table for the greenDAO AbstractDao
 * base class, which calls these methods during insert, update, load and refresh. The schema, the
 * Properties ordinals, the statement bind indices and the cursor offsets all follow one column
 * order: ordinal n is bound at index n+1 and read at offset+n. Writes go through bindValues, and
 * reads go through readEntity or readKey. After an insert, updateKeyAfterInsert copies the new row
 * id into the entity so later updates and deletes can find it by key.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SyroLinDbEntity to AI_PIC_ENHANCE_DB_ENTITY, with a Long primary key stored in _id.
 */
public class SyroLinDbEntityDao extends AbstractDao<SyroLinDbEntity, Long> {

    /**
     * Must match the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "AI_PIC_ENHANCE_DB_ENTITY";

    /**
     * Column descriptors for building queries. The first argument is the column position that the
     * bind and read methods rely on, and only _id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property NormalFileUrl = new Property(4, String.class, "normalFileUrl", false, "NORMAL_FILE_URL");
        public final static Property NormalFilePath = new Property(5, String.class, "normalFilePath", false, "NORMAL_FILE_PATH");
        public final static Property FileUrl = new Property(6, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(7, String.class, "filePath", false, "FILE_PATH");
        public final static Property AddTime = new Property(8, String.class, "addTime", false, "ADD_TIME");
        /**
         * The two non-text columns, progress and isDeducted, use primitive types and NOT NULL, so
         * the bind code writes them without a null check.
         */
        public final static Property Progress = new Property(9, float.class, "progress", false, "PROGRESS");
        public final static Property IsDeducted = new Property(10, boolean.class, "isDeducted", false, "IS_DEDUCTED");
    }

    public SyroLinDbEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Links this DAO to the DaoSession passed in, in addition to the table configuration.
     */
    public SyroLinDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table is already present; the
        // one-argument overload passes true, so calling it repeatedly does no harm.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must stay identical to the Properties ordinals. _id is column 0,
        // PROGRESS is column 9 and IS_DEDUCTED is column 10, which is exactly what readEntity
        // reads at offset + 9 and offset + 10.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_ENHANCE_DB_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"STATUS\" TEXT," + //
                "\"MESSAGE\" TEXT," + //
                "\"TOKEN\" TEXT," + //
                "\"NORMAL_FILE_URL\" TEXT," + //
                "\"NORMAL_FILE_PATH\" TEXT," + //
                "\"FILE_URL\" TEXT," + //
                "\"FILE_PATH\" TEXT," + //
                "\"ADD_TIME\" TEXT," + //
                "\"PROGRESS\" REAL NOT NULL ," + //
                "\"IS_DEDUCTED\" INTEGER NOT NULL );");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing; the no-flag
        // overload asks for the tolerant form.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_PIC_ENHANCE_DB_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyroLinDbEntity entity) {
        // Clearing first makes every parameter skipped below for a null field bind as SQL NULL,
        // instead of keeping a value from an earlier use of the same statement.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT row id,
            // which updateKeyAfterInsert then stores back into the entity.
            stmt.bindLong(1, _id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String normalFileUrl = entity.getNormalFileUrl();
        if (normalFileUrl != null) {
            stmt.bindString(5, normalFileUrl);
        }

        String normalFilePath = entity.getNormalFilePath();
        if (normalFilePath != null) {
            stmt.bindString(6, normalFilePath);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(7, fileUrl);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(9, addTime);
        }
        // Progress is a float widened to double for the REAL column; readEntity narrows it back
        // with getFloat.
        stmt.bindDouble(10, entity.getProgress());
        // Booleans are stored as 1 or 0 in an INTEGER NOT NULL column, and the reads treat any
        // nonzero value as true.
        stmt.bindLong(11, entity.getIsDeducted() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyroLinDbEntity entity) {
        // Performs the same bindings as the DatabaseStatement overload, for the Android
        // SQLiteStatement type. Both overloads must change together, or the two write paths would
        // store different columns.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String normalFileUrl = entity.getNormalFileUrl();
        if (normalFileUrl != null) {
            stmt.bindString(5, normalFileUrl);
        }

        String normalFilePath = entity.getNormalFilePath();
        if (normalFilePath != null) {
            stmt.bindString(6, normalFilePath);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(7, fileUrl);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }

        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(9, addTime);
        }
        stmt.bindDouble(10, entity.getProgress());
        stmt.bindLong(11, entity.getIsDeducted() ? 1L : 0L);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at offset + 0, and a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final SyroLinDbEntity readEntity(Cursor cursor, int offset) {
        // The offset lets this entity be read from a cursor whose columns start later, as in a
        // join. With offset 4, status comes from column 5 and isDeducted from column 14. Nullable
        // text columns become null, while the NOT NULL columns are read directly.
        return new SyroLinDbEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // status
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // normalFileUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // normalFilePath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filePath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addTime
                cursor.getFloat(offset + 9), // progress
                cursor.getShort(offset + 10) != 0 // isDeducted
        );
    }

    @Override
    public final void readEntity(Cursor cursor, SyroLinDbEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor-based readEntity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNormalFileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNormalFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProgress(cursor.getFloat(offset + 9));
        entity.setIsDeducted(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SyroLinDbEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey becomes true and later
        // update or delete calls target this row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(SyroLinDbEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public final boolean hasKey(SyroLinDbEntity entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // one.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this type may be changed after
        // loading, as the setter-based readEntity overload does.
        return true;
    }

}
