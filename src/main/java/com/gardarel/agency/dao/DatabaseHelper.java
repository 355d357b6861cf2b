package com.gardarel.agency.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gardarel.agency.bean.CityAddress;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite open helper of the app database. Obtained through
 * OpenHelperManager.getHelper(context, DatabaseHelper.class), so it keeps the public (Context)
 * constructor. Tables: open cities (CityAddress, filled by SynDataService), static code values
 * (FlexValue, filled by SynDataService) and the local customer list (CustomerListBean).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "jk_agency.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CityAddress.class);
            TableUtils.createTableIfNotExists(connectionSource, FlexValue.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomerListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every table only caches server data, so an upgrade drops and recreates them; the next sync
     * fills them again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, CityAddress.class, true);
            TableUtils.dropTable(connectionSource, FlexValue.class, true);
            TableUtils.dropTable(connectionSource, CustomerListBean.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, connectionSource);
    }
}
