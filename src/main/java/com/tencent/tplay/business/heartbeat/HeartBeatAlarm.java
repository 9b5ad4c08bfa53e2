/*
 * A static heartbeat timer: start() cancels any earlier timers and runs a repeating SimpleClock
 * whose ticks go through notifyAlarmTime, which lets a tick through only when more than
 * NEXT_INTERVAL ms have passed since the last delivered one. Delivered ticks reach every
 * HeartBeatAlarmListener registered with addListener. setInteval widens or narrows that window.
 * stop() cancels the system broadcast alarm, SYSTEM_ALARM and the simple clock.
 */
package com.tencent.tplay.business.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.clock.AlarmClock;
import com.tencent.tplay.clock.Clock;
import com.tencent.tplay.clock.OnClockListener;
import com.tencent.tplay.clock.SimpleClock;

import java.util.ArrayList;
import java.util.List;

/**
 * 定频器
 */
public class HeartBeatAlarm {

	public interface HeartBeatAlarmListener {
		public void onAlarmArrived();
	}

	public static long DefHeartBeatInterval = 3 * 60 * 1000;// 定频器时间间隔
	public static long DefBackgroundHeartBeatInterval = 5 * 60 * 1000;// 后台定频时间间隔
	public static long DefAfterFailsHeartBeatInterval = 1 * 60 * 1000;// 如果失败后 定频时间间隔

	static String ActionName = "com.tencent.tplay.heartbeat";
	private static boolean isStarted = false;

	private static SimpleClock clock = null;

	/**
	 * Its listener feeds the same throttle as the foreground clock, so ticks from either source
	 * are never delivered closer together than NEXT_INTERVAL.
	 */
	private static final AlarmClock SYSTEM_ALARM = new AlarmClock(ActionName, DefHeartBeatInterval, new OnClockListener() {
		@Override
		public boolean onClockArrived(Clock sender) {
			notifyAlarmTime("SYSTEM");
			return true;
		}
	});

	private static final OnClockListener FOREGROUND_ALARM_LISTENER = new OnClockListener() {
		@Override
		public boolean onClockArrived(Clock sender) {
			notifyAlarmTime("FOREGROUND");

			return true;
		}
	};

	/**
	 * Starts at class-load time, so the first tick is measured from when the class was first used,
	 * not from start().
	 */
	private static volatile long LAST_ALARM_TIME = System.currentTimeMillis();
	private static volatile long NEXT_INTERVAL = DefHeartBeatInterval;

	private static void notifyAlarmTime(String sender) {
		synchronized (HeartBeatAlarm.class) {

			// A tick exactly NEXT_INTERVAL after the last one is dropped. Example: the clock fires
			// every 180000 ms and NEXT_INTERVAL is 300000; a tick at 180000 ms returns here, and a
			// tick at 360000 ms passes.
			if (System.currentTimeMillis() - LAST_ALARM_TIME <= NEXT_INTERVAL) {
				return;
			}
		}

		LAST_ALARM_TIME = System.currentTimeMillis();
		notifyListeners();
	}

	/**
	 * Guarded by its own monitor rather than the class lock, so registering listeners never waits
	 * on the tick throttle.
	 */
	private static List<HeartBeatAlarmListener> SYSTEM_ALARM_LISTENERS = new ArrayList<HeartBeatAlarmListener>();

	public static void start() {
		// Stopping first keeps a repeated start() from leaving an earlier SimpleClock running
		// beside the new one.
		stop();
		boolean useAlarmClock = false;

		if (!useAlarmClock) {
			// The default interval is passed as both of the first two arguments, whatever other
			// intervals have been set since.
			clock = SimpleClock.set(DefHeartBeatInterval, DefHeartBeatInterval, FOREGROUND_ALARM_LISTENER);
		}
		isStarted = true;
	}

	public static void stop() {
		try {
			isStarted = false;
			AlarmManager alarmManager = ((AlarmManager) ActiveManager.getApplicationContext()
					.getSystemService(Context.ALARM_SERVICE));
			// The intent uses SYSTEM_ALARM's action with request code 0, so cancel() matches a
			// broadcast alarm that was registered with an equal intent. Any exception, such as a
			// null application context, is caught, and isStarted has already been cleared.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ActiveManager.getApplicationContext(), 0,
					new Intent(SYSTEM_ALARM.getNamePrefix()), PendingIntent.FLAG_UPDATE_CURRENT);

			alarmManager.cancel(pendingIntent);
			SYSTEM_ALARM.cancel();
			if (clock != null) {
				clock.cancel();
				clock = null;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean getIsStarted() {
		return isStarted;
	}

	/**
	 * The early return compares against SYSTEM_ALARM's interval, not NEXT_INTERVAL. The
	 * SimpleClock period is left unchanged, so it keeps firing at its own rate and ticks are only
	 * filtered more or less.
	 */
	public static void setInteval(long interval) {
		if (SYSTEM_ALARM.getInterval() == interval) {
			return;
		}
		synchronized (HeartBeatAlarm.class) {
			NEXT_INTERVAL = interval;
		}
		SYSTEM_ALARM.setInterval(interval);
	}

	private static void notifyListeners() {
		Object[] listeners = null;
		synchronized (SYSTEM_ALARM_LISTENERS) {
			// Listeners are called on a snapshot outside the lock, so a callback may add or remove
			// listeners without a ConcurrentModificationException.
			listeners = SYSTEM_ALARM_LISTENERS.toArray();
		}
		for (Object listenerObject : listeners) {
			((HeartBeatAlarmListener) listenerObject).onAlarmArrived();
		}
	}

	public static void addListener(HeartBeatAlarmListener listener) {
		synchronized (SYSTEM_ALARM_LISTENERS) {
			SYSTEM_ALARM_LISTENERS.add(listener);
		}
	}

	public static void removeListener(HeartBeatAlarmListener listener) {
		synchronized (SYSTEM_ALARM_LISTENERS) {
			SYSTEM_ALARM_LISTENERS.remove(listener);
		}
	}
}
