// Stands in for the Midas payment SDK's net request.
package com.tencent.midas.api.request;

public class APMidasNetRequest extends APMidasBaseRequest {
	public String reqType;
}
