/*
 * Holds a news-type code as a string constant.
 */
package com.tencent.tplay.tool;

public class NewsType { 
	public static final String TankGongGao = "11912";	// 坦克公告
}
