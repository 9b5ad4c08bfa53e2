/*
 * Declares only the constant BASE_CLIENT; the class holds no state and no methods.
 */
package com.tencent.tplay.network;

/********************************************************************************************************
 * 活动的网络请求类
 *********************************************************************************************************/
public class ActiveClient {
	public static final String BASE_CLIENT = "";
}
