// Stands in for the Midas payment SDK's pay callback interface.
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayNeedLogin();

	void MidasPayCallBack(APMidasResponse response);
}
