/*
 * Maps RichLayoutEntity objects to the RICH_LAYOUT_ENTITY table through greenDAO's AbstractDao,
 * with a Long key. createTable and dropTable issue the DDL. The bindValues pair writes the key,
 * draft_id, type and content into statement positions 1 to 4, and the readEntity pair reads them
 * from columns offset+0 to offset+3. After an insert, updateKeyAfterInsert stores the new row id
 * in the entity, which getKey and hasKey then report. Besides the key, content is the only
 * nullable column.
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
 * DAO for table "RICH_LAYOUT_ENTITY".
*/
public class RichLayoutEntityDao extends AbstractDao<RichLayoutEntity, Long> {

    public static final String TABLENAME = "RICH_LAYOUT_ENTITY";

    /**
     * Properties of entity RichLayoutEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets in readEntity and are one less than the bind
         * positions in bindValues; a new column has to be added to all of them in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Draft_id = new Property(1, long.class, "draft_id", false, "DRAFT_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }

    public RichLayoutEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RichLayoutEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on an existing table does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE takes any integer, since the table has no check on its range. CONTENT has no NOT
        // NULL constraint, so a block may have no content.
        db.execSQL("CREATE TABLE " + constraint + "\"RICH_LAYOUT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DRAFT_ID\" INTEGER NOT NULL ," + // 1: draft_id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RICH_LAYOUT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RichLayoutEntity entity) {
        // Clearing stops a null content or id from keeping the value bound for the previous
        // entity; each skipped slot becomes NULL instead.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns the next row id through
        // AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraft_id());
        // The int type is widened to a long for binding; draft_id and type are always bound
        // because their columns are NOT NULL.
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        // A null content is left unbound and stored as NULL.
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    /**
     * Must match the DatabaseStatement overload position for position, including the null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RichLayoutEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraft_id());
        stmt.bindLong(3, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RichLayoutEntity readEntity(Cursor cursor, int offset) {
        // Only the id and content columns are checked with isNull, since draft_id and type are NOT
        // NULL.
        RichLayoutEntity entity = new RichLayoutEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // draft_id
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RichLayoutEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDraft_id(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        // Keeps a NULL content as null instead of turning it into a string.
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RichLayoutEntity entity, long rowId) {
        // Writes the inserted row id back into the entity; for example, rowId 12 makes getId
        // return 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RichLayoutEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RichLayoutEntity entity) {
        // Reads entity directly, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows of this table in place.
        return true;
    }
    
}
