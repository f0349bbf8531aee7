package com.zalnolor.CarManagementCommon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnolor.CarManagementCommon.bean.CityBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The city database: a read-only SQLite file shipped in assets (DB_NAME) holding the table
 * city(id INTEGER PRIMARY KEY, name TEXT, pinyin TEXT).
 */
public class DBManager {
    private static final String DB_NAME = "china_cities.db";
    private static final String TABLE_NAME = "city";
    private static final String NAME = "name";
    private static final String PINYIN = "pinyin";

    private final Context mContext;
    private final File dbFile;

    public DBManager(Context context) {
        this.mContext = context;
        this.dbFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Copies the asset into the app's database dir once; later calls keep the existing copy.
     */
    public void copyDBFile() {
        if (dbFile.exists()) {
            return;
        }
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream is = mContext.getAssets().open(DB_NAME);
             OutputStream os = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            dbFile.delete();
        }
    }

    /**
     * 所有城市，按拼音排序
     */
    public List<CityBean> getAllCities() {
        return query(null, null);
    }

    /**
     * 按名称或拼音模糊查找城市
     */
    public List<CityBean> searchCity(String keyword) {
        String like = "%" + keyword + "%";
        return query(NAME + " LIKE ? OR " + PINYIN + " LIKE ?", new String[]{like, like});
    }

    private List<CityBean> query(String selection, String[] args) {
        List<CityBean> result = new ArrayList<>();
        if (!dbFile.exists()) {
            return result;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.query(TABLE_NAME, new String[]{NAME, PINYIN}, selection, args, null, null, PINYIN);
        while (cursor.moveToNext()) {
            result.add(new CityBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return result;
    }
}
