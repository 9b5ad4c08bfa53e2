/*
 * Encodes a client heartbeat request for the given user, game id, device and app into mSendMsg
 * when the task is constructed. The parser gets the same fixed arguments as the login task, and
 * run is empty, so mSendMsg is the task's only output.
 */
package com.tencent.tplay.task;

import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.model.ClientHeartbeatReqParser;
import com.tencent.tplay.model.CmdBaseParser;
import com.tencent.tplay.model.RequestClientHeartbeatReqModel;

public class RequestHeartBeatTask extends TaskInfo {

	public RequestHeartBeatTask(String openId, int gid, String deviceId,
			String appId) {

		// The model takes deviceId before gid, the reverse of this constructor's order.
		RequestClientHeartbeatReqModel mHeartbeatReqModel = new RequestClientHeartbeatReqModel(openId,
				deviceId, gid, appId);

		try {
			CmdBaseParser mModel = new ClientHeartbeatReqParser(2,
					"10.0.0.152".getBytes("UTF-8"), 1, 6);
			mSendMsg = mModel.builderCmdBase(mHeartbeatReqModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
	}

}
