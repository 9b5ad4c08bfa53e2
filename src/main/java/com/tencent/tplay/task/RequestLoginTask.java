/*
 * Encodes a client login request from user, device and network details into mSendMsg when the task
 * is constructed, and run is empty. The model receives a fixed 2 between deviceId and imei, and
 * the parser gets the same fixed arguments as the heartbeat task.
 */
package com.tencent.tplay.task;

import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.model.ClientLoginReqParser;
import com.tencent.tplay.model.CmdBaseParser;
import com.tencent.tplay.model.RequestClientLoginReqModel;

public class RequestLoginTask extends TaskInfo {

    /**
     * Kept after construction, although only the constructor reads it here.
     */
    private RequestClientLoginReqModel mClientLoginModel;

    public RequestLoginTask(String openId, int gid, String deviceId, String imei, int netType, String imsi,
            String clientIp, String appId) {
        mClientLoginModel = new RequestClientLoginReqModel(openId, gid, deviceId, 2,
                imei, netType, imsi, clientIp, appId);

        try {
            CmdBaseParser mModel = new ClientLoginReqParser(2, "10.0.0.152".getBytes("UTF-8"),1,6);
            mSendMsg = mModel.builderCmdBase(mClientLoginModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
    }

}
