/*
 * Two status codes, SUECCESS equal to 2 and FAILURE equal to 3, for callers to compare network
 * outcomes against.
 */
package com.tencent.tplay.network;

/********************************************************************************************************
 * 网络状态返回值
 *********************************************************************************************************/
public class HttpConstantS {
    public final static int SUECCESS = 2;
    public final static int FAILURE = 3;
}
