package com.pelrolio.robot.manager;

import android.content.Context;

import com.talleno.greendao.DaoMaster;
import com.talleno.greendao.DaoSession;

/**
 * Opens the app database ("robot.db") once and keeps one greenDAO session on it.
 */
public class DataBaseManager {
    private static final String DB_NAME = "robot.db";

    private final DaoSession mDaoSession;

    public DataBaseManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
