/*
 * Persists AiPPTResourceEntity objects in AI_PPTRESOURCE_ENTITY: a nullable Long key in _id plus
 * two nullable text columns, IMG_URL and LOCAL_IMG_URL. Each Properties position p is bound as
 * parameter p + 1 and read from cursor column offset + p, so bindValues, both readEntity overloads
 * and the CREATE TABLE list must keep the same order. SQLite fills in the _id column when it is
 * left NULL. The two text columns accept NULL, so in a loaded entity either URL may be null.
 */
package com.prilabex.baselib.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prilabex.baselib.entities.aippt.AiPPTResourceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AiPPTResourceEntity to AI_PPTRESOURCE_ENTITY, with a Long primary key stored in _id.
 */
public class AiPPTResourceEntityDao extends AbstractDao<AiPPTResourceEntity, Long> {

    public static final String TABLENAME = "AI_PPTRESOURCE_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property LocalImgUrl = new Property(2, String.class, "localImgUrl", false, "LOCAL_IMG_URL");
    }

    public AiPPTResourceEntityDao(DaoConfig config) {
        super(config);
    }

    public AiPPTResourceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Neither text column is NOT NULL, so an entity with null URLs can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_PPTRESOURCE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + //
                "\"IMG_URL\" TEXT," + //
                "\"LOCAL_IMG_URL\" TEXT);");
    }

    /** Creates the underlying database table if it does not exist yet. */
    public static void createTable(Database db) {
        createTable(db, true);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_PPTRESOURCE_ENTITY\"";
        db.execSQL(sql);
    }

    /** Drops the underlying database table if it exists. */
    public static void dropTable(Database db) {
        dropTable(db, true);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiPPTResourceEntity entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous entity's URLs.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, and SQLite assigns a fresh _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }

        String localImgUrl = entity.getLocalImgUrl();
        if (localImgUrl != null) {
            stmt.bindString(3, localImgUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AiPPTResourceEntity entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement; the two must bind the same
        // parameters.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }

        String localImgUrl = entity.getLocalImgUrl();
        if (localImgUrl != null) {
            stmt.bindString(3, localImgUrl);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final AiPPTResourceEntity readEntity(Cursor cursor, int offset) {
        // Reads three columns from offset onward; each is checked with isNull so NULL becomes a
        // Java null.
        return new AiPPTResourceEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // localImgUrl
        );
    }

    @Override
    public final void readEntity(Cursor cursor, AiPPTResourceEntity entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AiPPTResourceEntity entity, long rowId) {
        // Writes the new rowid back so the entity now hasKey and later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(AiPPTResourceEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public final boolean hasKey(AiPPTResourceEntity entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
