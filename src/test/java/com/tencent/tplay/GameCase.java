/*
 * Base class for the ActiveManager tests. JUnit runs startGame before each test and stopGame after
 * it, and the static helpers read what the game produced. unity turns UnityPlayer.messages into
 * type:content pairs, and sent counts the commands the server received. shown, find, texts and
 * button search dialogs and view trees. await is the way to wait for background threads, since it
 * keeps the main looper running in the meantime.
 */
package com.tencent.tplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * Plays the Unity game against the stand-in server: a fresh server and activity per test, the
 * game's calls to ActiveManager, and what Unity receives as "type:content".
 */
public abstract class GameCase {
    /**
     * Protected so that a test which stops the server can replace it before stopGame runs.
     */
    protected GameServer server;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // The message list is static and outlives a test, so it is cleared here.
        UnityPlayer.messages.clear();
        server = GameServer.start();
        // setup() takes the activity through create, start and resume, so dialogs can be shown
        // from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopGame() {
        // Destroys first, while the server still answers, then runs whatever the destroy posted.
        ActiveManager.destroy();
        idle();
        server.stop();
    }

    /** init and setParams as the game calls them, then waits for the server's red point. */
    protected void signIn() {
        ActiveManager.init(activity, "GameObject", "OnAmsMessage");
        ActiveManager.setParams("1104466820", "open-1", "token-1", "qq", "1", "101", "11913");
        await("red point from the server", () -> unity().contains("redPoint:4"));
    }

    public static void idle() {
        // Runs only the tasks already due; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the background threads work, for at most 20 s. */
    public static void await(String what, BooleanSupplier done) {
        // Checks after each idle and sleeps 20 ms between rounds; on timeout, the failure message
        // lists Unity's messages so far.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; Unity got " + unity());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<String> unity() {
        List<String> out = new ArrayList<String>();
        // Copied first, since background threads may add messages while the list is read. The
        // split limit of 3 keeps the JSON whole:
        // GameObject|OnAmsMessage|{"content":"4","type":"redPoint"} becomes redPoint:4.
        for (String line : new ArrayList<String>(UnityPlayer.messages)) {
            JSONObject m = JSON.parseObject(line.split("\\|", 3)[2]);
            out.add(m.getString("type") + ":" + m.getString("content"));
        }
        return out;
    }

    long sent(int cmdId) {
        // How many times the server has received this command id.
        return Collections.frequency(server.received(), cmdId);
    }

    public static <T extends Dialog> T shown(Class<T> type) {
        // The first dialog of the given type that is still showing, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Depth-first, with v itself listed first when it matches.
     */
    public static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The text of every visible TextView under v (a view at alpha 0 is hidden too). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        // A view that is not visible, or fully transparent, hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible TextView under v showing exactly text. */
    public static TextView button(View v, String text) {
        for (TextView t : find(v, TextView.class)) {
            // isShown also requires every ancestor to be visible, and the text must match exactly.
            if (t.isShown() && text.contentEquals(t.getText())) {
                return t;
            }
        }
        throw new AssertionError("no \"" + text + "\" among " + texts(v));
    }
}
