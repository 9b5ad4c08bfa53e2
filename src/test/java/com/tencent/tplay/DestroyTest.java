package com.tencent.tplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.tplay.business.NetworkHandler;
import com.tencent.tplay.business.NetworkTcpClient;
import com.tencent.tplay.business.heartbeat.HeartBeatAlarm;
import com.tencent.tplay.view.ActiveDialog;
import com.tencent.tplay.view.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Destroy, in a process of its own: the push connection is opened by the first setParams. */
@RunWith(RobolectricTestRunner.class)
public class DestroyTest extends GameCase {

    @Test
    public void destroyClosesDialogsAndConnectionAndStopsTimers() throws Exception {
        signIn();
        // the login goes out at the client's next pass, up to 10 s after connecting
        await("the push login", () -> HeartBeatAlarm.getIsStarted());
        ActiveManager.showActiveListDialog();
        ActiveManager.showGonggaoListDialog();
        idle();
        ActiveDialog activeDialog = shown(ActiveDialog.class);
        NoticeDialog noticeDialog = shown(NoticeDialog.class);
        long lists = sent(2004);

        ActiveManager.destroy();
        idle();
        assertFalse(activeDialog.isShowing() || noticeDialog.isShowing());
        assertTrue(unity().containsAll(Arrays.asList("event:close", "close:close dialog")));
        assertFalse(HeartBeatAlarm.getIsStarted());
        assertTrue(NetworkHandler.getInstance().checkIfSocketNotConnect());
        await("the socket thread ends", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof NetworkTcpClient.tcp_ctrl_client));
        // a refresh would reach the server within milliseconds of its tick
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(500);
        assertEquals(lists, sent(2004));
    }
}
