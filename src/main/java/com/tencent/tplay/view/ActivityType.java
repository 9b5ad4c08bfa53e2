/*
 * Int codes 1 to 3 for activity kinds, separate from ActiveType's string ids.
 */
package com.tencent.tplay.view;

public class ActivityType {
	
	/**
	 * 新手礼包
	 * */
	public static final int XINSHOULIBAO=1;
	/**
	 * 7天累计登陆
	 * */
	public static final int QITIANLEIJIDENGLU=2;
	/**
	 * 等级达成
	 * */
	public static final int DENGJIDACHENG=3;
}
