// Stands in for the payment SDK's open-service callback interface.
package com.pay.api;

public interface IAPPayOpenServiceCallBack {
	void PayOpenServiceNeedLogin();

	void PayOpenServiceCallBack(APPayResponseInfo responseInfo);
}
