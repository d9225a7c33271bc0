package com.caldeto.mobile.app.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时轮询服务
 */
public class PollingUtils {

	// 每隔seconds秒启动一次服务
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		getAlarmManager(context).setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				seconds * 1000, getPendingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		getAlarmManager(context).cancel(getPendingIntent(context, cls, action));
	}

	private static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent getPendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
