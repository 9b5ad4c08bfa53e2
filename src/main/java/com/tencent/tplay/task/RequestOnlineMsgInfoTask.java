/*
 * Fetches the player's online message info from the activity server over a short-lived socket,
 * caches it through ActiveDataController, and reports the outcome to an optional Handler. run
 * first checks the network; when offline, it loads the cached file and reports success if that
 * yields data, without making a request. When online, it encodes the model once into sendContent,
 * and runInThread connects, writes, reads one CmdBase and classifies the CmdBaseResp. A failed
 * attempt is retried once, and the retries counter decides whether a failure is reported.
 */
package com.tencent.tplay.task;

import ams_push.PushInterface;

import android.os.Handler;
import android.os.Message;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.model.ClientGetActListReqParser;
import com.tencent.tplay.model.CmdBaseParser;
import com.tencent.tplay.model.RequestClientGetActListReqModel;
import com.tencent.tplay.network.NetWorkUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;

public class RequestOnlineMsgInfoTask extends TaskInfo {


    /**
     * Obtained once in the constructor and reused for every report. It stays null without a
     * Handler, which is why each use checks mHandler first.
     */
    private Message msg;

    private Handler mHandler;

    private RequestClientGetActListReqModel mRequestClientGetActListReqModel;

    private byte[] sendContent = null;

    /**
     * Counts attempts, starting at 1. run raises it to 2 before the single retry, and
     * doWhenRequestFail reports failure to the Handler only when it equals 2.
     */
    private int retries = 1;

    /**
     * Without a Handler the task still fetches and caches data, but it sends no messages.
     */
    public RequestOnlineMsgInfoTask(RequestClientGetActListReqModel mModel) {
        taskType = TASK_TYPE_SHORT_CONNECT;
        mRequestClientGetActListReqModel = mModel;
    }

    public RequestOnlineMsgInfoTask(RequestClientGetActListReqModel mModel, Handler mHandler) {

        taskType = TASK_TYPE_SHORT_CONNECT;
        mRequestClientGetActListReqModel = mModel;
        this.mHandler = mHandler;

        if (mHandler != null) {
            msg = mHandler.obtainMessage();
        }
    }

