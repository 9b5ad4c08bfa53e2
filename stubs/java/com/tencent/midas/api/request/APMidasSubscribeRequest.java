// Stands in for the Midas payment SDK's subscription request.
package com.tencent.midas.api.request;

public class APMidasSubscribeRequest extends APMidasBaseRequest {
	public String remark;
	public String serviceCode;
	public String serviceName;
	public String productId;
	public int serviceType;
	public boolean autoPay;
}
