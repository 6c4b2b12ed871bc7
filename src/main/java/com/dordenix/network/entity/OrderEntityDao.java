/*
 * Maps OrderEntity objects to rows of the ORDER_ENTITY SQLite table for greenDAO's AbstractDao,
 * which calls the overrides here when inserting, updating, loading and keying entities. One column
 * order runs through the whole file: Properties ordinal n is column n in the CREATE statement,
 * bind position n + 1 in bindValues, and cursor column offset + n in readKey and readEntity.
 * Nullable columns (dbId and the String fields) are written only when non-null and read back
 * through isNull checks, while the primitive fields map to NOT NULL INTEGER columns. The primary
 * key lives in dbId, which is filled from the SQLite row id after an insert.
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
 * DAO for table "ORDER_ENTITY".
*/
public class OrderEntityDao extends AbstractDao<OrderEntity, Long> {

    /**
     * The SQL in createTable and dropTable spells this table name out again in quotes, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "ORDER_ENTITY";

    /**
     * Properties of entity OrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each ordinal is the column position used by bindValues (plus one) and by readEntity (as
         * an offset), so reordering or inserting a property means changing all three; only DbId is
         * flagged as the primary key, and it maps to the "_id" column.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Order_sn = new Property(1, String.class, "order_sn", false, "ORDER_SN");
        public final static Property User_id = new Property(2, long.class, "user_id", false, "USER_ID");
        public final static Property Create_time = new Property(3, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(4, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Order_status = new Property(5, int.class, "order_status", false, "ORDER_STATUS");
        public final static Property Pay_status = new Property(6, int.class, "pay_status", false, "PAY_STATUS");
        public final static Property Consume_response = new Property(7, int.class, "consume_response", false, "CONSUME_RESPONSE");
        public final static Property Purchase_response = new Property(8, int.class, "purchase_response", false, "PURCHASE_RESPONSE");
        public final static Property Put_response = new Property(9, int.class, "put_response", false, "PUT_RESPONSE");
        public final static Property Goods_id = new Property(10, long.class, "goods_id", false, "GOODS_ID");
        public final static Property Id = new Property(11, long.class, "Id", false, "ID");
        public final static Property Purchase_token = new Property(12, String.class, "purchase_token", false, "PURCHASE_TOKEN");
        /**
         * The column name has two underscores, PURCHASE__ID, matching the spelling in createTable;
         * queries should go through this constant rather than retyping the name.
         */
        public final static Property Purchase_Id = new Property(13, String.class, "purchase_Id", false, "PURCHASE__ID");
        public final static Property Package_name = new Property(14, String.class, "package_name", false, "PACKAGE_NAME");
        public final static Property Put_response_msg = new Property(15, String.class, "put_response_msg", false, "PUT_RESPONSE_MSG");
    }

    public OrderEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also receives the DaoSession this DAO belongs to; the one-argument form passes
     * only the config to AbstractDao.
     */
    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing when the table is already there; with false, creating over an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, inserting NULL there lets SQLite
        // assign a new row id that is not reused; TEXT columns accept NULL, while every column
        // backed by a primitive field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ORDER_SN\" TEXT," + // 1: order_sn
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: create_time
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: update_time
                "\"ORDER_STATUS\" INTEGER NOT NULL ," + // 5: order_status
                "\"PAY_STATUS\" INTEGER NOT NULL ," + // 6: pay_status
                "\"CONSUME_RESPONSE\" INTEGER NOT NULL ," + // 7: consume_response
                "\"PURCHASE_RESPONSE\" INTEGER NOT NULL ," + // 8: purchase_response
                "\"PUT_RESPONSE\" INTEGER NOT NULL ," + // 9: put_response
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 10: goods_id
                "\"ID\" INTEGER NOT NULL ," + // 11: Id
                "\"PURCHASE_TOKEN\" TEXT," + // 12: purchase_token
                "\"PURCHASE__ID\" TEXT," + // 13: purchase_Id
                "\"PACKAGE_NAME\" TEXT," + // 14: package_name
                "\"PUT_RESPONSE_MSG\" TEXT);"); // 15: put_response_msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is absent; with true that case does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        // Clearing first matters because a statement can be reused across entities: a slot skipped
        // below for a null value would otherwise keep the previous entity's value instead of
        // binding NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            // Left unbound when dbId is null, so the row is inserted with NULL in "_id", SQLite
            // picks the key, and updateKeyAfterInsert copies it back into the entity.
            stmt.bindLong(1, dbId);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }
        // Bind positions are 1-based, one above the Properties ordinal: user_id has ordinal 2 and
        // goes to position 3. The int getters below are widened to long for bindLong.
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getCreate_time());
        stmt.bindLong(5, entity.getUpdate_time());
        stmt.bindLong(6, entity.getOrder_status());
        stmt.bindLong(7, entity.getPay_status());
        stmt.bindLong(8, entity.getConsume_response());
        stmt.bindLong(9, entity.getPurchase_response());
        stmt.bindLong(10, entity.getPut_response());
        stmt.bindLong(11, entity.getGoods_id());
        // getId() fills position 12, the ID column, which is separate from the "_id" primary key
        // bound at position 1.
        stmt.bindLong(12, entity.getId());
 
        String purchase_token = entity.getPurchase_token();
        if (purchase_token != null) {
            stmt.bindString(13, purchase_token);
        }
 
        String purchase_Id = entity.getPurchase_Id();
        if (purchase_Id != null) {
            stmt.bindString(14, purchase_Id);
        }
 
        String package_name = entity.getPackage_name();
        if (package_name != null) {
            stmt.bindString(15, package_name);
        }
 
        String put_response_msg = entity.getPut_response_msg();
        if (put_response_msg != null) {
            stmt.bindString(16, put_response_msg);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
     * bodies must keep the same positions and null handling or rows will differ depending on which
     * statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String order_sn = entity.getOrder_sn();
        if (order_sn != null) {
            stmt.bindString(2, order_sn);
        }
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getCreate_time());
        stmt.bindLong(5, entity.getUpdate_time());
        stmt.bindLong(6, entity.getOrder_status());
        stmt.bindLong(7, entity.getPay_status());
        stmt.bindLong(8, entity.getConsume_response());
        stmt.bindLong(9, entity.getPurchase_response());
        stmt.bindLong(10, entity.getPut_response());
        stmt.bindLong(11, entity.getGoods_id());
        stmt.bindLong(12, entity.getId());
 
        String purchase_token = entity.getPurchase_token();
        if (purchase_token != null) {
            stmt.bindString(13, purchase_token);
        }
 
        String purchase_Id = entity.getPurchase_Id();
        if (purchase_Id != null) {
            stmt.bindString(14, purchase_Id);
        }
 
        String package_name = entity.getPackage_name();
        if (package_name != null) {
            stmt.bindString(15, package_name);
        }
 
        String put_response_msg = entity.getPut_response_msg();
        if (put_response_msg != null) {
            stmt.bindString(16, put_response_msg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is "_id"; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        // The offset parameter is the index of this entity's first column in the cursor row, so
        // the mapping still works when these columns do not come first in the result. Arguments
        // follow OrderEntity's constructor order, which equals the column order; primitive columns
        // are read without isNull checks because the schema declares them NOT NULL.
        OrderEntity entity = new OrderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // order_sn
            cursor.getLong(offset + 2), // user_id
            cursor.getLong(offset + 3), // create_time
            cursor.getLong(offset + 4), // update_time
            cursor.getInt(offset + 5), // order_status
            cursor.getInt(offset + 6), // pay_status
            cursor.getInt(offset + 7), // consume_response
            cursor.getInt(offset + 8), // purchase_response
            cursor.getInt(offset + 9), // put_response
            cursor.getLong(offset + 10), // goods_id
            cursor.getLong(offset + 11), // Id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // purchase_token
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // purchase_Id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // package_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // put_response_msg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        // Fills an existing instance in place instead of allocating a new one, using the same
        // offsets and null handling as the constructing overload above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getLong(offset + 2));
        entity.setCreate_time(cursor.getLong(offset + 3));
        entity.setUpdate_time(cursor.getLong(offset + 4));
        entity.setOrder_status(cursor.getInt(offset + 5));
        entity.setPay_status(cursor.getInt(offset + 6));
        entity.setConsume_response(cursor.getInt(offset + 7));
        entity.setPurchase_response(cursor.getInt(offset + 8));
        entity.setPut_response(cursor.getInt(offset + 9));
        entity.setGoods_id(cursor.getLong(offset + 10));
        entity.setId(cursor.getLong(offset + 11));
        entity.setPurchase_token(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPurchase_Id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPackage_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPut_response_msg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderEntity entity, long rowId) {
        // The rowId parameter is the id SQLite assigned on insert; storing it in dbId makes hasKey
        // return true afterwards, and the same value is returned as the key.
        entity.setDbId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderEntity entity) {
        // Unlike getKey this reads entity directly, so the argument must be non-null; a null dbId
        // means the entity has no row key yet.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
