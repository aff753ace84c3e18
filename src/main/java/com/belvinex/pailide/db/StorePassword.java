package com.belvinex.pailide.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A store password the user has entered, kept so the password dialog can be skipped next time.
 */
@DatabaseTable(tableName = "store_password")
public class StorePassword {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "store_id")
    public String storeId;

    @DatabaseField(columnName = "store_pwd")
    public String storePwd;

    public StorePassword() {
        // ORMLite needs a no-argument constructor.
    }

    public StorePassword(String storeId, String storePwd) {
        this.storeId = storeId;
        this.storePwd = storePwd;
    }

    @Override
    public String toString() {
        return "StorePassword{id=" + id + ", storeId='" + storeId + "', storePwd='" + storePwd + "'}";
    }
}
