/*
 * Static helper that creates the app's SQLite schema through OperationDataBaseUtil and keeps one
 * shared helper. createDataBase builds a helper whose callback runs createTables, opens a writable
 * database, calls onCreate directly and closes it again. getOperationDataBaseUtil later closes any
 * previous helper and replaces it with one built without that callback, so older references it
 * hands out end up closed. Both read TApplication.context, so they need the Application's onCreate
 * to have run.
 */
package com.zalnolor.CarManagementCommon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.interf.OnOperationDataBase;
import com.zalnolor.baseproject.util.OperationDataBaseUtil;

/**
 * 数据库管理类
 */
public class DataBaseManager {
	/**
	 * Only one helper is held; every createDataBase or getOperationDataBaseUtil call overwrites
	 * it.
	 */
	private static OperationDataBaseUtil dataBaseHelper;
	/**
	 * Both helper constructors receive this value as the schema version.
	 */
	public static final int DATA_BASE_VERSION = 1;

	/**
	 *@function 创建数据库
	 * 参数 name 数据库名称
	 */
	public static void createDataBase(String name) {
		dataBaseHelper = new OperationDataBaseUtil(TApplication.context, name, null, DATA_BASE_VERSION, new OnOperationDataBase() {
			@Override
			public void updateDataBase(SQLiteDatabase db, int oldVersion, int newVersion) {
				// updateTables runs only when the stored version is lower than the new one; equal
				// versions or a downgrade do nothing here.
				if (newVersion > oldVersion) {
					updateTables(db);
				}
			}
			@Override
			public void createTable(SQLiteDatabase db) {
				createTables(db);
			}
		});
		SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
		// Called directly so the CREATE statements run on every createDataBase call, not only when
		// the file is first created; IF NOT EXISTS leaves existing tables and their rows
		// untouched.
		dataBaseHelper.onCreate(db);
		// The closed helper stays in dataBaseHelper until getOperationDataBaseUtil closes and
		// replaces it.
		dataBaseHelper.close();
	}

	/**
	 * 删除数据库
	 * @param context 上下文
	 * @param name 数据库名称
	 */
	public static boolean deleteDatabase(Context context, String name) {
		// Returns false when nothing was deleted, for example when no database of that name
		// exists; dataBaseHelper is left as it is.
		return context.deleteDatabase(name);
	}


	public static OperationDataBaseUtil getOperationDataBaseUtil(String name) {
		if (dataBaseHelper != null) {
			dataBaseHelper.close();
			dataBaseHelper = null;
		}
		// Unlike createDataBase, no OnOperationDataBase callback is passed here.
		dataBaseHelper = new OperationDataBaseUtil(TApplication.context, name, null, DATA_BASE_VERSION);
		return dataBaseHelper;
	}

