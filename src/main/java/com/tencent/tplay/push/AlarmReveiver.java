/*
 * Schedules a one-shot wake-up alarm whose broadcast comes back to this receiver. The receiver
 * then asks NetWorkUtil for a base request to the TCP server, and ignores intents with any other
 * action.
 */
package com.tencent.tplay.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tplay.network.NetWorkUtil;

public class AlarmReveiver extends BroadcastReceiver {
    public static Context sCtx;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushConst.PUSH_ACTION.equals(intent.getAction())) {
            NetWorkUtil.getInstance().baseRequestToTcpSvr(null, null);
        }
    }

    static void scheduleAlarms(Context ctxt) {
        AlarmManager mgr = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            Intent i = new Intent(ctxt, AlarmReveiver.class);
            i.setAction(PushConst.PUSH_ACTION);
            PendingIntent pi = PendingIntent.getBroadcast(ctxt, 0, i, 0);
            // Cancelling first drops any alarm already set with an equal PendingIntent, so
            // repeated calls leave only one pending.
            mgr.cancel(pi);
            // The trigger time is the current elapsed time, so the alarm is due at once and wakes
            // the device if it is asleep.
            mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), pi);
        }
    }
}
