/*
 * Maps ComicReadHistoryInfo to the COMIC_READ_HISTORY_INFO table for greenDAO's AbstractDao, keyed
 * by the entity's Long dbId. createTable and dropTable shape the schema. bindValues writes an
 * entity into an insert or update statement, and readKey and readEntity turn a cursor row back
 * into one. updateKeyAfterInsert copies the new row id into the entity. All of these, and the
 * Properties ordinals, share one column order (_id first, UPDATE_TIME seventh), so a change to one
 * must be made in all.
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
 * DAO for table "COMIC_READ_HISTORY_INFO".
*/
public class ComicReadHistoryInfoDao extends AbstractDao<ComicReadHistoryInfo, Long> {

    public static final String TABLENAME = "COMIC_READ_HISTORY_INFO";

    /**
     * Properties of entity ComicReadHistoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each ordinal is the column's position in a cursor row, counted from the read offset, and
         * one less than its 1-based bind index. The true flag marks _id as the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Book_id = new Property(1, long.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter_id = new Property(2, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property ComicName = new Property(3, String.class, "comicName", false, "COMIC_NAME");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Dir = new Property(5, String.class, "dir", false, "DIR");
        public final static Property Update_time = new Property(6, long.class, "update_time", false, "UPDATE_TIME");
    }

    public ComicReadHistoryInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ComicReadHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it, a second
        // call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_READ_HISTORY_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: book_id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapter_id
                "\"COMIC_NAME\" TEXT," + // 3: comicName
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"DIR\" TEXT," + // 5: dir
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 6: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_READ_HISTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicReadHistoryInfo entity) {
        // The statement is reused, and a null field skips its bind. Without clearing first, the
        // previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // When dbId is null, _id is left NULL, so the AUTOINCREMENT primary key takes the next id
        // on insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // Bind indexes are 1-based, one more than the Properties ordinal. For example, book_id has
        // ordinal 1 and bind index 2.
        stmt.bindLong(2, entity.getBook_id());
        stmt.bindLong(3, entity.getChapter_id());
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(4, comicName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(6, dir);
        }
        stmt.bindLong(7, entity.getUpdate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicReadHistoryInfo entity) {
        // Same binding as the DatabaseStatement overload, here for the platform SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getBook_id());
        stmt.bindLong(3, entity.getChapter_id());
 
        String comicName = entity.getComicName();
        if (comicName != null) {
            stmt.bindString(4, comicName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(6, dir);
        }
        stmt.bindLong(7, entity.getUpdate_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity sit anywhere in a wider joined row; column offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComicReadHistoryInfo readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly, while the nullable ones turn SQL NULL into Java
        // null. For example, with offset 3, UPDATE_TIME is read from column 9.
        ComicReadHistoryInfo entity = new ComicReadHistoryInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // book_id
            cursor.getLong(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comicName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dir
            cursor.getLong(offset + 6) // update_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicReadHistoryInfo entity, int offset) {
        // Refills an existing instance in the same column order instead of allocating a new one.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.getLong(offset + 1));
        entity.setChapter_id(cursor.getLong(offset + 2));
        entity.setComicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDir(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_time(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ComicReadHistoryInfo entity, long rowId) {
        // Writes the row id SQLite returned back into the entity, so hasKey becomes true and later
        // saves update this row instead of inserting another.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComicReadHistoryInfo entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicReadHistoryInfo entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on this entity type.
        return true;
    }
    
}