	//创建数据表
	private static void createTables(SQLiteDatabase db) {
		// Every column except ID is varchar and so has TEXT affinity; comparing or sorting values
		// such as Speed in SQL is done on strings, where '9' sorts after '10'.
		db.execSQL("create table if not exists CarThread" + "(ID integer PRIMARY KEY autoincrement, CarID varchar ,"
				+ "CarMark varchar ," + "Longitude varchar ," + "Latitude varchar ," + "RecordTime varchar ,"
				+ "Location varchar ," + "Speed varchar ," + "Speed2 varchar ," + "StatusInfo varchar ,"
				+ "Angle varchar ," + "Flag varchar ," + "TerminalID varchar ," + "AlertStatus varchar ,"
				+ "Last_Oil varchar ," + "LatLon varchar," + "LastUpdateTime varchar);");

		db.execSQL("create table if not exists CompanyLevel" + "(ID integer PRIMARY KEY autoincrement, CompanyID varchar ,"
				+ "CompanyName varchar ," + "CompanySName varchar ," + "list varchar ," + "list2 varchar ,"
				+ "list3 varchar ," + "surrogate2 varchar ," + "status varchar ," + "surrogate varchar);");

		// Same columns as CarThread plus TerminalVer; CarCollect below is CarThread's columns plus
		// GpsUserID.
		db.execSQL("create table if not exists CarSearchInfo" + "(ID integer PRIMARY KEY autoincrement, CarID varchar ,"
				+ "CarMark varchar ,Longitude varchar ," + "Latitude varchar ," + "RecordTime varchar ,"
				+ "Location varchar ," + "Speed varchar ," + "Speed2 varchar ," + "StatusInfo varchar ,"
				+ "Angle varchar ," + "Flag varchar ," + "TerminalID varchar ," + "AlertStatus varchar ,"
				+ "Last_Oil varchar ," + "TerminalVer varchar ," + "LatLon varchar,"
				+ "LastUpdateTime varchar);");

		db.execSQL("create table if not exists CarLocus" + "(ID integer PRIMARY KEY autoincrement, CarID varchar ,"
				+ "Longitude varchar ," + "Latitude varchar ," + "RecordTime varchar ," + "Location varchar ,"
				+ "Speed varchar ," + "StatusInfo varchar ," + "Angle varchar ," + "Flag varchar ,"
				+ "Distance varchar ," + "StopTimeCount varchar ," + "AlertStatus varchar);");

		// Column names come from bean constants, here and in the tables below; renaming a constant
		// changes only newly created tables, because IF NOT EXISTS skips a table that already
		// exists with the old columns.
		db.execSQL("create table if not exists CarStatusChange" + "(ID integer PRIMARY KEY autoincrement, "
				+ CarStatusChangeBean.CAR_ID_KEY + " varchar ," + CarStatusChangeBean.BEGIN_TIME_KEY + " varchar ,"
				+ CarStatusChangeBean.BEGIN_LOCATION_KEY + " varchar ," + CarStatusChangeBean.END_TIME_KEY + " varchar ,"
				+ CarStatusChangeBean.END_LOCATION_KEY + " varchar ," + CarStatusChangeBean.DATE_KEY + " varchar ,"
				+ CarStatusChangeBean.DISTANCE_KEY + " varchar);");

		db.execSQL("create table if not exists CarCollect" + "(ID integer PRIMARY KEY autoincrement, GpsUserID varchar ,"
				+ "CarID varchar ," + "CarMark varchar ," + "Longitude varchar ," + "Latitude varchar ,"
				+ "RecordTime varchar ," + "Location varchar ," + "Speed varchar ," + "Speed2 varchar ,"
				+ "StatusInfo varchar ," + "Angle varchar ," + "Flag varchar ," + "TerminalID varchar ,"
				+ "AlertStatus varchar ," + "Last_Oil varchar ," + "LatLon varchar," + "LastUpdateTime varchar);");

		db.execSQL("create table if not exists Weather" + "(ID integer PRIMARY KEY autoincrement, wendu varchar ,"
				+ "type varchar ," + "City varchar ," + "Date varchar );");

		db.execSQL("create table if not exists Oil" + "(ID integer PRIMARY KEY autoincrement, oil1_key varchar ,"
				+ "oil1_value varchar ," + "oil2_key varchar ," + "oil2_value varchar ," + "oil3_key varchar ,"
				+ "oil3_value varchar," + "oil4_key varchar," + "oil4_value varchar," + "Address varchar," + "Date varchar);");

		db.execSQL("create table if not exists Risk" + "(ID integer PRIMARY KEY autoincrement, useId int ,"
				+ "Type int ," + "Count int ," + "Description varchar );");

		// IS_READ becomes 1 when an insert omits it; the double columns get REAL affinity and the
		// int columns INTEGER, unlike the text columns of the car tables.
		db.execSQL("create table if not exists subscribeCarInfo" + "(ID integer PRIMARY KEY autoincrement, "
						+ SubscribeCarInfoBean.CAR_ID + " int ,"
						+ SubscribeCarInfoBean.CAR_STATUS + " varchar ,"
						+ SubscribeCarInfoBean.WARM_TYPE + " varchar ,"
						+ SubscribeCarInfoBean.TERMINAL_TIME + " varchar,"
						+ SubscribeCarInfoBean.LON + " double,"
						+ SubscribeCarInfoBean.LAT + " double,"
						+ SubscribeCarInfoBean.GPS_SPEED + " int,"
						+ SubscribeCarInfoBean.DEVICE_SPEED + " int,"
						+ SubscribeCarInfoBean.MILE + " int,"
						+ SubscribeCarInfoBean.IS_READ + " int default 1,"
						+ SubscribeCarInfoBean.OIL + " int);");

		db.execSQL("create table if not exists CarIDAndCarMark" + "(ID integer PRIMARY KEY autoincrement, "
				+ CarIDBean.CARID_KEY + " varchar ,"
				+ CarIDBean.CAR_MARK_KEY + " varchar,"
				+ CarIDBean.ALTER_TYPE_KEY + " varchar);");

		// The float columns get REAL affinity and the int columns INTEGER affinity; the rest are
		// text.
		db.execSQL("create table if not exists AdasDrivingInfo" + "(ID integer PRIMARY KEY autoincrement, "
				+ WebServiceResponseBean.RecordListBean.Lat + " float ,"
				+ WebServiceResponseBean.RecordListBean.Lon + " float ,"
				+ WebServiceResponseBean.RecordListBean.CarID + " varchar ,"
				+ WebServiceResponseBean.RecordListBean.AdasEvent + " varchar ,"
				+ WebServiceResponseBean.RecordListBean.GpsSpeed + " int ,"
				+ WebServiceResponseBean.RecordListBean.AdasEventID + " varchar ,"
				+ WebServiceResponseBean.RecordListBean.Time + " int);");
	}

	/**
	 * 更新数据表
	 * @param db 数据库
	 */
	private static void updateTables(SQLiteDatabase db) {
		try {
			db.getVersion();
		} catch (RuntimeException e) {
		}
	}
}
