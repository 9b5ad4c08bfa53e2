// Stands in for the Midas payment SDK (billing, not rebuilt): nothing is ever paid; each call is logged under the tag "APMidasPayAPI".
package com.tencent.midas.api;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasNetRequest;

public class APMidasPayAPI {
	private static final String TAG = "APMidasPayAPI";

	/** The answer to a launched payment: resultCode 2 (not paid), payState 1 (unpaid), the rest 0 or null. */
	private static final int RESULT_NOT_PAID = 2;
	private static final int PAY_STATE_UNPAID = 1;

	/** The request last given to launchPay or launchNet, as the SDK got it. */
	public static APMidasBaseRequest lastRequest;

	public static void init(Activity activity) {
		Log.i(TAG, "init " + activity);
	}

	public static void setEnv(String env) {
		Log.i(TAG, "setEnv " + env);
	}

	public static void setLogEnable(boolean enable) {
		Log.i(TAG, "setLogEnable " + enable);
	}

	/** Without an openKey nobody is signed in, so the SDK asks for a login; otherwise it answers unpaid. */
	public static void launchPay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
		Log.i(TAG, "launchPay " + request.getClass().getSimpleName() + " " + request.offerId);
		lastRequest = request;
		if (isEmpty(request.openKey)) {
			callback.MidasPayNeedLogin();
			return;
		}
		APMidasResponse response = new APMidasResponse();
		response.resultCode = RESULT_NOT_PAID;
		response.payState = PAY_STATE_UNPAID;
		response.resultMsg = "unpaid";
		callback.MidasPayCallBack(response);
	}

	/**
	 * Without a reqType there is nothing to ask, so the request stops; without an openKey it fails with
	 * error -1 "not logged in"; otherwise it finishes with an empty result (there is no billing data).
	 */
	public static void launchNet(Activity activity, APMidasNetRequest request, IAPMidasNetCallBack callback) {
		Log.i(TAG, "launchNet " + request.reqType + " " + request.offerId);
		lastRequest = request;
		if (isEmpty(request.reqType)) {
			callback.MidasNetStop(request.reqType);
		} else if (isEmpty(request.openKey)) {
			callback.MidasNetError(request.reqType, -1, "not logged in");
		} else {
			callback.MidasNetFinish(request.reqType, "");
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
