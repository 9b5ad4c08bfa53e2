// Stands in for the Midas payment SDK's net-request callback interface.
package com.tencent.midas.api;

public interface IAPMidasNetCallBack {
	void MidasNetError(String reqType, int errorCode, String errorMsg);

	void MidasNetStop(String reqType);

	void MidasNetFinish(String reqType, String result);
}
