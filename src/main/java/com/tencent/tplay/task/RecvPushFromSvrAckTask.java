/*
 * Builds, at construction, the encoded bytes of a base response carrying the given sequence
 * number, return code and error message, and stores them in the inherited mSendMsg. Because run is
 * empty, that message is the task's only output.
 */
package com.tencent.tplay.task;

import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.model.CmdBaseParser;
import com.tencent.tplay.model.CmdBaseResponsePaeser;
import com.tencent.tplay.model.ResponseCmdBaseRespModel;

public class RecvPushFromSvrAckTask extends TaskInfo {

	public RecvPushFromSvrAckTask(long seq, long ret, String errMsg) {
		try {
			// errMsg fills both string slots of the response model.
			ResponseCmdBaseRespModel mResponseCmdBaseRespModel = new ResponseCmdBaseRespModel(
					ret, errMsg, errMsg, "md5val");
			CmdBaseParser mModel = new CmdBaseResponsePaeser(seq,
					"10.0.0.152".getBytes("UTF-8"), 1, 6);

			mSendMsg = mModel.builderCmdBase(mResponseCmdBaseRespModel);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void run() {

	}

}
