/*
 * Maps ComicInfo objects to the COMIC_INFO SQLite table through greenDAO. Properties fixes each
 * field's ordinal and column name, and every method here relies on that order: ordinal n is
 * statement parameter n+1 on write and cursor column offset+n on read. createTable and dropTable
 * manage the schema, bindValues fills insert and update statements, and the two readEntity forms
 * turn a row back into an object. dbId in the _id column is the row key that SQLite assigns on
 * insert, while Id holds the server's book id in an ordinary column.
 */
package com.dordenix.network.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMIC_INFO".
*/
public class ComicInfoDao extends AbstractDao<ComicInfo, Long> {

    public static final String TABLENAME = "COMIC_INFO";

    /**
     * Properties of entity ComicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The only key property. Queries by key use dbId, never the Id at ordinal 1.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Id = new Property(1, long.class, "Id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property Source_cover = new Property(4, String.class, "source_cover", false, "SOURCE_COVER");
        public final static Property Provider = new Property(5, long.class, "provider", false, "PROVIDER");
        public final static Property Authors = new Property(6, String.class, "authors", false, "AUTHORS");
        public final static Property Tags = new Property(7, String.class, "tags", false, "TAGS");
        public final static Property S_update_time = new Property(8, long.class, "s_update_time", false, "S_UPDATE_TIME");
        /**
         * A Long, so its column allows NULL. relation_id and is_read are primitives, so their
         * columns are NOT NULL and an unset value is stored as 0.
         */
        public final static Property Source_id = new Property(9, Long.class, "source_id", false, "SOURCE_ID");
        public final static Property Relation_id = new Property(10, long.class, "relation_id", false, "RELATION_ID");
        public final static Property Is_read = new Property(11, int.class, "is_read", false, "IS_READ");
    }

    public ComicInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the chapter DAO, this one does not keep the session for its entities.
     */
    public ComicInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for String and Long fields allow NULL, while columns for primitive fields are
        // NOT NULL. AUTOINCREMENT stops SQLite from handing out a deleted row's id again.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"TITLE\" TEXT," + // 2: title
                "\"COVER\" TEXT," + // 3: cover
                "\"SOURCE_COVER\" TEXT," + // 4: source_cover
                "\"PROVIDER\" INTEGER NOT NULL ," + // 5: provider
                "\"AUTHORS\" TEXT," + // 6: authors
                "\"TAGS\" TEXT," + // 7: tags
                "\"S_UPDATE_TIME\" INTEGER NOT NULL ," + // 8: s_update_time
                "\"SOURCE_ID\" INTEGER," + // 9: source_id
                "\"RELATION_ID\" INTEGER NOT NULL ," + // 10: relation_id
                "\"IS_READ\" INTEGER NOT NULL );"); // 11: is_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicInfo entity) {
        // Clears earlier bindings, so each null field skipped below reaches the database as NULL
        // and not as a stale value.
        stmt.clearBindings();
 
        // A null dbId leaves _id unbound, and SQLite then picks the row id on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
 
        String source_cover = entity.getSource_cover();
        if (source_cover != null) {
            stmt.bindString(5, source_cover);
        }
        stmt.bindLong(6, entity.getProvider());
 
        String authors = entity.getAuthors();
        if (authors != null) {
            stmt.bindString(7, authors);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(8, tags);
        }
        stmt.bindLong(9, entity.getS_update_time());
 
        Long source_id = entity.getSource_id();
        if (source_id != null) {
            stmt.bindLong(10, source_id);
        }
        stmt.bindLong(11, entity.getRelation_id());
        stmt.bindLong(12, entity.getIs_read());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicInfo entity) {
        // Performs the same binding for the platform statement type. Keep it in step with the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
 
        String source_cover = entity.getSource_cover();
        if (source_cover != null) {
            stmt.bindString(5, source_cover);
        }
        stmt.bindLong(6, entity.getProvider());
 
        String authors = entity.getAuthors();
        if (authors != null) {
            stmt.bindString(7, authors);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(8, tags);
        }
        stmt.bindLong(9, entity.getS_update_time());
 
        Long source_id = entity.getSource_id();
        if (source_id != null) {
            stmt.bindLong(10, source_id);
        }
        stmt.bindLong(11, entity.getRelation_id());
        stmt.bindLong(12, entity.getIs_read());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComicInfo readEntity(Cursor cursor, int offset) {
        // The arguments must follow the ComicInfo constructor's parameter order. Nullable columns
        // go through isNull so they come back as null and not as 0 or an empty value.
        ComicInfo entity = new ComicInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source_cover
            cursor.getLong(offset + 5), // provider
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authors
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tags
            cursor.getLong(offset + 8), // s_update_time
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // source_id
            cursor.getLong(offset + 10), // relation_id
            cursor.getInt(offset + 11) // is_read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicInfo entity, int offset) {
        // Overwrites every field of an existing object, using the same mapping as the constructor
        // form.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource_cover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvider(cursor.getLong(offset + 5));
        entity.setAuthors(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTags(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setS_update_time(cursor.getLong(offset + 8));
        entity.setSource_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRelation_id(cursor.getLong(offset + 10));
        entity.setIs_read(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ComicInfo entity, long rowId) {
        // Stores the assigned row id back into dbId, so the object can later be updated or deleted
        // by key.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComicInfo entity) {
        // A null entity gives a null key here.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicInfo entity) {
        // An entity whose dbId is null counts as not yet stored.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on existing rows.
        return true;
    }
    
}
