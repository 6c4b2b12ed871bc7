/*
 * Maps ChapterInfo objects to the CHAPTER_INFO SQLite table through greenDAO. Properties give each
 * field a column index and name, and createTable and dropTable manage the schema. bindValues
 * writes an entity's fields into an insert or update statement, and readEntity builds or refills
 * an entity from a cursor row. All of these share one column order: property ordinal n is
 * statement parameter n+1 and cursor column offset+n, so a field added or moved must be changed in
 * every one of them. The row key is dbId in the _id column, assigned by SQLite on insert, and Id
 * is an ordinary column.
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
 * DAO for table "CHAPTER_INFO".
*/
public class ChapterInfoDao extends AbstractDao<ChapterInfo, Long> {

    public static final String TABLENAME = "CHAPTER_INFO";

    /**
     * Properties of entity ChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property. Its column is _id, so lookups by key use
         * dbId and not the Id property at ordinal 12.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property IsUpload = new Property(1, Boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Update_time = new Property(3, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
        public final static Property S_update_time = new Property(5, long.class, "s_update_time", false, "S_UPDATE_TIME");
        public final static Property Book_id = new Property(6, long.class, "book_id", false, "BOOK_ID");
        /**
         * ORDER is an SQL keyword, so any raw SQL must keep this column name quoted, as
         * createTable does.
         */
        public final static Property Order = new Property(7, Double.class, "order", false, "ORDER");
        public final static Property Last_chapter_id = new Property(8, long.class, "last_chapter_id", false, "LAST_CHAPTER_ID");
        public final static Property Next_chapter_id = new Property(9, long.class, "next_chapter_id", false, "NEXT_CHAPTER_ID");
        public final static Property Provider = new Property(10, long.class, "provider", false, "PROVIDER");
        public final static Property LocalState = new Property(11, int.class, "localState", false, "LOCAL_STATE");
        /**
         * A plain NOT NULL column with no unique constraint, so several rows may share the same
         * Id.
         */
        public final static Property Id = new Property(12, long.class, "Id", false, "ID");
        public final static Property Pic_count = new Property(13, int.class, "pic_count", false, "PIC_COUNT");
        public final static Property SourceId = new Property(14, Long.class, "sourceId", false, "SOURCE_ID");
    }

    /**
     * Kept only for attachEntity. It stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public ChapterInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for wrapper-typed fields (Long, Boolean, String, Double) accept NULL, while
        // columns for primitive fields are NOT NULL. With AUTOINCREMENT, SQLite does not reuse the
        // row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"IS_UPLOAD\" INTEGER," + // 1: isUpload
                "\"CHAPTER_NAME\" TEXT," + // 2: chapter_name
                "\"UPDATE_TIME\" TEXT," + // 3: update_time
                "\"CREATE_TIME\" TEXT," + // 4: create_time
                "\"S_UPDATE_TIME\" INTEGER NOT NULL ," + // 5: s_update_time
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 6: book_id
                "\"ORDER\" REAL," + // 7: order
                "\"LAST_CHAPTER_ID\" INTEGER NOT NULL ," + // 8: last_chapter_id
                "\"NEXT_CHAPTER_ID\" INTEGER NOT NULL ," + // 9: next_chapter_id
                "\"PROVIDER\" INTEGER NOT NULL ," + // 10: provider
                "\"LOCAL_STATE\" INTEGER NOT NULL ," + // 11: localState
                "\"ID\" INTEGER NOT NULL ," + // 12: Id
                "\"PIC_COUNT\" INTEGER NOT NULL ," + // 13: pic_count
                "\"SOURCE_ID\" INTEGER);"); // 14: sourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterInfo entity) {
        // The statement may be reused. Clearing it first means a field skipped below because it is
        // null is sent as SQL NULL and not as the value left over from the previous entity.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, so each one is the property ordinal plus one. A null dbId
        // leaves _id as NULL, and SQLite then assigns a new row id on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            // The Boolean is stored as the integer 1 or 0. readEntity reads any nonzero value as
            // true.
            stmt.bindLong(2, isUpload ? 1L: 0L);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
        // Primitive fields cannot be null, so they are bound unconditionally. This matches their
        // NOT NULL columns.
        stmt.bindLong(6, entity.getS_update_time());
        stmt.bindLong(7, entity.getBook_id());
 
        Double order = entity.getOrder();
        if (order != null) {
            stmt.bindDouble(8, order);
        }
        stmt.bindLong(9, entity.getLast_chapter_id());
        stmt.bindLong(10, entity.getNext_chapter_id());
        stmt.bindLong(11, entity.getProvider());
        stmt.bindLong(12, entity.getLocalState());
        stmt.bindLong(13, entity.getId());
        stmt.bindLong(14, entity.getPic_count());
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(15, sourceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterInfo entity) {
        // Performs the same binding for the platform statement type. It must stay identical to the
        // DatabaseStatement version above.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(2, isUpload ? 1L: 0L);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(4, update_time);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
        stmt.bindLong(6, entity.getS_update_time());
        stmt.bindLong(7, entity.getBook_id());
 
        Double order = entity.getOrder();
        if (order != null) {
            stmt.bindDouble(8, order);
        }
        stmt.bindLong(9, entity.getLast_chapter_id());
        stmt.bindLong(10, entity.getNext_chapter_id());
        stmt.bindLong(11, entity.getProvider());
        stmt.bindLong(12, entity.getLocalState());
        stmt.bindLong(13, entity.getId());
        stmt.bindLong(14, entity.getPic_count());
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(15, sourceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this row's columns begin after other columns, for example in a joined
        // query. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterInfo readEntity(Cursor cursor, int offset) {
        // The arguments must follow the ChapterInfo constructor's parameter order. Columns
        // declared NOT NULL are read without an isNull check.
        ChapterInfo entity = new ChapterInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isUpload
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // update_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // create_time
            cursor.getLong(offset + 5), // s_update_time
            cursor.getLong(offset + 6), // book_id
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // order
            cursor.getLong(offset + 8), // last_chapter_id
            cursor.getLong(offset + 9), // next_chapter_id
            cursor.getLong(offset + 10), // provider
            cursor.getInt(offset + 11), // localState
            cursor.getLong(offset + 12), // Id
            cursor.getInt(offset + 13), // pic_count
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // sourceId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterInfo entity, int offset) {
        // Refills an existing object in place, using the same column-to-field mapping as the
        // constructor form above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setChapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setS_update_time(cursor.getLong(offset + 5));
        entity.setBook_id(cursor.getLong(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setLast_chapter_id(cursor.getLong(offset + 8));
        entity.setNext_chapter_id(cursor.getLong(offset + 9));
        entity.setProvider(cursor.getLong(offset + 10));
        entity.setLocalState(cursor.getInt(offset + 11));
        entity.setId(cursor.getLong(offset + 12));
        entity.setPic_count(cursor.getInt(offset + 13));
        entity.setSourceId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChapterInfo entity, long rowId) {
        // Writes the new row id into dbId, so a later update or delete of this object finds its
        // row.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterInfo entity) {
        // A null entity gives a null key here.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterInfo entity) {
        // An entity with a null dbId counts as not yet stored.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite rows that already exist.
        return true;
    }
    
    @Override
    protected final void attachEntity(ChapterInfo entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session. With the one-argument constructor, that session is
        // null.
        entity.__setDaoSession(daoSession);
    }

}
