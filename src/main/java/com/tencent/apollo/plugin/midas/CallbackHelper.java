/*
 * Receives Midas pay, net and open-service callbacks and forwards them to native code, tagging
 * each call with the integer handle last stored by SetPtr. Pay results go across field by field,
 * and net events are reduced to a status code plus the request type. Both need-login events share
 * one native hook, while the open-service result is only logged. Until SetPtr runs, the handle
 * passed is 0.
 */
package com.tencent.apollo.plugin.midas;

import android.app.Activity;
import android.util.Log;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;

public class CallbackHelper extends Activity implements IAPMidasPayCallBack,IAPMidasNetCallBack,IAPPayOpenServiceCallBack
{
	private String _tag = "[CallbackHelper]";
	private int    _serviceptr = 0;
	
	private final int APO_PAY_MP_STATUS_SUCC     = 0;
	private final int APO_PAY_MP_STATUS_ERR      = 1;
	private final int APO_PAY_MP_STATUS_STOP     = 2;
	
	/**
	 * Each forwarding method reads _serviceptr at call time, so a later SetPtr redirects every
	 * callback after it.
	 */
	public void SetPtr(int ptr) { _serviceptr = ptr; }
	
	// 米大师充值接口回调
	
	@Override
	public void MidasPayNeedLogin() {
		// 需要重新登录时，交由native层处理
		cbMidasPayNeedLogin(_serviceptr);
	}
	
	/**
	 * The eleven response fields are passed by position and must stay in the order of the
	 * cbMidasPayCallback parameters below.
	 */
	@Override
	public void MidasPayCallBack(APMidasResponse response) {
		// 将支付结果转发给native层处理
		cbMidasPayCallback(_serviceptr,
				response.resultCode, 
				response.resultInerCode, 
				response.realSaveNum, 
				response.payChannel, 
				response.payState, 
				response.provideState, 
				response.resultMsg, 
				response.extendInfo, 
				response.payReserve1, 
				response.payReserve2, 
				response.payReserve3);
	}
	
	// 米大师网络请求接口回调
	@Override
	public void MidasNetError(String reqType, int errorCode, String errorMsg) {
		Log.i(this._tag, "[MidasNetError]" + reqType + " " + errorCode + " " + errorMsg);
		cbMidasNetCallback(_serviceptr,APO_PAY_MP_STATUS_ERR,reqType,errorCode,errorMsg);
	}
	@Override
	public void MidasNetStop(String reqType) {
		Log.i(this._tag, "[MidasNetStop]:" + reqType);
		// Stop carries no error or payload, so it sends status 2, code 0 and an empty string,
		// while finish sends status 0, code 0 and puts result in the last slot.
		cbMidasNetCallback(_serviceptr,APO_PAY_MP_STATUS_STOP,reqType,0,"");
	}
	@Override
	public void MidasNetFinish(String reqType, String result) {
		Log.i(this._tag, "[MidasNetFinish]:" + reqType + " " + result);
		cbMidasNetCallback(_serviceptr,APO_PAY_MP_STATUS_SUCC,reqType,0,result);
	}

	// 综合接口
	@Override
	public void PayOpenServiceNeedLogin()
	{
		Log.i(this._tag,"[PayOpenServiceNeedLogin]");
		cbMidasPayNeedLogin(_serviceptr);		
	}
	@Override
	public void PayOpenServiceCallBack(APPayResponseInfo responseInfo)
	{
		Log.i(this._tag,"[PayOpenServiceCallBack]");
	}
		
	private native void cbMidasPayCallback(int ptr,
			int result,
			int resultInner, 
			int realSaveNum,
			int payChannel,
			int payState,
			int provideState,
			String resultMsg,
			String extendInfo,
			String payReserve1,
			String payReserve2,
			String payReserve3);
	private native void cbMidasPayNeedLogin(int ptr);
	
	/**
	 * The second string carries the reqType of the net event, and the last carries either the
	 * error message or the result, depending on state.
	 */
	private native void cbMidasNetCallback(int ptr,int state,String err,int errcode,String paramstr);
	
}
