package com.zalnolor.baseproject.interf;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates and upgrades the tables of an OperationDataBaseUtil database.
 */
public interface OnOperationDataBase {

    void createTable(SQLiteDatabase db);

    void updateDataBase(SQLiteDatabase db, int oldVersion, int newVersion);
}
