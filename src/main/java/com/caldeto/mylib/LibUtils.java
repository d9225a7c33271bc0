/*
 * Holds process-wide static state: the context, the telephony service, a lazily opened SQLite
 * database and a cached device ID. initContext must run first, because initSQLiteDatabase reads
 * CONTEXT and getIMEI throws until the telephony manager is set.
 */
package com.caldeto.mylib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.caldeto.mylib.common.PlatformException;
import com.caldeto.mylib.utils.db.MySQLiteDatabase;
import com.caldeto.mylib.utils.db.SQLiteDatabasePool;

public class LibUtils {
	/**
	 * Passed as the database version when the pool is built.
	 */
	public static int versionCode = 1;
	private static SQLiteDatabasePool mSQLiteDatabasePool;
	private static MySQLiteDatabase sqLiteDatabase = null;
	private static TelephonyManager TELEPHONY_MANAGER = null;
	private static WifiManager WIFI_MANAGER;
	public static Context CONTEXT;
	private static String IMEI = null;
	private static String WIFI_MAC;
	/** 初始化上下文(必须初始化,否则后面接口无法使用) **/
	public static final void initContext(Context context) {
		CONTEXT = context;
		TELEPHONY_MANAGER = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static void initSQLiteDatabase() {
		// The pool is created once per process; later calls only fetch a database handle from the
		// existing pool.
		if (mSQLiteDatabasePool == null) {
			mSQLiteDatabasePool = SQLiteDatabasePool.getInstance(CONTEXT,
					"spb.db", versionCode, true);
			mSQLiteDatabasePool.createPool();
		}
		if (mSQLiteDatabasePool != null) {
			sqLiteDatabase = mSQLiteDatabasePool.getSQLiteDatabase();
		}
	}

	public static MySQLiteDatabase getSQLiteDatabase() {
		if (sqLiteDatabase == null) {
			initSQLiteDatabase();
		}
		return sqLiteDatabase;
	}

	/**
	 * 获取设备IMEI,需要权限:
	 * <uses-permission android:name="android.permission.READ_PHONE_STATE">
	 * </uses-permission>
	 **/
	public final static String getIMEI() {
		// Fails with code 1 if initContext has not run. The ID is read from the telephony manager
		// once and then served from IMEI.
		if (TELEPHONY_MANAGER == null)
			throw new PlatformException("尚未初始化通讯设备信息...", 1);
		if (IMEI == null)
			IMEI = TELEPHONY_MANAGER.getDeviceId();
		return IMEI;
	}

}
