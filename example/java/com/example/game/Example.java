/*
 * Drives the game activity through the whole activity-centre flow under Robolectric against a
 * GameServer, printing what the engine receives and what each dialog shows. It inits
 * ActiveManager, sets the user params and waits for the red point, has the server push and waits
 * for the refresh, opens the activity list and claims a reward, taps a notice, closes and
 * destroys, then calls the payment API and prints the last native call. Every step waits with
 * await or idle before reading, since ActiveManager runs its work on the UI thread.
 */
package com.example.game;

import static com.tencent.tplay.GameCase.await;
import static com.tencent.tplay.GameCase.button;
import static com.tencent.tplay.GameCase.find;
import static com.tencent.tplay.GameCase.idle;
import static com.tencent.tplay.GameCase.shown;
import static com.tencent.tplay.GameCase.texts;
import static com.tencent.tplay.GameCase.unity;

import android.app.Dialog;
import android.widget.ListView;

import com.tencent.apollo.plugin.midas.APIHelper;
import com.tencent.apollo.plugin.midas.CallbackHelper;
import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.NetworkHandler;
import com.tencent.tplay.view.ActiveDialog;
import com.tencent.tplay.view.ActiveTypeItemLayout;
import com.tencent.tplay.view.NoticeDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * Plays the Unity game's part against the stand-in server:
 * mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 * Each "UnitySendMessage" line is what Unity receives; "shows" lines are the dialogs' texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void play() throws Exception {
        GameServer server = GameServer.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        step("init");
        // init must come first, because setParams and every later ActiveManager call use the
        // activity it stores.
        ActiveManager.init(game, "GameObject", "OnAmsMessage");
        step("setParams");
        ActiveManager.setParams("1104466820", "open-1", "token-1", "qq", "1", "101", "11913");
        // The reward claim later is checked by this count dropping to redPoint:3.
        await("the red point", () -> unity().contains("redPoint:4"));

        step("the server pushes");
        // The push is only sent after the login, so it arrives on a logged-in connection.
        await("the login (1001)", () -> NetworkHandler.getInstance().isLogin());
        // Counting first lets the wait and the print see only new messages: with 5 already seen,
        // subList(5, size) holds just the replies to the push.
        int seen = unity().size();
        server.push(); // the client acknowledges (1003) and asks for the list again (2004)
        await("the refresh", () -> unity().size() > seen);
        System.out.println("after the push Unity got: " + unity().subList(seen, unity().size()));

        step("showActiveListDialog");
        ActiveManager.showActiveListDialog();
        show(shown(ActiveDialog.class));
        step("tap the row 七天累计登录");
        // Index 1 is the second row, the one this step names.
        find(shown(ActiveDialog.class).getWindow().getDecorView(), ActiveTypeItemLayout.class).get(1).performClick();
        show(shown(ActiveDialog.class));
        step("claim: tap 领取奖励");
        button(shown(ActiveDialog.class).getWindow().getDecorView(), "领取奖励").performClick();
        await("the claim", () -> unity().contains("redPoint:3"));
        System.out.println("toast: " + texts(ShadowToast.getLatestToast().getView()));
        show(shown(ActiveDialog.class));

        step("showGonggaoListDialog");
        ActiveManager.showGonggaoListDialog();
        show(shown(NoticeDialog.class));
        step("tap the second notice");
        ListView notices = find(shown(NoticeDialog.class).getWindow().getDecorView(), ListView.class).get(0);
        // Position 1 and id 1 match getChildAt(1), the second visible row.
        notices.performItemClick(notices.getChildAt(1), 1, 1);
        show(shown(NoticeDialog.class));

        step("closeGonggaoDialog, closeActviteListDialog");
        ActiveManager.closeGonggaoDialog();
        ActiveManager.closeActviteListDialog();
        idle();
        step("destroy");
        ActiveManager.destroy();
        idle();

        step("the engine pays (the stand-in SDK never takes a payment)");
        CallbackHelper payResult = new CallbackHelper();
        payResult.SetPtr(1);
        APIHelper.Init(game, "test", true);
        APIHelper.Pay(game, payResult, "offer", "openid", "openkey", "sess", "stype", "1", "pf", "pfkey", "60", true, 0, null,
                "common", "", 0, "", "", "", "", "", "", "", "gem", true, false);
        // STANDIN_NATIVE_LOG must name a readable file, and its last line is the latest native
        // call.
        List<String> nativeCalls = Files.readAllLines(Paths.get(System.getenv("STANDIN_NATIVE_LOG")));
        System.out.println("the native engine got: " + nativeCalls.get(nativeCalls.size() - 1));
        server.stop();
    }

    private static void step(String call) {
        idle();
        System.out.println("== " + call);
    }

    private static void show(Dialog dialog) {
        idle();
        // Texts are joined with " | " and newlines become spaces, so a text "Title" newline "Body"
        // and a text "OK" print as shows: Title Body | OK.
        System.out.println("shows: " + String.join(" | ", texts(dialog.getWindow().getDecorView())).replace("\n", " "));
    }
}
