/*
 * Calls APIHelper's static entry points with a running game activity and checks both directions.
 * It reads what reaches APMidasPayAPI from its log tag and from the last request it kept. It reads
 * what CallbackHelper writes to the native log, as pipe-separated lines that start with the
 * callback name and the pointer 7. Pay, LaunchMC and LaunchNet share 25 leading arguments, and
 * those are compared through common. The native log is read right after the calls, with no
 * waiting.
 */
package com.tencent.apollo.plugin.midas;

import static org.junit.Assert.assertEquals;

import com.elriren.apollo.ApolloActivity;
import com.elriren.apollo.plugin.msdk.ApolloPlatformInfo;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The native engine's calls reach the payment SDK, and its answers reach native code through CallbackHelper. */
@RunWith(RobolectricTestRunner.class)
public class APIHelperTest {
	public static class Game extends ApolloActivity {
	}

	private static final Path nativeLog = Paths.get(System.getenv("STANDIN_NATIVE_LOG"));
	/**
	 * Compared by identity in common, so true in the twelfth field means the request holds this
	 * very array.
	 */
	private static final byte[] icon = { 1, 2 };
	/** The fields every request shares as the calls below give them, in APIHelper's order. */
	private static final String COMMON = "offer,open,key,sess,stype,zone,pf,pfkey,60,true,3,true,acct,resv,1,h5,"
			+ "chan,dtype,durl,drm,did,ext,gem,true,false";
	/**
	 * The line the payment callback writes for pointer 7 when the call uses the open key "key";
	 * both Pay and LaunchMC expect it.
	 */
	private static final String UNPAID = "cbMidasPayCallback|7|2|0|0|0|1|0|unpaid|(null)|(null)|(null)|(null)";

	private Game game;
	/**
	 * A new helper for each test; SetPtr in startGame gives it the 7 that every native line
	 * carries as its second field.
	 */
	private final CallbackHelper callback = new CallbackHelper();

	@Before
	public void startGame() throws Exception {
		// The game's activity loads the native libraries that CallbackHelper calls into.
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class);
		controller.get().setAppInfo(new ApolloPlatformInfo());
		game = controller.create().get();
		callback.SetPtr(7);
		// Truncated after create, so nothing the activity writes while starting is counted.
		Files.write(nativeLog, new byte[0]);
	}

	/**
	 * Joins the shared fields in the order COMMON lists them, reaching into mpInfo and extendInfo;
	 * resData appears only as whether it is the icon array.
	 */
	private static String common(APMidasBaseRequest r) {
		return r.offerId + "," + r.openId + "," + r.openKey + "," + r.sessionId + "," + r.sessionType + "," + r.zoneId + ","
				+ r.pf + "," + r.pfKey + "," + r.saveValue + "," + r.isCanChange + "," + r.resId + "," + (r.resData == icon)
				+ "," + r.acctType + "," + r.reserv + "," + r.mallType + "," + r.h5Url + "," + r.mpInfo.payChannel + ","
				+ r.mpInfo.discountType + "," + r.mpInfo.discountUrl + "," + r.mpInfo.drmInfo + "," + r.mpInfo.discoutId + ","
				+ r.mpInfo.extras + "," + r.extendInfo.unit + "," + r.extendInfo.isShowNum + "," + r.extendInfo.isShowListOtherNum;
	}

	private void pay(String openKey) {
		// Only the open key varies; the fixed values are the ones COMMON expects.
		APIHelper.Pay(game, callback, "offer", "open", openKey, "sess", "stype", "zone", "pf", "pfkey", "60", true, 3, icon,
				"acct", "resv", 1, "h5", "chan", "dtype", "durl", "drm", "did", "ext", "gem", true, false);
	}

	private void net(String openKey, String reqType) {
		// The same arguments as pay, with the request type added last.
		APIHelper.LaunchNet(game, callback, "offer", "open", openKey, "sess", "stype", "zone", "pf", "pfkey", "60", true, 3,
				icon, "acct", "resv", 1, "h5", "chan", "dtype", "durl", "drm", "did", "ext", "gem", true, false, reqType);
	}

	@Test
	public void initSetsUpTheSdk() {
		APIHelper.Init(game, "test", true);

		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APMidasPayAPI")) {
			calls.add(item.msg);
		}
		// init gets the activity itself, then the environment, then logging, in that order.
		assertEquals(Arrays.asList("init " + game, "setEnv test", "setLogEnable true"), calls);
	}

	@Test
	public void payHandsEveryFieldOverAndTheAnswersReachNative() throws Exception {
		pay("key");
		// Checked before the second call, which replaces lastRequest.
		assertEquals(COMMON, common(APMidasPayAPI.lastRequest));
		pay("");

		// An empty open key gives the need-login callback instead of the payment result.
		assertEquals(Arrays.asList(UNPAID, "cbMidasPayNeedLogin|7"), Files.readAllLines(nativeLog));
	}

	@Test
	public void subscriptionSetsItsFieldsByName() throws Exception {
		APIHelper.LaunchMC(game, callback, "offer", "open", "key", "sess", "stype", "zone", "pf", "pfkey", "60", true, 3, icon,
				"acct", "resv", 1, "h5", "chan", "dtype", "durl", "drm", "did", "ext", "gem", true, false, "scode", "sname",
				"remark", 4, true, "prod");

		APMidasSubscribeRequest r = (APMidasSubscribeRequest) APMidasPayAPI.lastRequest;
		assertEquals(COMMON, common(r));
		// The six subscription fields follow the shared ones in LaunchMC's arguments.
		assertEquals("scode,sname,remark,4,true,prod",
				r.serviceCode + "," + r.serviceName + "," + r.remark + "," + r.serviceType + "," + r.autoPay + "," + r.productId);
		assertEquals(Arrays.asList(UNPAID), Files.readAllLines(nativeLog));
	}

	@Test
	public void netFinishErrorAndStopReachNativeWithTheirStates() throws Exception {
		net("key", "mp");
		APMidasNetRequest r = (APMidasNetRequest) APMidasPayAPI.lastRequest;
		assertEquals(COMMON + ",mp", common(r) + "," + r.reqType);
		net("", "mp");
		net("key", "");

		// The third field is 0, 1 and 2 for finish, error and stop. An empty open key gives error,
		// with code -1 and its message. An empty request type gives stop, with the type field left
		// empty.
		assertEquals(Arrays.asList("cbMidasNetCallback|7|0|mp|0|", "cbMidasNetCallback|7|1|mp|-1|not logged in",
				"cbMidasNetCallback|7|2||0|"), Files.readAllLines(nativeLog));
	}
}
