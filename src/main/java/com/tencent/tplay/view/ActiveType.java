/*
 * Holds two activity id strings and a shared current-action string that ActiveTypeItemLayout sets
 * on selection; the setter logs the old value.
 */
package com.tencent.tplay.view;

import com.tencent.tplay.tool.Logger;

public class ActiveType {
	
	public static final String QITIANLEIJIDENGLU="18941";// 七天登陆
	public static final String DENGJIDACHENG="18935";// 等级达成
	
	private static String strCurAction="";
	
	public static String getCurAction()
	{
		Logger.d("get_cur_action:"+strCurAction);
		return strCurAction;
	}
	
	public static void setCurAction(String strAction)
	{
		Logger.d("set_cur_action:"+strCurAction);
		strCurAction = strAction;
	}
	
}
