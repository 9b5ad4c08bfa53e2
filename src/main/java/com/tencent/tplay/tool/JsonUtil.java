/*
 * Wraps a click type and a data string in a UnityCallBackModel and serializes it to JSON with
 * fastjson.
 */
package com.tencent.tplay.tool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.tplay.model.UnityCallBackModel;

public class JsonUtil {
	public static String generateJsonString(String clickType, String data) {
		String strJson ="";
		// An empty type only prints a stack trace and the model is still built; if serialization
		// fails, "" is returned.
		if (TextUtils.isEmpty(clickType)) {
			try {
				throw new Throwable("click type is null");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		try {
			UnityCallBackModel model = new UnityCallBackModel();
			model.type = clickType;
			model.content = data;
			strJson = JSON.toJSONString(model);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return strJson;
	}
}
