package com.tencent.tplay.network;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.BussinessHandler;
import com.tencent.tplay.business.NetworkHandler;
import com.tencent.tplay.business.TaskAlarm;
import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.business.heartbeat.HeartBeatAlarm;
import com.tencent.tplay.db.FileUtil;
import com.tencent.tplay.model.BaseHttpClass;
import com.tencent.tplay.model.RequestClientGetActListReqModel;
import com.tencent.tplay.tool.ConnectManager;

/**
 * Network calls of the views and the push receiver: the connectivity check, the notice list over
 * HTTP and the activity list from the activity server.
 */
public class NetWorkUtil {

	private volatile static NetWorkUtil mInstance = null;

	public static NetWorkUtil getInstance() {
		if (mInstance == null) {
			synchronized (NetWorkUtil.class) {
				if (mInstance == null) {
					mInstance = new NetWorkUtil();
				}
			}
		}
		return mInstance;
	}

	/**
	 * ConnectManager answers from ActiveManager's application context, so it is false before
	 * ActiveManager.init.
	 */
	public boolean isNetworkConnected(Context context) {
		return ConnectManager.isNetworkConnected();
	}

	/**
	 * Fetches the notice list of the account type's channel on the pool, keeps the text under
	 * cacheFileName for the next start, and sends handler what 2 with the parsed list. When the
	 * request fails nothing is sent and the cached text stays.
	 */
	public void getGongGaoList(final Handler handler, String acctype, String sareaid, String spartition, String iNewsType, final String cacheFileName) {
		final String url = Config.sGacUrl
				+ (Config.WEIXIN.equals(acctype) ? Config.WEIXIN_ACTIVELIST_CHANNEL : Config.QQ_ACTIVELIST_CHANNEL);
		BussinessHandler.getInstance().post(new TaskInfo(TaskInfo.TASK_TYPE_HTTP) {
			@Override
			public void run() {
				// postRequest strips the getGacChannelData(...) wrapper.
				String json = new HttpHelper(url).postRequest();
				if (json == null) {
					return;
				}
				FileUtil.writeObjectToFile(ActiveManager.getActivityContext(), json, cacheFileName);
				BaseHttpClass result = JSON.parseObject(json, BaseHttpClass.class);
				handler.obtainMessage(HttpConstantS.SUECCESS, result).sendToTarget();
			}
		});
	}

	/**
	 * The only caller, AlarmReveiver, passes (null, null): the list is asked for with the signed-in
	 * user's info, the way a server push refreshes it, and the reply reaches the agent.
	 */
	public void baseRequestToTcpSvr(RequestClientGetActListReqModel model, Handler handler) {
		NetworkHandler.getInstance().refreshOnLineMsgInfo();
	}

	/**
	 * Closes the long connection and stops the heartbeat and the 30 s refresh.
	 */
	public static void destroy() {
		NetworkHandler.getInstance().destory();
		HeartBeatAlarm.stop();
		TaskAlarm.getInstance().destory();
	}
}
