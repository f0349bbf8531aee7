/*
 * Installs a process-wide uncaught exception handler that logs the exception, the app version and
 * device details, and the full stack trace. It then passes the exception to the handler that was
 * the default before and kills the process. init must run first, because it stores that previous
 * handler in a static field that uncaughtException reads.
 */
package com.zalnolor.CarManagementCommon.configs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context = null;
	/**
	 * Static, so the last init call decides which handler every instance delegates to.
	 */
	private static Thread.UncaughtExceptionHandler defaultHandler;
	private final String TAG = CrashHandler.class.getSimpleName();

	public CrashHandler(Context context) {
		this.context = context;
	}

	public static void init(CrashHandler crashHandler) {
		// 获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	/**
	 * 收集程序崩溃的设备信息
	 */
	public String collectCrashDeviceInfo() {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
			String info = pi.versionName + "  " + android.os.Build.MODEL + "  "+ android.os.Build.VERSION.RELEASE + "  "+ android.os.Build.MANUFACTURER;
			return info;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Null when the app's own package cannot be looked up.
			return null;
		}
	}

	/**
	 * 获取捕获到的异常信息
	 */
	public String getCrashInfo(Throwable ex) {
		Writer mWriter = new StringWriter();
		PrintWriter mPrintWriter = new PrintWriter(mWriter);
		ex.setStackTrace(ex.getStackTrace());
		// The trace is written into a StringWriter and returned as text.
		ex.printStackTrace(mPrintWriter);
		String crashInfo = mWriter.toString();

		return crashInfo;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("Exception", ex.toString());
		Log.e("Exception", collectCrashDeviceInfo());
		Log.e("Exception", getCrashInfo(ex));
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(ex.toString()).append(collectCrashDeviceInfo()).append(getCrashInfo(ex));

		// Delegating before killing the process lets the previous handler run its own crash
		// handling first.
		defaultHandler.uncaughtException(thread, ex);

		android.os.Process.killProcess(android.os.Process.myPid());

	}
}
