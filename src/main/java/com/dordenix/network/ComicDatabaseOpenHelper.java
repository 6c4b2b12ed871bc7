/*
 * Opens the comic database through greenDAO's DaoMaster.OpenHelper and handles schema upgrades by
 * delegating to MigrationHelper, which receives callbacks to create and drop DaoMaster's tables
 * along with the DAO classes whose tables it migrates.
 */
package com.dordenix.network;

import android.content.Context;

import com.dordenix.network.entity.ChapterInfoDao;
import com.dordenix.network.entity.ComicInfoDao;
import com.dordenix.network.entity.ComicReadHistoryInfoDao;
import com.dordenix.network.entity.DaoMaster;
import com.dordenix.network.entity.MissionDao;
import com.dordenix.network.entity.PicInfoDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class ComicDatabaseOpenHelper extends DaoMaster.OpenHelper {
    public ComicDatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // This runs on any version change, whatever oldVersion and newVersion are, and the
        // callbacks let MigrationHelper rebuild the schema from DaoMaster's current definitions.
        MigrationHelper.migrate(db, new MigrationHelper.Callback() {
                @Override
                public void createAllTables(Database db, boolean ifNotExists) {
                    // The ifNotExists flag is passed through as MigrationHelper sets it, so
                    // recreation can skip tables that already exist.
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void dropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            },
                ChapterInfoDao.class,
                ComicInfoDao.class,
                ChapterInfoDao.class,
                PicInfoDao.class,
                MissionDao.class,
                ComicReadHistoryInfoDao.class);
    }
}
