/*
 * Sends an event to Unity: JsonUtil wraps the type and content into one JSON string, which goes to
 * the game object and method names ActiveManager returned when this class was loaded.
 */
package com.tencent.tplay.tool;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.tplay.ActiveManager;
import com.unity3d.player.UnityPlayer;

public class UnityCallBack
{
	/**
	 * Both names are read once, during static initialisation, so later changes in ActiveManager
	 * are not seen here.
	 */
	private final static String gameObject = ActiveManager.getGameObject();
	private final static String function = ActiveManager.getFunction();
	
	public static void unitySendMessage(String type, String content)
	{
		Log.d("AMS_REDPOINT","inside gameObject is "+gameObject+" function is "+ function+" type is "+type+" content is "+content);
		// If either target name is empty, the call only logs and sends nothing.
		if(TextUtils.isEmpty(gameObject) || TextUtils.isEmpty(function))
		{
			return;
		}
		String responseMsg = JsonUtil.generateJsonString(type,content);
		 UnityPlayer.UnitySendMessage(gameObject,function,responseMsg);
	}
}
