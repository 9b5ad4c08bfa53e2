/*
 * A lazily created singleton; its constructor registers it with HeartBeatAlarm, so heartbeats flow
 * only after getInstance() has been called once. On each delivered tick, onAlarmArrived picks the
 * foreground or background interval, pushes it into the alarm throttle, and triggers a heartbeat
 * if enough time has passed.
 */
package com.tencent.tplay.business.heartbeat;

import android.content.Context;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.tool.CommonUtil;

/**
 * 心跳处理类
 */
public class HeatBeatAlarmWorker implements HeartBeatAlarm.HeartBeatAlarmListener {

	private HeartBeatAlarmRealWorker mHeartBeatAlarmRealWorker = null;
	private long mLastHeartbeatTime = 0;

	/**
	 * volatile so the unsynchronized first check in getInstance never sees a half-built instance.
	 */
	private static volatile HeatBeatAlarmWorker mInstance = null;
	protected HeatBeatAlarmWorker() {
		mHeartBeatAlarmRealWorker = new HeartBeatAlarmRealWorker();
		HeartBeatAlarm.addListener(this);
	}

	public static HeatBeatAlarmWorker getInstance() {
		if (mInstance != null) {
			return mInstance;
		}

		synchronized (HeatBeatAlarmWorker.class) {
			if (mInstance != null) {
				return mInstance;
			}

			mInstance = new HeatBeatAlarmWorker();
			return mInstance;
		}
	}

	public void setLastHeartBeatTime(long timeMillions) {
		mLastHeartbeatTime = timeMillions;
	}

	public HeartBeatAlarmRealWorker getWorker() {
		return mHeartBeatAlarmRealWorker;
	}

	@Override
	public void onAlarmArrived() {
		Context context = ActiveManager.getActivityContext();
		long nextInterval = HeartBeatAlarm.DefHeartBeatInterval;
		// With no activity context, the tick is ignored and the interval stays as it was.
		if (context!=null){
			if (CommonUtil.isBackground(context)) {
				nextInterval = HeartBeatAlarm.DefBackgroundHeartBeatInterval;
			} else {
				nextInterval = HeartBeatAlarm.DefHeartBeatInterval;
			}
			HeartBeatAlarm.setInteval(nextInterval);
			long heartbeatInterval = nextInterval + 5000;
			long now = System.currentTimeMillis();
			// The second clause reduces to now - mLastHeartbeatTime >= 5000 and covers the first.
			// Example: in the foreground (180000), a heartbeat 10 s ago passes, while one 3 s ago
			// is skipped.
			if (now - mLastHeartbeatTime >= heartbeatInterval || now + nextInterval - mLastHeartbeatTime >= heartbeatInterval) {
				mHeartBeatAlarmRealWorker.cancelPreHeartBeat();
				if (mHeartBeatAlarmRealWorker.heartbeat()) {
					// Updated only when heartbeat() posted the task, meaning the session was
					// logged in.
					mLastHeartbeatTime = System.currentTimeMillis();
				}
			}
		}


	}
}
