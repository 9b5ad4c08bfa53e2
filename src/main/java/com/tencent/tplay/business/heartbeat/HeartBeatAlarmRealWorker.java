/*
 * When the session is logged in, heartbeat() posts the shared mHeartBeat task to BussinessHandler,
 * first taking a partial wake lock if the app is in the foreground. When the task runs, it either
 * rebuilds a dropped connection or sends a heartbeat request. It then releases the lock through
 * the HeatBeatAlarmWorker singleton's worker, which is the instance holding it.
 */
package com.tencent.tplay.business.heartbeat;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.BussinessHandler;
import com.tencent.tplay.business.NetworkHandler;
import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.tool.CommonUtil;

public class HeartBeatAlarmRealWorker {
	private static final String TAG = "HeartBeatAlarmRealWorker";
	public PowerManager.WakeLock mWakeLock = null;

	/**
	 * Static and reached through the singleton, so the lock it releases belongs to
	 * HeatBeatAlarmWorker's worker only.
	 */
	public static TaskInfo mHeartBeat = new TaskInfo(TaskInfo.TASK_TYPE_OTHER) {

		@Override
		public  void run() {
			if (NetworkHandler.getInstance().checkIfSocketNotConnect()) { // 如果已经掉线，则数据初始化后重连
				NetworkHandler.getInstance().setLogin(false);
				NetworkHandler.getInstance().closeSocket();
				NetworkHandler.getInstance().tcpReConnect();
			} else { // 否则，发送心跳
				NetworkHandler.getInstance().sendHeartbeatRequest();
			}

			try {
				// The lock is released only after the request or reconnect returns. If release
				// throws, the reference is still dropped so the next heartbeat acquires a new
				// lock.
				if (HeatBeatAlarmWorker.getInstance().getWorker().mWakeLock != null) {
					HeatBeatAlarmWorker.getInstance().getWorker().mWakeLock.release();
					HeatBeatAlarmWorker.getInstance().getWorker().mWakeLock = null;
				}
			}
			catch (Exception e) {
				HeatBeatAlarmWorker.getInstance().getWorker().mWakeLock = null;
			}
		}
	};

	public boolean heartbeat() {
		boolean retval = true;
		// Returns false without posting, so the caller does not record a heartbeat time and tries
		// again on the next tick.
		if (!NetworkHandler.getInstance().isLogin()) {
			retval = false;
		}
		else {

			Context activityContext = ActiveManager.getActivityContext();
			// In the background no wake lock is taken, but the task is still posted below.
			if (CommonUtil.isBackground(activityContext) == false) {
				try {
					Context context = ActiveManager.getApplicationContext();
					if (context != null) {
						// A lock not yet released by an earlier task is reused instead of
						// acquiring a second one.
						if (mWakeLock == null) {
							PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
							mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ams.heartbeat");
							mWakeLock.acquire();
						}
					}
				}
				catch (Exception e) {
					Log.e(TAG, "acquireWakeLock exception", e);
				}
			}
			BussinessHandler.getInstance().post(mHeartBeat);
		}

		return retval;
	}

	public void cancelPreHeartBeat() {
		try {
			// Removes only queued runs of mHeartBeat that have not started yet; one already
			// running finishes.
			BussinessHandler.getInstance().getHandler().removeCallbacks(mHeartBeat);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