    @Override
    public void run() {

        // When offline, the file copy replaces the in-memory container. If the file yields
        // nothing, run returns without any Handler message.
        if (!NetWorkUtil.getInstance().isNetworkConnected(ActiveManager.getActivityContext())) {
            ActiveDataController.onlineMsgInfoDataContainer = ActiveDataController.getPlayerOnlineMsgInfoFromFile();

            // -- 网络异常,本地文件存在数据
            if (ActiveDataController.onlineMsgInfoDataContainer != null) {
                doWhenNetIsBreak();
            }
            return;
        }

        // With a null model, sendContent stays null, and runInThread treats that as a failed
        // request after connecting.
        if (mRequestClientGetActListReqModel != null) {
            CmdBaseParser mCmdBaseModel = null;
            try {
                mCmdBaseModel = new ClientGetActListReqParser(1, "10.0.0.108".getBytes("UTF-8"), 1, 6);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sendContent = mCmdBaseModel.builder(mRequestClientGetActListReqModel);
        }

        boolean ret = runInThread();

        // Runs at most once: retries starts at 1, so one failure gives a second attempt after a
        // 10000 ms sleep. An interrupt during the sleep is printed and the retry still happens.
        while (!ret && retries < 2) {
            retries++;

            try {
                Thread.sleep(10000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            ret = runInThread();
        }
    }

    private boolean runInThread() {

        Socket socket = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            // A fresh socket is opened for each attempt, and the finally block closes it along
            // with both streams whatever the outcome.
            socket = new Socket(ActiveDataController.CLIENT_ATTEND_ACT_SVR, ActiveDataController.CLIENT_ATTEND_ACT_SVR_PORT);
            if (!socket.isConnected() || socket.isClosed()) {
                doWhenRequestFail();
                return false;
            }

            if (sendContent == null) {
                doWhenRequestFail();
                return false;
            }

            outputStream = new DataOutputStream(socket.getOutputStream());
            outputStream.write(sendContent);
            outputStream.flush();

            inputStream = socket.getInputStream();
            PushInterface.CmdBase info = ActiveDataController.getReceivedCmdBase(inputStream);
            // A null CmdBase or one with an empty body counts as a failed request.
            if (info == null) {
                doWhenRequestFail();
                return false;
            }
            if (info.body == null || info.body.length == 0) {
                doWhenRequestFail();
                return false;
            }

            // Branching by ret: 0 is success but needs a non-empty resp; a positive value such as
            // 1 with no md5Val means no update is needed, and with an md5Val it is treated as
            // success; a negative value fails and passes the response on so its errMsg can be
            // reported.
            PushInterface.CmdBaseResp resInfo = PushInterface.CmdBaseResp.parseFrom(info.body);
            if (resInfo.ret == 0) {
                if (resInfo.resp == null || resInfo.resp.length == 0) {
                    doWhenRequestFail();
                    return false;
                }
                doWhenRequestSuccess(resInfo);
                return true;
            } else {
                if (resInfo.ret > 0) {
                    if (resInfo.md5Val == null || resInfo.md5Val.length <= 0) {
                        doWhenRequestSucessButDontNeedUpdate();
                        return true;
                    } else {
                        doWhenRequestSuccess(resInfo);
                        return true;
                    }
                } else {
                    doWhenRequestFail(resInfo);
                    return false;
                }
            }

        }
        catch (UnknownHostException e) {
            e.printStackTrace();
            doWhenRequestFail();
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            doWhenRequestFail();
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            doWhenRequestFail();
            return false;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
        finally {
            try {
                if (outputStream != null)
                    outputStream.close();

                if (inputStream != null)
                    inputStream.close();

                if (socket != null)
                    socket.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires both resp and md5Val and returns silently if either is empty. For a positive ret
     * with an md5Val but an empty resp, nothing is stored or sent, yet runInThread still returns
     * true.
     */
    private void doWhenRequestSuccess(PushInterface.CmdBaseResp resInfo) {

        try {
            if ((resInfo.resp == null || resInfo.resp.length == 0) || (resInfo.md5Val == null || resInfo.md5Val.length == 0)) {
                return;
            }

            PushInterface.OnlineMsgInfo recvOnlineMsgInfo = PushInterface.OnlineMsgInfo.parseFrom(resInfo.resp);

            // The parsed info and its md5 are stored together, in memory and in the file.
            ActiveDataController.setPlayerOnlineMsgInfoToMemoryAndFile(recvOnlineMsgInfo,
                    resInfo.md5Val);

            if (mHandler != null) {
                msg.what = ActiveDataController.ONLINE_MSG_INFO_GET_SUCCESS;

                msg.obj = "成功";

                sendCustomMessage(msg);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the success code, not a failure code, because cached data was loaded; the text asks
     * the user to check the network.
     */
    private void doWhenNetIsBreak() {
        if (mHandler != null) {
            msg.what = ActiveDataController.ONLINE_MSG_INFO_GET_SUCCESS;

            msg.obj = "网络异常,请检查网络";

            sendCustomMessage(msg);
        }
    }

    private void doWhenRequestSucessButDontNeedUpdate() {
        if (mHandler != null) {
            msg.what = ActiveDataController.ONLINE_MSG_INFO_GET_SUCCESS_BUT_DONT_NEED_UPDATE;

            msg.obj = "数据无更新";

            sendCustomMessage(msg);
        }
    }

    private void doWhenRequestFail() {
        doWhenRequestFail(null);
    }

    /**
     * If memory holds no data yet, the file is tried: data found is reported as success, and no
     * data sends nothing, even on the second attempt. If memory already holds data, failure is
     * reported only when retries is 2, with the server errMsg when a response exists; otherwise
     * msg.obj keeps its previous value.
     */
    private void doWhenRequestFail(PushInterface.CmdBaseResp resInfo) {
        if (ActiveDataController.onlineMsgInfoDataContainer == null) {

            ActiveDataController.onlineMsgInfoDataContainer = ActiveDataController.getPlayerOnlineMsgInfoFromFile();

            if (ActiveDataController.onlineMsgInfoDataContainer != null) {

                if (mHandler != null) {
                    msg.what = ActiveDataController.ONLINE_MSG_INFO_GET_SUCCESS;

                    msg.obj = "成功!!!";

                    sendCustomMessage(msg);
                }

                return;
            }

        }
        else {

            // 已经尝试多次,返回请求失败
            if (mHandler != null && retries == 2) {
                msg.what = ActiveDataController.ONLINE_MSG_INFO_GET_FAIL;

                if (resInfo != null) {

                    try {
                        msg.obj = new String(resInfo.errMsg, "UTF-8");
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                sendCustomMessage(msg);
            }

            return;

        }

    }

    /**
     * Sends a copy carrying what and obj rather than the shared msg, so the reused field can be
     * changed for a later report without altering a message already queued.
     */
    private void sendCustomMessage(Message msg) {
        if (mHandler != null) {
            if (mHandler.obtainMessage(msg.what) != null) {
                Message _msg = new Message();
                _msg.what = msg.what;
                _msg.obj = msg.obj;
                msg = _msg;
            } else {
                mHandler.removeMessages(msg.what);
            }

            mHandler.sendMessage(msg);
        }
    }
}
