/*
 * Two static int codes for single and multiple lottery styles.
 */
package com.tencent.tplay.view;

public class ActiveStyle {
	public static int iSingleLottery = 1;// 单个抽签底部活动样式
	public static int iMultyLottery = 2;// 多个抽签底部底部样式
}
