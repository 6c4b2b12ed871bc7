/*
 * Maps MentionDraftEntity objects to the MENTION_DRAFT_ENTITY table through greenDAO's
 * AbstractDao, with a Long key. The bindValues pair writes the key, draft_id and book_id into
 * positions 1 to 3, and the readEntity pair reads them from columns offset+0 to offset+2.
 * updateKeyAfterInsert stores the new row id in the entity, which is the value getKey and hasKey
 * then see.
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
 * DAO for table "MENTION_DRAFT_ENTITY".
*/
public class MentionDraftEntityDao extends AbstractDao<MentionDraftEntity, Long> {

    public static final String TABLENAME = "MENTION_DRAFT_ENTITY";

    /**
     * Properties of entity MentionDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 2 line up with the cursor offsets and with bind positions 1 to 3; all of
         * them have to change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Draft_id = new Property(1, long.class, "draft_id", false, "DRAFT_ID");
        public final static Property Book_id = new Property(2, long.class, "book_id", false, "BOOK_ID");
    }

    public MentionDraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MentionDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE statement gains IF NOT EXISTS and does nothing on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no unique constraint on DRAFT_ID and BOOK_ID, so the same book can be stored
        // more than once for one draft.
        db.execSQL("CREATE TABLE " + constraint + "\"MENTION_DRAFT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DRAFT_ID\" INTEGER NOT NULL ," + // 1: draft_id
                "\"BOOK_ID\" INTEGER NOT NULL );"); // 2: book_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENTION_DRAFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MentionDraftEntity entity) {
        // Clearing makes sure the key slot is NULL when this entity's id is null, rather than
        // holding the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both links are always bound because their columns are NOT NULL; unset values are stored
        // as 0.
        stmt.bindLong(2, entity.getDraft_id());
        stmt.bindLong(3, entity.getBook_id());
    }

    /**
     * Must keep the same bind positions as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MentionDraftEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDraft_id());
        stmt.bindLong(3, entity.getBook_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MentionDraftEntity readEntity(Cursor cursor, int offset) {
        // Only the key column can be NULL, so it is the only one checked with isNull before
        // reading.
        MentionDraftEntity entity = new MentionDraftEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // draft_id
            cursor.getLong(offset + 2) // book_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MentionDraftEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDraft_id(cursor.getLong(offset + 1));
        entity.setBook_id(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MentionDraftEntity entity, long rowId) {
        // Puts the inserted row id into the entity; for example, a rowId of 3 makes getId return
        // 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MentionDraftEntity entity) {
        // Returns null for a null entity or for one that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MentionDraftEntity entity) {
        // Reads entity directly, so the caller has to pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
