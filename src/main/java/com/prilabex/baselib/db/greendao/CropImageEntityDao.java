/*
 * Translates CropImageEntity objects to and from rows of the CROP_IMAGE_ENTITY table for
 * greenDAO's AbstractDao, which calls these hooks while inserting, loading and updating. One
 * column order ties the pieces together: the Properties ordinals, the CREATE TABLE list, the bind
 * parameters (ordinal + 1) and the cursor reads (offset + ordinal). createTable must have run on
 * the database before any DAO call touches the table. After each insert the base class hands the
 * new row id to updateKeyAfterInsert.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.CropImageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps CropImageEntity to CROP_IMAGE_ENTITY, with a Long primary key stored in _id.
 */
public class CropImageEntityDao extends AbstractDao<CropImageEntity, Long> {

    public static final String TABLENAME = "CROP_IMAGE_ENTITY";

    /**
     * Column metadata used to build queries. Each Property takes the ordinal, Java type, field
     * name, primary-key flag and column name, and its ordinal must match the column's place in
     * createTable.
     */
    public static class Properties {
        /**
         * Boxed Long so a new entity can hold no id until the database assigns one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceImgPath = new Property(1, String.class, "sourceImgPath", false, "SOURCE_IMG_PATH");
        public final static Property CropImgPath = new Property(2, String.class, "cropImgPath", false, "CROP_IMG_PATH");
        /**
         * The crop edges and the two ids below are primitive ints on NOT NULL columns, so they are
         * always bound and read without null checks.
         */
        public final static Property Crop_left = new Property(3, int.class, "crop_left", false, "CROP_LEFT");
        public final static Property Crop_top = new Property(4, int.class, "crop_top", false, "CROP_TOP");
        public final static Property Crop_right = new Property(5, int.class, "crop_right", false, "CROP_RIGHT");
        public final static Property Crop_bottom = new Property(6, int.class, "crop_bottom", false, "CROP_BOTTOM");
        public final static Property AiImgVideoTypeId = new Property(7, int.class, "aiImgVideoTypeId", false, "AI_IMG_VIDEO_TYPE_ID");
        public final static Property ServiceId = new Property(8, int.class, "serviceId", false, "SERVICE_ID");
    }

    public CropImageEntityDao(DaoConfig config) {
        super(config);
    }

    public CropImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, only the two path columns lack NOT NULL; when NULL is bound to _id,
        // SQLite picks the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CROP_IMAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"SOURCE_IMG_PATH\" TEXT," + //
                "\"CROP_IMG_PATH\" TEXT," + //
                "\"CROP_LEFT\" INTEGER NOT NULL ," + //
                "\"CROP_TOP\" INTEGER NOT NULL ," + //
                "\"CROP_RIGHT\" INTEGER NOT NULL ," + //
                "\"CROP_BOTTOM\" INTEGER NOT NULL ," + //
                "\"AI_IMG_VIDEO_TYPE_ID\" INTEGER NOT NULL ," + //
                "\"SERVICE_ID\" INTEGER NOT NULL );");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROP_IMAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CropImageEntity entity) {
        // Statements are reused, so earlier bindings are cleared first. A parameter left unbound
        // after this, such as a null path, is written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sourceImgPath = entity.getSourceImgPath();
        if (sourceImgPath != null) {
            stmt.bindString(2, sourceImgPath);
        }

        String cropImgPath = entity.getCropImgPath();
        if (cropImgPath != null) {
            stmt.bindString(3, cropImgPath);
        }
        stmt.bindLong(4, entity.getCrop_left());
        stmt.bindLong(5, entity.getCrop_top());
        stmt.bindLong(6, entity.getCrop_right());
        stmt.bindLong(7, entity.getCrop_bottom());
        stmt.bindLong(8, entity.getAiImgVideoTypeId());
        stmt.bindLong(9, entity.getServiceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CropImageEntity entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sourceImgPath = entity.getSourceImgPath();
        if (sourceImgPath != null) {
            stmt.bindString(2, sourceImgPath);
        }

        String cropImgPath = entity.getCropImgPath();
        if (cropImgPath != null) {
            stmt.bindString(3, cropImgPath);
        }
        stmt.bindLong(4, entity.getCrop_left());
        stmt.bindLong(5, entity.getCrop_top());
        stmt.bindLong(6, entity.getCrop_right());
        stmt.bindLong(7, entity.getCrop_bottom());
        stmt.bindLong(8, entity.getAiImgVideoTypeId());
        stmt.bindLong(9, entity.getServiceId());
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final CropImageEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. With offset 0, crop_left is
        // column 3; with offset 9, where another nine-column entity comes first in the same row,
        // it is column 12.
        return new CropImageEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sourceImgPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cropImgPath
                cursor.getInt(offset + 3), // crop_left
                cursor.getInt(offset + 4), // crop_top
                cursor.getInt(offset + 5), // crop_right
                cursor.getInt(offset + 6), // crop_bottom
                cursor.getInt(offset + 7), // aiImgVideoTypeId
                cursor.getInt(offset + 8) // serviceId
        );
    }

    @Override
    public final void readEntity(Cursor cursor, CropImageEntity entity, int offset) {
        // Refills an existing instance using the same column positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceImgPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCropImgPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCrop_left(cursor.getInt(offset + 3));
        entity.setCrop_top(cursor.getInt(offset + 4));
        entity.setCrop_right(cursor.getInt(offset + 5));
        entity.setCrop_bottom(cursor.getInt(offset + 6));
        entity.setAiImgVideoTypeId(cursor.getInt(offset + 7));
        entity.setServiceId(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CropImageEntity entity, long rowId) {
        // rowId is the value SQLite returned for the new row. It is written back so later updates
        // and deletes can find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(CropImageEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(CropImageEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; true means a key is
        // already set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao these entities are mutable, so it may refill a loaded
        // instance through the three-argument readEntity.
        return true;
    }

}
