/*
 * Runs ActiveManager against GameServer the way the game does, through GameCase's sign-in and
 * helpers. It checks list requests (command 2004), reward claims (2005), the files that cache the
 * list and the notices, the activity and notice dialogs, and the messages Unity receives. Several
 * tests clear UnityPlayer.messages after signing in, so their assertions see only what their own
 * step sends. Background work is waited for with await, which keeps the main looper running; work
 * that stays on the main thread needs only idle.
 */
package com.tencent.tplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.db.FileUtil;
import com.tencent.tplay.model.RequestClientAttendActReqModel;
import com.tencent.tplay.model.ResponseOnlineMsgInfoModel;
import com.tencent.tplay.network.Config;
import com.tencent.tplay.network.HttpHelper;
import com.tencent.tplay.push.PushConst;
import com.tencent.tplay.task.RequestClientAttendActReqTask;
import com.tencent.tplay.task.RequestOnlineMsgInfoTask;
import com.tencent.tplay.view.ActiveDialog;
import com.tencent.tplay.view.ActiveTypeItemLayout;
import com.tencent.tplay.view.NoticeDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ActiveManagerTest extends GameCase {

    @Test
    public void initBuildsTheAgentAndResetsTheRedPoint() {
        ActiveManager.init(activity, "GameObject", "OnAmsMessage");
        // Runs whatever init posted to the main looper before the checks.
        idle();
        assertTrue(ActivieManagerInner.getAgent() instanceof AmsAgent);
        // Only the latest Unity message is checked.
        assertEquals("redPoint:0", unity().get(unity().size() - 1));
    }

    /** List, count, file and notices after sign-in. */
    @Test
    public void setParamsLoadsTheListTheCountAndTheNotices() {
        signIn();
        // Sign-in makes exactly one list request.
        assertEquals(1, sent(2004));
        // The server's list holds three activities while its count is 4; the red point follows the
        // count, not the list size.
        assertEquals(3, ActiveDataController.onlineMsgInfoDataContainer.getActList().size());
        // The file is written off the main thread, so it is polled.
        await("the list in its file", () -> {
            ResponseOnlineMsgInfoModel f = (ResponseOnlineMsgInfoModel) FileUtil.readObjectFromFile(activity, "OnlineMsgInfo");
            return f != null && f.getActNum() == 4 && f.getActList().size() == 3;
        });
        await("the notices in their file", () -> {
            // The notices file must hold the server's notice data, found here by one of its
            // titles.
            String json = FileUtil.getJsonString(activity, "gonggao_list_file_name.txt");
            return json != null && json.contains("停机维护公告");
        });
    }

    /** Same md5 again: the server answers "no update", the list is kept and the count sent again. */
    @Test
    public void sameMd5GetsNoUpdateAndTheCountAgain() {
        signIn();
        List<?> list = ActiveDataController.onlineMsgInfoDataContainer.getActList();
        // Cleared so only the messages from the second setParams are counted.
        UnityPlayer.messages.clear();
        ActiveManager.setParams("1104466820", "open-1", "token-1", "qq", "1", "101", "11913");
        // one count from memory, one after the server's reply
        await("the count twice", () -> sent(2004) == 2 && Collections.frequency(unity(), "redPoint:4") == 2);
        // The same list object: the no-update reply leaves the container untouched.
        assertSame(list, ActiveDataController.onlineMsgInfoDataContainer.getActList());
    }

    /** The server unreachable: the list comes from its file (1005), and the retry's failure is reported (1006). */
    @Test
    public void unreachableServerFallsBackToTheFileThenReportsTheFailure() throws Exception {
        ResponseOnlineMsgInfoModel cached = new ResponseOnlineMsgInfoModel();
        cached.setActNum(9);
        // A cached list whose count, 9, differs from the server's 4, so the result shows where it
        // came from.
        FileUtil.writeObjectToFile(activity, cached, "OnlineMsgInfo");
        ActiveManager.init(activity, "GameObject", "OnAmsMessage");
        // The write is asynchronous; the file must exist before the server goes down.
        await("the cache file", () -> FileUtil.readObjectFromFile(activity, "OnlineMsgInfo") != null);
        server.stop();
        // Nulled so any list seen afterwards can only have come from the file.
        ActiveDataController.onlineMsgInfoDataContainer = null;
        List<Integer> got = new ArrayList<Integer>();
        // The task runs on its own thread; its handler on the main looper records each message
        // code, and await's idling delivers them.
        new Thread(new RequestOnlineMsgInfoTask(null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        })).start();
        // the retry comes 10 s after the first failure
        await("the file's list, then the failure", () -> got.equals(Arrays.asList(1005, 1006)));
        // 9, the cached count, confirms the fallback to the file.
        assertEquals(9, ActiveDataController.onlineMsgInfoDataContainer.getActNum());
        // A new server, so GameCase's @After has a running one to stop.
        server = GameServer.start();
    }

    /** The cached list and notices are shown before the server answers. */
    @Test
    public void cacheIsShownBeforeTheNetworkReply() {
        ResponseOnlineMsgInfoModel cached = new ResponseOnlineMsgInfoModel();
        cached.setActNum(9);
        // The notice is stored under ID11913, the same number that setParams gets as its last
        // argument.
        FileUtil.writeObjectToFile(activity, cached, "OnlineMsgInfo");
        FileUtil.writeObjectToFile(activity, "{\"gacRet\":{\"ID11913\":{\"jData\":[{\"sName\":\"缓存公告\"}]}}}",
                "gonggao_list_file_name.txt");
        await("the cache files", () -> FileUtil.readObjectFromFile(activity, "OnlineMsgInfo") != null
                && FileUtil.getJsonString(activity, "gonggao_list_file_name.txt") != null);

        ActiveManager.init(activity, "GameObject", "OnAmsMessage");
        ActiveManager.setParams("1104466820", "open-1", "token-1", "qq", "1", "101", "11913");
        // Opened straight after setParams with no wait, so anything shown here can only come from
        // the files.
        ActiveManager.showGonggaoListDialog();
        assertTrue(texts(shown(NoticeDialog.class).getWindow().getDecorView()).contains("缓存公告"));
        await("the server's count", () -> unity().contains("redPoint:4"));
        // The cached count reaches Unity before the server's 4 does.
        assertTrue(unity().indexOf("redPoint:9") < unity().indexOf("redPoint:4"));
    }

    @Test
    public void activityCentreShowsRowsSwitchesAndCloses() {
        signIn();
        // Cleared so the event list starts with opening the dialog.
        UnityPlayer.messages.clear();
        ActiveManager.showActiveListDialog();
        idle();
        ActiveDialog dialog = shown(ActiveDialog.class);
        assertNotNull(dialog);
        List<ActiveTypeItemLayout> rows = find(dialog.getWindow().getDecorView(), ActiveTypeItemLayout.class);
        List<Integer> states = new ArrayList<Integer>();
        for (ActiveTypeItemLayout row : rows) {
            states.add(row.getActState());
        }
        // All three rows report state 1 for the server's list.
        assertEquals(Arrays.asList(1, 1, 1), states);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("等级达成奖励", "七天累计登录", "幸运抽奖")));

        // Taps the third row; idle lets the switch render that row's description.
        rows.get(2).performClick();
        idle();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("每天登录即可参与一次幸运抽奖。"));
        ActiveManager.closeActviteListDialog();
        idle();
        assertFalse(dialog.isShowing());
        // Opening, switching and closing each send one event, in that order.
        assertEquals(Arrays.asList("event:open", "event:switch", "event:close"), unity());
    }

    /** A level reward, then the lottery, whose claim drops the red point by one. */
    @Test
    public void claimsReachTheServerAndShowClaimed() {
        signIn();
        ActiveManager.showActiveListDialog();
        idle();
        View view = shown(ActiveDialog.class).getWindow().getDecorView();
        button(view, "领取").performClick();
        await("the level claim", () -> unity().contains("event:success"));
        // One claim request reached the server.
        assertEquals(1, sent(2005));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("领取成功"));

        // Switches to the third row before its claim.
        find(view, ActiveTypeItemLayout.class).get(2).performClick();
        idle();
        // Cleared so that subList(0, 3) below starts at this claim's click.
        UnityPlayer.messages.clear();
        button(view, "领取奖励").performClick();
        // the lottery counts one down at once; the list it then asks for counts both claims
        await("the lottery claim and the list", () -> sent(2004) == 2 && unity().contains("redPoint:2"));
        assertEquals(Arrays.asList("event:click_bt", "event:success", "redPoint:3"), unity().subList(0, 3));
        // The second claim brings the server's total to two.
        assertEquals(2, sent(2005));
        assertTrue(texts(view).contains("已领取"));
    }

    /** A reward claimed elsewhere still shows claimable here: the server refuses it with its message. */
    @Test
    public void claimRefusedByTheServerShowsItsMessage() {
        signIn();
        RequestClientAttendActReqModel elsewhere = new RequestClientAttendActReqModel();
        elsewhere.setiActivityId(18941);
        elsewhere.setiFlowId(137591);
        // Run synchronously on the test thread with fixed activity and flow ids, so the server
        // already holds that claim before the dialog opens; the handler's result is not looked at.
        new RequestClientAttendActReqTask(elsewhere, new Handler(Looper.getMainLooper())).run();
        ActiveManager.showActiveListDialog();
        idle();
        View view = shown(ActiveDialog.class).getWindow().getDecorView();
        // The second row, whose reward the task above has just claimed.
        find(view, ActiveTypeItemLayout.class).get(1).performClick();
        idle();
        UnityPlayer.messages.clear();
        button(view, "领取奖励").performClick();
        await("the refusal", () -> unity().contains("event:failed"));
        // A refusal sends failed and no success.
        assertFalse(unity().contains("event:success"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("您已经领取过该奖励"));
    }

    /** Offline: "network unavailable", nothing is sent, and the claim fails with the network text. */
    @Test
    public void claimWhileOfflineSaysNetworkUnavailable() {
        signIn();
        ActiveManager.showActiveListDialog();
        idle();
        ActiveDialog dialog = shown(ActiveDialog.class);
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network from here on; the dialog is already open, so only the claim is
        // affected.
        shadowOf(cm).setActiveNetworkInfo(null);

        button(dialog.getWindow().getDecorView(), "领取").performClick();
        // The network warning appears on the click itself, with no waiting.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("网络不可用"));
        await("the failed claim", () -> unity().contains("event:failed"));
        // The failed claim then shows the controller's network-break message.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(ActiveDataController.CLIENT_ATTEND_ACT_REQ_MSG_NET_BREAK));
        // Nothing went out: the server received no claim.
        assertEquals(0, sent(2005));
    }

    @Test
    public void noticeBoardShowsSwitchesAndCloses() {
        signIn();
        UnityPlayer.messages.clear();
        ActiveManager.showGonggaoListDialog();
        NoticeDialog dialog = shown(NoticeDialog.class);
        // The notices come from the network, so their text is awaited in the dialog.
        await("the notices", () -> texts(dialog.getWindow().getDecorView()).toString().contains("停机维护公告"));
        String shownTexts = texts(dialog.getWindow().getDecorView()).toString();
        // The first notice's title and body are shown without any tap.
        assertTrue(shownTexts, shownTexts.contains("新版本更新公告")
                && shownTexts.contains("新版本今日上线，新增七天累计登录与等级达成奖励。"));

        ListView list = find(dialog.getWindow().getDecorView(), ListView.class).get(0);
        // Taps the second list entry: position 1, id 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("周二上午6:00至10:00停机维护"));
        // Tapping the selected notice again goes back to the picture.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        // After the repeated tap, the first ScrollView in the dialog, which held the notice text,
        // is GONE.
        assertEquals(View.GONE, find(dialog.getWindow().getDecorView(), ScrollView.class).get(0).getVisibility());
        ActiveManager.closeGonggaoDialog();
        idle();
        assertFalse(dialog.isShowing());
        // Each tap sends a switch event, the repeated one included, and closing sends one close
        // message.
        assertEquals(Arrays.asList("event:switch", "event:switch", "close:close dialog"), unity());
    }

    /** The helper made with its timeout setting fetches the notices as the plain one does. */
    @Test
    public void helperWithTheTimeoutSettingFetches() {
        // A synchronous post to the notice channel, whose reply body comes back as a string.
        String notices = new HttpHelper(Config.sGacUrl + Config.QQ_ACTIVELIST_CHANNEL, true).postRequest();
        assertTrue(notices, notices != null && notices.contains("停机维护公告"));
    }

    @Test
    public void pushAlarmAsksForTheList() {
        signIn();
        // The push action broadcast, sent through the activity, must start one more list request.
        activity.sendBroadcast(new Intent(PushConst.PUSH_ACTION));
        await("a second list request", () -> sent(2004) == 2);
    }
}
