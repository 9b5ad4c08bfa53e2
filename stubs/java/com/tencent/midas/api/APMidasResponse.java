// Stands in for the Midas payment SDK's pay result.
package com.tencent.midas.api;

public class APMidasResponse {
	public int resultCode;
	public int resultInerCode;
	public int realSaveNum;
	public int payChannel;
	public int payState;
	public int provideState;
	public String resultMsg;
	public String extendInfo;
	public String payReserve1;
	public String payReserve2;
	public String payReserve3;
}
