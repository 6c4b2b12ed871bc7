/*
 * Maps Mission to the thirteen-column MISSION table for greenDAO's AbstractDao, keyed by the
 * entity's Long id. createTable defines the schema. bindValues copies an entity into an insert or
 * update statement, and readKey and readEntity rebuild one from a cursor row. updateKeyAfterInsert
 * stores the assigned row id on the entity. Every method depends on the same column order, from
 * _id at 0 to SOURCE_ID at 12. Primitive fields become NOT NULL columns, while String, Boolean and
 * Long fields may be NULL.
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
 * DAO for table "MISSION".
*/
public class MissionDao extends AbstractDao<Mission, Long> {

    public static final String TABLENAME = "MISSION";

    /**
     * Properties of entity Mission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 12 are the cursor column positions readEntity uses, counted from its
         * offset; each bind index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ComicId = new Property(1, long.class, "comicId", false, "COMIC_ID");
        public final static Property ChapterId = new Property(2, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ComicName = new Property(3, String.class, "comicName", false, "COMIC_NAME");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Error = new Property(6, String.class, "error", false, "ERROR");
        public final static Property DirPath = new Property(7, String.class, "dirPath", false, "DIR_PATH");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property MaxCount = new Property(9, int.class, "maxCount", false, "MAX_COUNT");
        public final static Property CurrentCount = new Property(10, int.class, "currentCount", false, "CURRENT_COUNT");
        /**
         * These are boxed Boolean and Long, so unlike the primitive int and long properties these
         * two columns accept NULL.
         */
        public final static Property IsUpload = new Property(11, Boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property SourceId = new Property(12, Long.class, "sourceId", false, "SOURCE_ID");
    }

    public MissionDao(DaoConfig config) {
        super(config);
    }
    
    public MissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against an existing table does nothing; without it, the
        // CREATE fails on the second call.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Adding or moving a column here needs the same change in Properties, in both bindValues
        // overloads and in both readEntity methods, at the same index.
        db.execSQL("CREATE TABLE " + constraint + "\"MISSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 1: comicId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"COMIC_NAME\" TEXT," + // 3: comicName
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"COVER\" TEXT," + // 5: cover
                "\"ERROR\" TEXT," + // 6: error
                "\"DIR_PATH\" TEXT," + // 7: dirPath
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"MAX_COUNT\" INTEGER NOT NULL ," + // 9: maxCount
                "\"CURRENT_COUNT\" INTEGER NOT NULL ," + // 10: currentCount
                "\"IS_UPLOAD\" INTEGER," + // 11: isUpload
                "\"SOURCE_ID\" INTEGER);"); // 12: sourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Mission entity) {
        // The statement is reused between entities, and nullable fields skip their bind when null.
        // Clearing first makes those slots NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so the AUTOINCREMENT primary key assigns the next id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getComicId());
        stmt.bindLong(3, entity.getChapterId());
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(4, comicName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(7, error);
        }
 
        String dirPath = entity.getDirPath();
        if (dirPath != null) {
            stmt.bindString(8, dirPath);
        }
        // status, maxCount and currentCount are primitive ints widened to long for binding. They
        // need no null check and match the NOT NULL columns.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getMaxCount());
        stmt.bindLong(11, entity.getCurrentCount());
 
        Boolean isUpload = entity.getIsUpload();
        // The Boolean is stored in an INTEGER column: true binds 1, false binds 0, and null stays
        // unbound, giving NULL.
        if (isUpload != null) {
            stmt.bindLong(12, isUpload ? 1L: 0L);
        }
 
        Long sourceId = entity.getSourceId();
        // A null sourceId leaves column 13 NULL rather than storing 0.
        if (sourceId != null) {
            stmt.bindLong(13, sourceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Mission entity) {
        // Same binding as the DatabaseStatement overload, here for the platform SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getComicId());
        stmt.bindLong(3, entity.getChapterId());
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(4, comicName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(7, error);
        }
 
        String dirPath = entity.getDirPath();
        if (dirPath != null) {
            stmt.bindString(8, dirPath);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getMaxCount());
        stmt.bindLong(11, entity.getCurrentCount());
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(12, isUpload ? 1L: 0L);
        }
 
        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(13, sourceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; the offset lets the entity sit inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Mission readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, and NOT NULL ones are read directly. For
        // isUpload, NULL stays null, 0 reads as false, and any other value, such as 1, reads as
        // true through getShort(...) != 0.
        Mission entity = new Mission(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // comicId
            cursor.getLong(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comicName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // error
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dirPath
            cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // maxCount
            cursor.getInt(offset + 10), // currentCount
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isUpload
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // sourceId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Mission entity, int offset) {
        // Refills an existing instance in the same column order instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.getLong(offset + 1));
        entity.setChapterId(cursor.getLong(offset + 2));
        entity.setComicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setError(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDirPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setMaxCount(cursor.getInt(offset + 9));
        entity.setCurrentCount(cursor.getInt(offset + 10));
        // Same mapping as the constructing readEntity: NULL gives null, 0 gives false, and any
        // other value gives true.
        entity.setIsUpload(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setSourceId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Mission entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey turns true and later saves
        // update this row instead of inserting a duplicate.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Mission entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Mission entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on Mission.
        return true;
    }
    
}
