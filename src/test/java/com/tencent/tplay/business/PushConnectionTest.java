package com.tencent.tplay.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elriren.apollo.ApolloActivity;
import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;
import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.heartbeat.HeartBeatAlarm;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;

/** The push connection and connectivity changes against the stand-in gateway. A frame the client queues waits for its 10 s read timeout. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
	public static class Game extends ApolloActivity {
	}

	private GameServer server;
	private Game game;
	private NetworkInfo network;

	@Before
	public void startGame() throws Exception {
		server = GameServer.start();
		ActivityController<Game> start = Robolectric.buildActivity(Game.class);
		start.get().setAppInfo(new ApolloPlatformInfo());
		game = start.setup().get();
		network = connectivity().getActiveNetworkInfo();
	}

	/** As the game signs in; after an earlier test's loss the client first hears that the network is back. */
	private void signIn() {
		setNetwork(true);
		shadowOf(Looper.getMainLooper()).idle();
		ActiveManager.init(game, "GameObject", "OnAmsMessage");
		ActiveManager.setParams("1104466820", "open1", "token", "qq", "1", "2", "11913");
	}

	/** Leaves the client logged out with its socket closed, as a network loss does, for the next test. */
	@After
	public void signOut() throws Exception {
		setNetwork(false);
		waitFor("cleaned up", () -> !NetworkHandler.getInstance().isLogin() && NetworkHandler.getInstance().checkIfSocketNotConnect());
		shadowOf(connectivity()).setActiveNetworkInfo(network);
		server.stop();
	}

	@Test
	public void loginHeartbeatPushAndKickOut() throws Exception {
		long interval = HeartBeatAlarm.DefHeartBeatInterval;
		HeartBeatAlarm.DefHeartBeatInterval = 100;
		HeartBeatAlarm.setInteval(100);
		try {
			signIn();
			waitFor("logged in", () -> NetworkHandler.getInstance().isLogin());
			// what an earlier test left queued went out before the login; the heartbeat worker waits 5 s after the last frame
			int beats = count(1002);
			waitFor("heartbeat", () -> count(1002) > beats);
		} finally {
			HeartBeatAlarm.DefHeartBeatInterval = interval;
			HeartBeatAlarm.setInteval(interval);
		}
		int lists = count(2004);
		int redPoints = redPoints().size();
		server.push();
		waitFor("ack and refresh", () -> count(1003) == 1 && count(2004) > lists && redPoints().size() > redPoints);
		assertEquals("{\"content\":\"4\",\"type\":\"redPoint\"}", redPoints().get(redPoints().size() - 1));
		server.kickOut();
		waitFor("kicked out", () -> !NetworkHandler.getInstance().isLogin());
	}

	@Test
	public void connectivityBroadcastsCloseAndReopenTheConnection() throws Exception {
		signIn();
		waitFor("logged in", () -> NetworkHandler.getInstance().isLogin());
		setNetwork(false);
		waitFor("cleaned up", () -> !NetworkHandler.getInstance().isLogin() && NetworkHandler.getInstance().checkIfSocketNotConnect());
		setNetwork(true);
		waitFor("logged in again", () -> server.connections() == 2 && NetworkHandler.getInstance().isLogin());
	}

	@Test
	public void networkBackWithinTheCleanupDelayKeepsTheConnection() throws Exception {
		signIn();
		waitFor("logged in", () -> NetworkHandler.getInstance().isLogin());
		setNetwork(false);
		shadowOf(Looper.getMainLooper()).idle();
		setNetwork(true);
		// past the 200 ms cleanup delay
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(500);
		assertTrue(NetworkHandler.getInstance().isLogin() && !NetworkHandler.getInstance().checkIfSocketNotConnect());
		assertEquals(1, server.connections());
	}

	@Test
	public void connectionClosedByTheServerIsOpenedAgain() throws Exception {
		signIn();
		waitFor("logged in", () -> NetworkHandler.getInstance().isLogin());
		server.drop();
		waitFor("logged in on a new connection", () -> server.connections() == 2 && count(1001) >= 2 && NetworkHandler.getInstance().isLogin());
	}

	@Test
	public void pushSplitAcrossSegmentsIsRead() throws Exception {
		signIn();
		waitFor("logged in", () -> NetworkHandler.getInstance().isLogin());
		server.pushInPieces();
		waitFor("ack", () -> count(1003) == 1);
	}

	@Test
	public void failedLoginIsRetriedThenReconnected() throws Exception {
		server.answer(1001, 1);
		signIn();
		waitFor("three tries, then a new connection", () -> count(1001) >= 3 && server.connections() == 2);
	}

	@Test
	public void failingHeartbeatsReconnect() throws Exception {
		long interval = HeartBeatAlarm.DefHeartBeatInterval;
		HeartBeatAlarm.DefHeartBeatInterval = 100;
		HeartBeatAlarm.setInteval(100);
		try {
			signIn();
			waitFor("logged in", () -> NetworkHandler.getInstance().isLogin());
			server.answer(1002, 1);
			// the fourth failure drops the connection; the new one logs in again
			waitFor("new connection", () -> count(1002) >= 4 && server.connections() == 2);
			waitFor("logged in again", () -> NetworkHandler.getInstance().isLogin());
			server.answer(1002, 0);
		} finally {
			HeartBeatAlarm.DefHeartBeatInterval = interval;
			HeartBeatAlarm.setInteval(interval);
		}
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** What the platform does on a connectivity change: the activity's receiver gets the broadcast. */
	private void setNetwork(boolean up) {
		shadowOf(connectivity()).setActiveNetworkInfo(up ? network : null);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private int count(int cmdId) {
		return Collections.frequency(server.received(), cmdId);
	}

	private static List<String> redPoints() {
		List<String> found = new ArrayList<String>();
		for (String line : UnityPlayer.messages.toArray(new String[0])) {
			String prefix = "GameObject|OnAmsMessage|";
			if (line.startsWith(prefix) && line.contains("redPoint")) {
				found.add(line.substring(prefix.length()));
			}
		}
		return found;
	}

	/** Runs the main looper, and its time at half the real pace, until the condition holds (at most about 60 s). */
	private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(20);
		}
		assertTrue(what + " " + server.received(), done.getAsBoolean());
	}
}
