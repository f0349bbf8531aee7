package com.zalnolor.baseproject.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.zalnolor.baseproject.interf.OnOperationDataBase;

import java.util.List;

/**
 * SQLite helper of one database; tables are made by the OnOperationDataBase given to it. The
 * boolean first argument of insert/update/delete runs the statement in a transaction.
 */
public class OperationDataBaseUtil extends SQLiteOpenHelper {

    private OnOperationDataBase onOperationDataBase;

    public OperationDataBaseUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public OperationDataBaseUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                 OnOperationDataBase onOperationDataBase) {
        super(context, name, factory, version);
        this.onOperationDataBase = onOperationDataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (onOperationDataBase != null) {
            onOperationDataBase.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onOperationDataBase != null) {
            onOperationDataBase.updateDataBase(db, oldVersion, newVersion);
        }
    }

    /** Raw query; values go in selectionArgs. */
    public Cursor select(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /** Inserts one row of columns/values; true if it was written. */
    public boolean insert(boolean isTransaction, String table, String[] columns, String[] values) {
        SQLiteDatabase db = getWritableDatabase();
        if (isTransaction) {
            db.beginTransaction();
        }
        try {
            long id = db.insert(table, null, toContentValues(columns, values));
            if (isTransaction && id != -1) {
                db.setTransactionSuccessful();
            }
            return id != -1;
        } finally {
            if (isTransaction) {
                db.endTransaction();
            }
        }
    }

    /** Inserts many rows with one compiled statement in one transaction; true if all were written. */
    public boolean insertBySql(String table, String[] columns, List<String[]> values) {
        StringBuilder sql = new StringBuilder("insert into ").append(table).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ",").append(columns[i]);
            marks.append(i == 0 ? "?" : ",?");
        }
        sql.append(") values (").append(marks).append(")");
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = null;
        try {
            statement = db.compileStatement(sql.toString());
            for (String[] row : values) {
                statement.clearBindings();
                for (int i = 0; i < columns.length; i++) {
                    if (i < row.length && row[i] != null) {
                        statement.bindString(i + 1, row[i]);
                    } else {
                        statement.bindNull(i + 1);
                    }
                }
                if (statement.executeInsert() == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (statement != null) {
                statement.close();
            }
            db.endTransaction();
        }
    }

    /** Updates the rows matching whereClause; true if any row changed. */
    public boolean update(boolean isTransaction, String table, String[] columns, String[] values,
                          String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        if (isTransaction) {
            db.beginTransaction();
        }
        try {
            int rows = db.update(table, toContentValues(columns, values), whereClause, whereArgs);
            if (isTransaction) {
                db.setTransactionSuccessful();
            }
            return rows > 0;
        } finally {
            if (isTransaction) {
                db.endTransaction();
            }
        }
    }

    /** Deletes the rows matching whereClause (all rows when null); returns how many. */
    public int delete(boolean isTransaction, String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        if (isTransaction) {
            db.beginTransaction();
        }
        try {
            int rows = db.delete(table, whereClause, whereArgs);
            if (isTransaction) {
                db.setTransactionSuccessful();
            }
            return rows;
        } finally {
            if (isTransaction) {
                db.endTransaction();
            }
        }
    }

    private static ContentValues toContentValues(String[] columns, String[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            cv.put(columns[i], i < values.length ? values[i] : null);
        }
        return cv;
    }
}
