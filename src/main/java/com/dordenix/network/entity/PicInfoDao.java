/*
 * Maps PicInfo objects to the PIC_INFO table through greenDAO's AbstractDao, with dbId as the Long
 * key. createTable and dropTable issue the table's DDL. The bindValues pair writes an entity's
 * fields into statement positions 1 to 15, and the readEntity pair reads them back from cursor
 * columns offset+0 to offset+14, following the same column order as Properties. After an insert,
 * updateKeyAfterInsert writes the new row id into dbId, which getKey and hasKey then report.
 * _queryChapterInfo_PicInfos builds a cached query once and reuses it to list the rows with a
 * given CHAPTER_ID.
 */
package com.dordenix.network.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PIC_INFO".
*/
public class PicInfoDao extends AbstractDao<PicInfo, Long> {

    /**
     * Has to match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "PIC_INFO";

    /**
     * Properties of entity PicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each ordinal 0 to 14 equals the cursor offset used in readEntity and is one less than
         * the bind position used in bindValues. A new column has to be added to all four places in
         * the same order. DbId is the only property flagged as primary key, and it maps to the
         * "_id" column.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Order = new Property(1, int.class, "order", false, "ORDER");
        public final static Property Width = new Property(2, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(3, int.class, "height", false, "HEIGHT");
        public final static Property Provider = new Property(4, int.class, "provider", false, "PROVIDER");
        public final static Property Img_url = new Property(5, String.class, "img_url", false, "IMG_URL");
        public final static Property Img_path = new Property(6, String.class, "img_path", false, "IMG_PATH");
        public final static Property Page_url = new Property(7, String.class, "page_url", false, "PAGE_URL");
        /**
         * IsUpload is boxed, so it can be null. It is stored in an INTEGER column as 1 or 0, or as
         * NULL when unset.
         */
        public final static Property IsUpload = new Property(8, Boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Id = new Property(9, long.class, "Id", false, "ID");
        public final static Property Chapter_id = new Property(10, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Book_id = new Property(11, long.class, "book_id", false, "BOOK_ID");
        public final static Property ChapterName = new Property(12, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * SourceId is a boxed Long, so its column allows NULL, unlike ID, CHAPTER_ID and BOOK_ID,
         * which are backed by primitives.
         */
        public final static Property SourceId = new Property(13, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property LocalState = new Property(14, int.class, "localState", false, "LOCAL_STATE");
    }

    /**
     * Built lazily on the first call to _queryChapterInfo_PicInfos and then reused for every
     * chapter id, with only the parameter changed.
     */
    private Query<PicInfo> chapterInfo_PicInfosQuery;

    public PicInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors just pass their arguments to AbstractDao; this one also links the DAO to a
     * DaoSession.
     */
    public PicInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "PIC_INFO", so
        // running it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL; those backed by String, Boolean or Long
        // are left nullable, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ORDER\" INTEGER NOT NULL ," + // 1: order
                "\"WIDTH\" INTEGER NOT NULL ," + // 2: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 3: height
                "\"PROVIDER\" INTEGER NOT NULL ," + // 4: provider
                "\"IMG_URL\" TEXT," + // 5: img_url
                "\"IMG_PATH\" TEXT," + // 6: img_path
                "\"PAGE_URL\" TEXT," + // 7: page_url
                "\"IS_UPLOAD\" INTEGER," + // 8: isUpload
                "\"ID\" INTEGER NOT NULL ," + // 9: Id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 10: chapter_id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 11: book_id
                "\"CHAPTER_NAME\" TEXT," + // 12: chapterName
                "\"SOURCE_ID\" INTEGER," + // 13: sourceId
                "\"LOCAL_STATE\" INTEGER NOT NULL );"); // 14: localState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is plain DROP TABLE "PIC_INFO", which fails if the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicInfo entity) {
        // The statement is reused from one entity to the next, and null fields skip their bind.
        // Without clearing, a slot skipped for this entity would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId leaves position 1 as NULL, so SQLite picks a fresh row id on insert through
        // AUTOINCREMENT.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getOrder());
        stmt.bindLong(3, entity.getWidth());
        stmt.bindLong(4, entity.getHeight());
        stmt.bindLong(5, entity.getProvider());
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(6, img_url);
        }
 
        String img_path = entity.getImg_path();
        if (img_path != null) {
            stmt.bindString(7, img_path);
        }
 
        String page_url = entity.getPage_url();
        if (page_url != null) {
            stmt.bindString(8, page_url);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            // true is stored as 1 and false as 0; a null Boolean is left unbound and so becomes
            // NULL.
            stmt.bindLong(9, isUpload ? 1L: 0L);
        }
        stmt.bindLong(10, entity.getId());
        stmt.bindLong(11, entity.getChapter_id());
        stmt.bindLong(12, entity.getBook_id());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(13, chapterName);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(14, sourceId);
        }
        stmt.bindLong(15, entity.getLocalState());
    }

    /**
     * Same binding for Android's SQLiteStatement. Its positions and null checks have to stay
     * identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PicInfo entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getOrder());
        stmt.bindLong(3, entity.getWidth());
        stmt.bindLong(4, entity.getHeight());
        stmt.bindLong(5, entity.getProvider());
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(6, img_url);
        }
 
        String img_path = entity.getImg_path();
        if (img_path != null) {
            stmt.bindString(7, img_path);
        }
 
        String page_url = entity.getPage_url();
        if (page_url != null) {
            stmt.bindString(8, page_url);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(9, isUpload ? 1L: 0L);
        }
        stmt.bindLong(10, entity.getId());
        stmt.bindLong(11, entity.getChapter_id());
        stmt.bindLong(12, entity.getBook_id());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(13, chapterName);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(14, sourceId);
        }
        stmt.bindLong(15, entity.getLocalState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. The key is in the
        // first column, and null is returned when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PicInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so that a NULL stays null in the entity.
        // The NOT NULL columns are read directly with getInt or getLong.
        PicInfo entity = new PicInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getInt(offset + 1), // order
            cursor.getInt(offset + 2), // width
            cursor.getInt(offset + 3), // height
            cursor.getInt(offset + 4), // provider
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // img_path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // page_url
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isUpload
            cursor.getLong(offset + 9), // Id
            cursor.getLong(offset + 10), // chapter_id
            cursor.getLong(offset + 11), // book_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // chapterName
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // sourceId
            cursor.getInt(offset + 14) // localState
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PicInfo entity, int offset) {
        // Overwrites every field of an existing instance, dbId included, so the object matches the
        // row it was read from.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setWidth(cursor.getInt(offset + 2));
        entity.setHeight(cursor.getInt(offset + 3));
        entity.setProvider(cursor.getInt(offset + 4));
        entity.setImg_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg_path(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPage_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setId(cursor.getLong(offset + 9));
        entity.setChapter_id(cursor.getLong(offset + 10));
        entity.setBook_id(cursor.getLong(offset + 11));
        entity.setChapterName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSourceId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setLocalState(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PicInfo entity, long rowId) {
        // Writes the new row id back into the entity so that later updates or deletes find its
        // key. For example, the first insert into an empty table returns rowId 1, and dbId becomes
        // 1.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PicInfo entity) {
        // Null-safe; returns null both for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PicInfo entity) {
        // Reads entity directly, so the argument must not be null.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
    /** Internal query to resolve the "picInfos" to-many relationship of ChapterInfo. */
    public List<PicInfo> _queryChapterInfo_PicInfos(long chapter_id) {
        // The lock only covers building the query, so two threads calling at the same time cannot
        // both build it and overwrite the field.
        synchronized (this) {
            if (chapterInfo_PicInfosQuery == null) {
                QueryBuilder<PicInfo> queryBuilder = queryBuilder();
                // eq(null) registers a placeholder condition at parameter index 0. Each call fills
                // in its own value with setParameter(0, ...).
                queryBuilder.where(Properties.Chapter_id.eq(null));
                chapterInfo_PicInfosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance tied to the calling thread, so setting the
        // parameter here does not change a query running on another thread.
        Query<PicInfo> query = chapterInfo_PicInfosQuery.forCurrentThread();
        query.setParameter(0, chapter_id);
        // Returns every row whose CHAPTER_ID equals chapter_id, or an empty list when none match.
        // No ordering clause is added, so the rows come back in whatever order SQLite returns
        // them.
        return query.list();
    }

}
