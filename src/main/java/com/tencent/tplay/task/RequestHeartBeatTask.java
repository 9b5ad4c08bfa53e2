package com.tencent.tplay.task;

import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.model.ClientHeartbeatReqParser;
import com.tencent.tplay.model.CmdBaseParser;
import com.tencent.tplay.model.RequestClientHeartbeatReqModel;

public class RequestHeartBeatTask extends TaskInfo {

	public RequestHeartBeatTask(String microVersion, int appid, String qua,
			String zoneid) {

		// The model takes qua before appid, the reverse of this constructor's order.
		RequestClientHeartbeatReqModel mHeartbeatReqModel = new RequestClientHeartbeatReqModel(microVersion,
				qua, appid, zoneid);

		try {
			CmdBaseParser mModel = new ClientHeartbeatReqParser(2,
					"10.0.0.152".getBytes("UTF-8"), 1, 6);
			// A failure is only printed and leaves mSendMsg unassigned.
			mSendMsg = mModel.builderCmdBase(mHeartbeatReqModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
	}

}
