package com.tencent.tplay.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.tplay.ActiveManager;

/**
 * Removes the system alarm behind an AlarmClock.
 */
public class AlarmClockService {

    /**
     * AlarmManager matches by intent action and request code, so the alarm is found again from the
     * clock's name prefix and request code 0.
     */
    public static void cancel(AlarmClock clock) {
        Context context = ActiveManager.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(clock.getNamePrefix()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

}
