/*
 * Creates, drops and opens the greenDAO database that holds nine entity tables at schema version
 * 10. createAllTables, dropAllTables and the constructor each name the same DAO classes in the
 * same order, and sessions are built from the DAOs the constructor registers. OpenHelper creates
 * the tables when the database is first made. DevOpenHelper answers any version change by dropping
 * and recreating every table, which loses the stored rows. newDevSession chains these steps:
 * helper, writable database, DaoMaster, then session.
 */
package com.dordenix.network.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dordenix.network.entity.draft.DraftEntityDao;
import com.dordenix.network.entity.draft.MentionDraftEntityDao;
import com.dordenix.network.entity.draft.RichLayoutEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 10): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes onUpgrade run on existing databases, and under DevOpenHelper that
     * wipes every table.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates the DAO tables in the given database */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChapterInfoDao.createTable(db, ifNotExists);
        ComicInfoDao.createTable(db, ifNotExists);
        ComicReadHistoryInfoDao.createTable(db, ifNotExists);
        DraftEntityDao.createTable(db, ifNotExists);
        MentionDraftEntityDao.createTable(db, ifNotExists);
        RichLayoutEntityDao.createTable(db, ifNotExists);
        MissionDao.createTable(db, ifNotExists);
        OrderEntityDao.createTable(db, ifNotExists);
        PicInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database tables */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChapterInfoDao.dropTable(db, ifExists);
        ComicInfoDao.dropTable(db, ifExists);
        ComicReadHistoryInfoDao.dropTable(db, ifExists);
        DraftEntityDao.dropTable(db, ifExists);
        MentionDraftEntityDao.dropTable(db, ifExists);
        RichLayoutEntityDao.dropTable(db, ifExists);
        MissionDao.dropTable(db, ifExists);
        OrderEntityDao.dropTable(db, ifExists);
        PicInfoDao.dropTable(db, ifExists);
    }

    /** Opens the database through a {@link DevOpenHelper} and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and that is when onCreate or onUpgrade runs.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a newly created database file. Subclasses decide what happens on upgrade.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates the tables right after the drop. Without this step the upgraded database
            // would have no tables.
            onCreate(db);
        }
    }

    /**
     * Wraps the raw SQLiteDatabase in StandardDatabase, so both constructors register DAOs through
     * the same path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChapterInfoDao.class);
        registerDaoClass(ComicInfoDao.class);
        registerDaoClass(ComicReadHistoryInfoDao.class);
        registerDaoClass(DraftEntityDao.class);
        registerDaoClass(MentionDraftEntityDao.class);
        registerDaoClass(RichLayoutEntityDao.class);
        registerDaoClass(MissionDao.class);
        registerDaoClass(OrderEntityDao.class);
        registerDaoClass(PicInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one object per loaded entity key within the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
