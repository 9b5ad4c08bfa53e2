package com.tencent.tplay.task;

import ams_push.PushInterface;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.model.AMEModel;
import com.tencent.tplay.model.ClientAttendActReqParser;
import com.tencent.tplay.model.RequestClientAttendActReqModel;
import com.tencent.tplay.model.ResponseClientAttendActRspModel;
import com.tencent.tplay.network.NetWorkUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Claims a reward: sends command 2005 to the activity server and reports 1007 (success) or 1008
 * (failure) to the Handler, with the request's flow id and the text to show.
 */
public class RequestClientAttendActReqTask extends TaskInfo {

    private Handler mHandler;

    private RequestClientAttendActReqModel mRequestClientAttendActReqModel;

    /**
     * The callers fill the model after construction, just before each post, so it is encoded in
     * run.
     */
    public RequestClientAttendActReqTask(RequestClientAttendActReqModel mModel, Handler mHandler) {
        taskType = TASK_TYPE_SHORT_CONNECT;
        mRequestClientAttendActReqModel = mModel;
        this.mHandler = mHandler;
    }

    /**
     * The reply's resp is AME's JSON: the claim succeeded when ret is "0" and the flow's iRet is 0,
     * and the flow's sMsg is the text to show either way. No reply, an empty one or a ret other
     * than 0 in the envelope is a server failure.
     */
    @Override
    public void run() {
        // When offline nothing is sent.
        if (!NetWorkUtil.getInstance().isNetworkConnected(ActiveManager.getActivityContext())) {
            sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL, ActiveDataController.CLIENT_ATTEND_ACT_REQ_MSG_NET_BREAK);
            return;
        }

        Socket socket = null;
        try {
            byte[] sendContent = new ClientAttendActReqParser(1, "10.0.0.108".getBytes("UTF-8"), 1, 6)
                    .builder(mRequestClientAttendActReqModel);

            socket = new Socket(ActiveDataController.CLIENT_ATTEND_ACT_SVR, ActiveDataController.CLIENT_ATTEND_ACT_SVR_PORT);
            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(sendContent);
            outputStream.flush();

            PushInterface.CmdBase info = ActiveDataController.getReceivedCmdBase(socket.getInputStream());
            if (info == null || info.body == null || info.body.length == 0) {
                sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL, ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL_MSG);
                return;
            }
            PushInterface.CmdBaseResp resInfo = PushInterface.CmdBaseResp.parseFrom(info.body);
            if (resInfo.ret != 0 || resInfo.resp == null || resInfo.resp.length == 0) {
                sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL, ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL_MSG);
                return;
            }

            AMEModel ame = JSON.parseObject(new String(resInfo.resp, "UTF-8"), AMEModel.class);
            if ("0".equals(ame.ret) && Integer.parseInt(ame.flowRet.iRet) == 0) {
                sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_SUCCESS, ame.flowRet.sMsg);
            } else {
                sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL, ame.flowRet.sMsg);
            }
        }
        catch (IOException e) {
            // The server could not be reached or the connection broke.
            e.printStackTrace();
            sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL, ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL_MSG);
        }
        catch (Exception e) {
            // A reply whose JSON is not AME's.
            e.printStackTrace();
            sendResult(ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL, ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL_MSG);
        }
        finally {
            try {
                if (socket != null)
                    socket.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flow id is copied from the request, so the views can find the flow it claimed.
     */
    private void sendResult(int what, String retMsg) {
        mHandler.obtainMessage(what, new ResponseClientAttendActRspModel(
                mRequestClientAttendActReqModel.getiFlowId(), retMsg)).sendToTarget();
    }
}
