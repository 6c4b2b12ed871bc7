/*
 * Maps DraftEntity objects to the DRAFT_ENTITY table through greenDAO's AbstractDao, with a Long
 * key. createTable and dropTable issue the DDL. The bindValues pair writes the key, title and
 * category_id into statement positions 1 to 3, and the readEntity pair reads them back from
 * columns offset+0 to offset+2. After an insert, updateKeyAfterInsert puts the new row id into the
 * entity's id, which getKey and hasKey then report.
 */
package com.dordenix.network.entity.draft;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordenix.network.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRAFT_ENTITY".
*/
public class DraftEntityDao extends AbstractDao<DraftEntity, Long> {

    public static final String TABLENAME = "DRAFT_ENTITY";

    /**
     * Properties of entity DraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the cursor offsets in readEntity and are one less than the bind
         * positions in bindValues; a new column has to be added to all of them in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Category_id = new Property(2, long.class, "category_id", false, "CATEGORY_ID");
    }

    public DraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on an existing DRAFT_ENTITY table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CATEGORY_ID\" INTEGER NOT NULL );"); // 2: category_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftEntity entity) {
        // Clears values left from the previous entity, so a null title is stored as NULL rather
        // than as the last bound title.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, and SQLite then assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // category_id is always bound because its column is NOT NULL; an entity that never had it
        // set stores 0.
        stmt.bindLong(3, entity.getCategory_id());
    }

    /**
     * Has to keep the same positions and null check as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getCategory_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DraftEntity readEntity(Cursor cursor, int offset) {
        // Only id and title can be NULL, so only those two columns are checked with isNull.
        DraftEntity entity = new DraftEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getLong(offset + 2) // category_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DraftEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_id(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DraftEntity entity, long rowId) {
        // Copies the inserted row id into the entity; for example, rowId 7 makes getId return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DraftEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DraftEntity entity) {
        // Reads entity directly, so a null argument is not allowed here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
