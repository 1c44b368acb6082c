/*
 * Converts MellaZoCDNEntity objects to and from rows of the AI_PIC_CDNENTITY table for greenDAO's
 * AbstractDao, which calls these hooks during insert, load and update. Its four columns keep one
 * order everywhere: the Properties ordinals, the CREATE TABLE list, the bind parameters (ordinal +
 * 1) and the cursor positions (offset + ordinal).
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.aiimgvideo.MellaZoCDNEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MellaZoCDNEntity to AI_PIC_CDNENTITY, with a Long primary key stored in _id.
 */
public class MellaZoCDNEntityDao extends AbstractDao<MellaZoCDNEntity, Long> {

    /**
     * The table name does not follow the entity class name, so raw SQL against this data must use
     * AI_PIC_CDNENTITY.
     */
    public static final String TABLENAME = "AI_PIC_CDNENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OriginalPicMd5 = new Property(1, String.class, "originalPicMd5", false, "ORIGINAL_PIC_MD5");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        /**
         * A primitive int on a NOT NULL column, so it is always bound and read back with no null
         * check.
         */
        public final static Property ExpiredShortData = new Property(3, int.class, "expiredShortData", false, "EXPIRED_SHORT_DATA");
    }

    public MellaZoCDNEntityDao(DaoConfig config) {
        super(config);
    }

    public MellaZoCDNEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists; the
        // one-argument overload passes true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, only the MD5 and URL columns lack NOT NULL; a NULL bound to _id gets an
        // SQLite-assigned row id.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PIC_CDNENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"ORIGINAL_PIC_MD5\" TEXT," + //
                "\"PIC_URL\" TEXT," + //
                "\"EXPIRED_SHORT_DATA\" INTEGER NOT NULL );");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_PIC_CDNENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MellaZoCDNEntity entity) {
        // Clearing first matters because statements are reused. A null originalPicMd5 or picUrl is
        // left unbound and so is stored as NULL, not as a value left from an earlier row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String originalPicMd5 = entity.getOriginalPicMd5();
        if (originalPicMd5 != null) {
            stmt.bindString(2, originalPicMd5);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        // Bound unconditionally, since the int field cannot be null.
        stmt.bindLong(4, entity.getExpiredShortData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MellaZoCDNEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; the two must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String originalPicMd5 = entity.getOriginalPicMd5();
        if (originalPicMd5 != null) {
            stmt.bindString(2, originalPicMd5);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        stmt.bindLong(4, entity.getExpiredShortData());
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final MellaZoCDNEntity readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset: at offset 0, expiredShortData comes from column 3; at
        // offset 4, it comes from column 7.
        return new MellaZoCDNEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // originalPicMd5
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picUrl
                cursor.getInt(offset + 3) // expiredShortData
        );
    }

    @Override
    public final void readEntity(Cursor cursor, MellaZoCDNEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOriginalPicMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpiredShortData(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MellaZoCDNEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(MellaZoCDNEntity entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(MellaZoCDNEntity entity) {
        // entity must be non-null here; false means no key is set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao treat these entities as mutable and refill them in place.
        return true;
    }

}
