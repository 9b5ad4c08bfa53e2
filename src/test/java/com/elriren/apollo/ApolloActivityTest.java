/*
 * Drives ApolloActivity through Robolectric and checks what its start, new intents, life cycle and
 * activity results pass on. The results are read from the WGPlatform and WTLoginHelperAdapter log
 * tags and from the native log file. build puts the platform info on the activity before create,
 * so onCreate sees it. clearNativeLog empties that file before each test, and receiverRegistered
 * asks the shadow application whether the connectivity receiver is in place.
 */
package com.elriren.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;
import com.elriren.tx.ConnectionChangeReceiver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The game's activity hands its start, launch intents, life cycle and results to MSDK and WT login. */
@RunWith(RobolectricTestRunner.class)
public class ApolloActivityTest {
	/**
	 * An empty subclass that Robolectric builds; all behaviour comes from ApolloActivity.
	 */
	public static class Game extends ApolloActivity {
	}

	/**
	 * Read once, when the class loads, from an environment variable, so every test writes and
	 * reads the same file.
	 */
	private static final Path nativeLog = Paths.get(System.getenv("STANDIN_NATIVE_LOG"));

	@Before
	public void clearNativeLog() throws Exception {
		// Writing no bytes with the default options creates or truncates the file, so each test
		// sees only the lines written during its own run.
		Files.write(nativeLog, new byte[0]);
	}

	/**
	 * Messages recorded under the tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static ActivityController<Game> build(ApolloPlatformInfo info) {
		ActivityController<Game> game = Robolectric.buildActivity(Game.class);
		// Set before create() so the info is already present when onCreate runs.
		game.get().setAppInfo(info);
		return game;
	}

	private static boolean receiverRegistered() {
		// Asks the shadow application for the receivers matching the connectivity action; any
		// ConnectionChangeReceiver among them counts.
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
			if (receiver instanceof ConnectionChangeReceiver) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startWithIdsSetsUpMsdkAndWtLogin() {
		ApolloPlatformInfo info = new ApolloPlatformInfo();
		info.qqAppId = "1001";
		info.qqAppKey = "qqkey";
		info.wxAppId = "wx01";
		info.wxAppKey = "wxkey";
		info.offerId = "offer";
		info.wtAppId = "7007";
		Game game = build(info).create().get();

		// With every id set, initialisation comes between the activity check and the permission
		// call, and the launch intent is handed to handleCallback last.
		assertEquals(Arrays.asList("IsDifferentActivity false", "Initialized 1001 qqkey wx01 wxkey offer",
				"WGSetPermission 16777215", "handleCallback " + game.getIntent()), logs("WGPlatform"));
		assertEquals(Arrays.asList("Init 7007"), logs("WTLoginHelperAdapter"));
		assertFalse(game.isFinishing());
		assertTrue(receiverRegistered());
	}

	@Test
	public void startWithIdsUnsetSkipsMsdk() {
		Game game = build(new ApolloPlatformInfo()).create().get();

		// With default info the activity check is the only WGPlatform line, while WT login is
		// still initialised and logs its id as 0.
		assertEquals(Arrays.asList("IsDifferentActivity false"), logs("WGPlatform"));
		assertEquals(Arrays.asList("Init 0"), logs("WTLoginHelperAdapter"));
		assertFalse(game.isFinishing());
		assertTrue(receiverRegistered());
	}

	@Test
	public void failedStartFinishesWithoutReceiver() {
		ActivityController<Game> controller = build(new ApolloPlatformInfo());
		// Not being task root sends onCreate down its failing start: the activity finishes before
		// WT login or the receiver are set up.
		shadowOf(controller.get()).setIsTaskRoot(false);
		Game game = controller.create().get();

		assertTrue(game.isFinishing());
		assertTrue(logs("WTLoginHelperAdapter").isEmpty());
		assertFalse(receiverRegistered());
	}

	@Test
	public void newIntentWakesNativeOnlyWithPlatformId() throws Exception {
		ActivityController<Game> controller = build(new ApolloPlatformInfo()).create();
		Intent plain = new Intent("plain").putExtra("other", "x");
		controller.newIntent(plain);
		// An intent without a platformId extra writes nothing to the native log.
		assertTrue(Files.readAllLines(nativeLog).isEmpty());
		Intent woken = new Intent("woken").putExtra("platformId", "qq");
		controller.newIntent(woken);

		assertEquals(Arrays.asList("hasBeenWokenup"), Files.readAllLines(nativeLog));
		List<String> callbacks = new ArrayList<String>();
		for (String message : logs("WGPlatform")) {
			if (message.startsWith("handleCallback")) {
				callbacks.add(message);
			}
		}
		// Both intents reach handleCallback, in delivery order, whether or not they carry
		// platformId.
		assertEquals(Arrays.asList("handleCallback " + plain, "handleCallback " + woken), callbacks);
	}

	@Test
	public void lifeCycleReachesMsdk() {
		build(new ApolloPlatformInfo()).create().start().resume().pause().stop().destroy();

		// Of the life-cycle steps, only resume, pause and destroy log under WGPlatform; start and
		// stop add nothing.
		assertEquals(Arrays.asList("IsDifferentActivity false", "onResume", "onPause", "onDestory"), logs("WGPlatform"));
	}

	@Test
	public void activityResultReachesWtLogin() {
		Game game = build(new ApolloPlatformInfo()).create().get();
		Intent data = new Intent("result");
		// Request code 5 and RESULT_OK, whose value is -1, appear in that order in the logged
		// line.
		shadowOf(game).callOnActivityResult(5, Activity.RESULT_OK, data);

		assertEquals(Arrays.asList("Init 0", "QuickLoginEnd 5 -1 " + data), logs("WTLoginHelperAdapter"));
	}
}
