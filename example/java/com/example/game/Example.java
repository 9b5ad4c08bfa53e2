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

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.view.ActiveDialog;
import com.tencent.tplay.view.ActiveTypeItemLayout;
import com.tencent.tplay.view.NoticeDialog;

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
        ActiveManager.init(game, "GameObject", "OnAmsMessage");
        step("setParams");
        ActiveManager.setParams("1104466820", "open-1", "token-1", "qq", "1", "101", "11913");
        await("the red point", () -> unity().contains("redPoint:4"));

        step("showActiveListDialog");
        ActiveManager.showActiveListDialog();
        show(shown(ActiveDialog.class));
        step("tap the row 七天累计登录");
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
        notices.performItemClick(notices.getChildAt(1), 1, 1);
        show(shown(NoticeDialog.class));

        step("closeGonggaoDialog, closeActviteListDialog");
        ActiveManager.closeGonggaoDialog();
        ActiveManager.closeActviteListDialog();
        idle();
        step("destroy");
        ActiveManager.destroy();
        idle();
        server.stop();
    }

    private static void step(String call) {
        idle();
        System.out.println("== " + call);
    }

    private static void show(Dialog dialog) {
        idle();
        System.out.println("shows: " + String.join(" | ", texts(dialog.getWindow().getDecorView())).replace("\n", " "));
    }
}
