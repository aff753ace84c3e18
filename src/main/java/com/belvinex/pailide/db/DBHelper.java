/*
 * Opens the store_password SQLite database through ORMLite, creating the StorePassword table on
 * first open and dropping and recreating it when the stored version is older than
 * DATABASE_VERSION.
 */
package com.belvinex.pailide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for the "store_password" database (deleted by that name on logout).
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "store_password";
    /**
     * Raising this runs onUpgrade on existing installs, which drops the table and so discards
     * every saved row.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, StorePassword.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is rethrown unchecked and
            // opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // true makes the drop ignore errors such as a missing table, so the create below still
            // runs.
            TableUtils.dropTable(connectionSource, StorePassword.class, true);
            TableUtils.createTable(connectionSource, StorePassword.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
