/*
 * Stand-in for the GreenDaoUpgradeHelper library (no registry serves it): migrates the tables of
 * the given DAOs to a new schema and keeps their rows. Each table is copied into a temporary
 * table, all tables are dropped and created anew through the callback, and the columns the old
 * and the new table have in common are copied back; new NOT NULL columns get 0.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MigrationHelper {

    public interface Callback {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Callback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!tables.contains(table)) {
                tables.add(table);
            }
        }

        for (String table : tables) {
            if (tableExists(db, false, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + "_TEMP"));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(table + "_TEMP") + " AS SELECT * FROM " + quote(table));
            }
        }

        callback.dropAllTables(db, true);
        callback.createAllTables(db, false);

        for (String table : tables) {
            String tempTable = table + "_TEMP";
            if (!tableExists(db, true, tempTable)) {
                continue;
            }
            List<String> oldColumns = new ArrayList<>();
            for (Column column : columns(db, tempTable)) {
                oldColumns.add(column.name);
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (Column column : columns(db, table)) {
                if (oldColumns.contains(column.name)) {
                    append(into, quote(column.name));
                    append(select, quote(column.name));
                } else if (column.notNull) {
                    append(into, quote(column.name));
                    append(select, "?");
                    args.add(0L);
                }
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select
                        + " FROM " + quote(tempTable), args.toArray());
            }
            db.execSQL("DROP TABLE " + quote(tempTable));
        }
    }

    private static boolean tableExists(Database db, boolean temporary, String table) {
        String master = temporary ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<Column> columns(Database db, String table) {
        List<Column> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int notNullIndex = cursor.getColumnIndex("notnull");
            while (cursor.moveToNext()) {
                columns.add(new Column(cursor.getString(nameIndex), cursor.getInt(notNullIndex) == 1));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void append(StringBuilder builder, String part) {
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(part);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static final class Column {
        final String name;
        final boolean notNull;

        Column(String name, boolean notNull) {
            this.name = name;
            this.notNull = notNull;
        }
    }
}
