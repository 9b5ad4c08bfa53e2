/*
 * Keeps one static in-memory copy of the player's activity data, fills it from pushed protobuf
 * OnlineMsgInfo messages, and mirrors every change into a private file that can later be read
 * back, or seeded from a bundled asset of the same name. Methods that change flow or count state
 * edit that shared container in place and then rewrite the file, so memory and file stay in step.
 * PlayerOnlineMsgInfoToModel and the index-based changeStateOfActFlowFinish use the container
 * without a null check, so it must be non-null before they run. The class also frames outgoing
 * CmdBase messages with a 4-byte length prefix, parses incoming ones, and queues activity-list
 * requests on the business handler's looper.
 */
package com.tencent.tplay.controller;

import ams_push.PushInterface;

import android.os.Handler;
import android.os.Message;

import com.google.protobuf.nano.MessageNano;
import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.business.BussinessHandler;
import com.tencent.tplay.db.FileUtil;
import com.tencent.tplay.model.RequestClientGetActListReqModel;
import com.tencent.tplay.model.ResponseActCondInfoModel;
import com.tencent.tplay.model.ResponseActFlowInfoModel;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.model.ResponseOnlineMsgInfoModel;
import com.tencent.tplay.network.NetWorkUtil;
import com.tencent.tplay.task.RequestOnlineMsgInfoTask;
import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.NumberUtil;
import com.tencent.tplay.tool.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ActiveDataController
{
	/**
	 * Converts the push into the shared container, then persists it; conversion errors are only
	 * printed, so any fields already set before the failure stay in memory and are still written
	 * to the file.
	 */
	public static void setPlayerOnlineMsgInfoToMemoryAndFile(ams_push.PushInterface.OnlineMsgInfo onlineMsgInfo, byte[] md5val)
	{
		try
		{
			// Both branches pass the same value, because md5val is null in the else branch.
			if (md5val != null)
			{
				PlayerOnlineMsgInfoToModel(onlineMsgInfo, md5val);
			}
			else
			{
				PlayerOnlineMsgInfoToModel(onlineMsgInfo, null);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (onlineMsgInfoDataContainer != null)
		{
			setPlayerOnlineMsgInfoToFile();
		}
	}

	/**
	 * Serialises the whole container under FILE_NAME_OF_ONLINEMSGINFO; every mutating method ends
	 * here, which is what keeps the file in step with memory.
	 */
	public static void setPlayerOnlineMsgInfoToFile()
	{
		FileUtil.writeObjectToFile(ActiveManager.getActivityContext(), onlineMsgInfoDataContainer, FILE_NAME_OF_ONLINEMSGINFO);
	}

	/**
	 * Reloads from file only when the cached act list exists but is empty; a null act list skips
	 * the reload. A null file result is replaced by an empty model, and message 1 is always posted
	 * to the handler, so handler must be non-null and is notified even when nothing was loaded.
	 */
	public static ResponseOnlineMsgInfoModel getPlayerOnlineMsgInfoFromMemory(Handler handler)
	{
		Logger.d("getPlayerOnlineMsgInfoFromMemory start");
		// Example: a fresh container with an empty list triggers the file read, while a container
		// holding 3 acts is returned as is.
		if (onlineMsgInfoDataContainer != null
				&& onlineMsgInfoDataContainer.getActList() != null
				&& onlineMsgInfoDataContainer.getActList().size() == 0)
		{
			Logger.d("getPlayerOnlineMsgInfoFromMemory");
			onlineMsgInfoDataContainer = getPlayerOnlineMsgInfoFromFile();
		}
		if (onlineMsgInfoDataContainer == null)
		{
			onlineMsgInfoDataContainer = new ResponseOnlineMsgInfoModel();
		}
		handler.obtainMessage(1).sendToTarget();
		return ActiveDataController.onlineMsgInfoDataContainer;
	}

	/**
	 * Replaces the cache with the model serialised in the app asset and copies it into the private
	 * file, so later file reads find it; on an IO or class error the cache is left unchanged and
	 * returned.
	 */
	public static ResponseOnlineMsgInfoModel getPlayerOnlineMsgInfoFromAssets()
	{
		InputStream is = null;
		ObjectInputStream ois = null;
		try
		{
			is = ActiveManager.getActivityContext().getAssets().open(FILE_NAME_OF_ONLINEMSGINFO);
			if (is != null)
			{
				ois = new ObjectInputStream(is);
				try
				{
					onlineMsgInfoDataContainer = (ResponseOnlineMsgInfoModel) ois.readObject();
					setPlayerOnlineMsgInfoToFile();
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close run.
			if (ois != null)
			{
				try
				{
					ois.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return ActiveDataController.onlineMsgInfoDataContainer;
	}

	/**
	 * Returns whatever FileUtil yields, which may be null; a file holding another type makes the
	 * cast throw ClassCastException.
	 */
	public static ResponseOnlineMsgInfoModel getPlayerOnlineMsgInfoFromFile()
	{
		ResponseOnlineMsgInfoModel onlineMsgInfoModel = (ResponseOnlineMsgInfoModel) FileUtil.readObjectFromFile(
				ActiveManager.getActivityContext(), FILE_NAME_OF_ONLINEMSGINFO);
		return onlineMsgInfoModel;
	}

	/**
	 * The count goes into actNum and is persisted at once; nothing happens when the cache is null.
	 */
	public static void changeStateOfRedPointToNumber(long RedPointNumber)
	{
		if (onlineMsgInfoDataContainer != null)
		{
			onlineMsgInfoDataContainer.setActNum(RedPointNumber);
			setPlayerOnlineMsgInfoToFile();
		}
	}

	/**
	 * Clears canGet on one flow, using the indexes as position hints and the ids to confirm. A
	 * null or non-numeric actId makes Integer.valueOf throw NumberFormatException before anything
	 * is touched.
	 */
	public static void changeStateOfActFlowFinish(int actListIndex, String actId, int actFlowInfoListIndex,
			long actFlowInfoId)
	{
		if (actListIndex < 0 || Integer.valueOf(actId) < 0 || actFlowInfoListIndex < 0
				|| actFlowInfoId < 0)
		{
			return;
		}
		if (actListIndex < ActiveDataController.onlineMsgInfoDataContainer.getActList().size())
		{
			ResponseActInfoModel responseActInfoModel = ActiveDataController.onlineMsgInfoDataContainer.getActList()
					.get(actListIndex);
			if (responseActInfoModel != null)
			{
				if (responseActInfoModel.getActId().equals(actId))
				{
					// The flow index is not bounds-checked here, so an index at or beyond the flow
					// list size throws IndexOutOfBoundsException.
					ResponseActFlowInfoModel responseActFlowInfoModel = responseActInfoModel.getFlowList().get(
							actFlowInfoListIndex);
					if (responseActFlowInfoModel != null)
					{
						// Direct hit at the hinted flow index; otherwise the same act's flows are
						// scanned and the first matching flowId is cleared.
						if (responseActFlowInfoModel.getFlowId() == actFlowInfoId)
						{
							responseActFlowInfoModel.setCanGet(0);
							setPlayerOnlineMsgInfoToFile();
						}
						else
						{
							for (int i = 0; i < responseActInfoModel.getFlowList().size(); i++)
							{
								if (responseActInfoModel.getFlowList().get(i).getFlowId() == actFlowInfoId)
								{
									responseActInfoModel.getFlowList().get(i).setCanGet(0);
									setPlayerOnlineMsgInfoToFile();
									// These early returns skip reSortActList; the direct-hit path
									// and the no-match paths fall through to it.
									return;
								}
							}
						}
					}
				}
				else
				{
					// 索引处不是该活动时，在整个活动列表中查找
					for (int i = 0; i < ActiveDataController.onlineMsgInfoDataContainer.getActList().size(); i++)
					{
						// Example: hint index 2 holds act "5" but actId is "7", so every act whose
						// id equals "7" is searched for the flow until one matches.
						if (actId.equals(ActiveDataController.onlineMsgInfoDataContainer.getActList().get(i).getActId()))
						{
							ResponseActInfoModel responseActInfoModel1 = ActiveDataController.onlineMsgInfoDataContainer.getActList()
									.get(i);
							for (int j = 0; j < responseActInfoModel1.getFlowList().size(); j++)
							{
								if (responseActInfoModel1.getFlowList().get(j).getFlowId() == actFlowInfoId)
								{
									responseActInfoModel1.getFlowList().get(j).setCanGet(0);
									setPlayerOnlineMsgInfoToFile();
									return;
								}
							}
						}
					}
				}
			}
			// Reached whenever no early return ran; it rewrites the file again if the cache
			// exists.
			reSortActList();
		}
	}

	/**
	 * Works on the passed act model directly; the file only reflects the change if that model
	 * belongs to the cached act list.
	 */
	public static void changeStateOfActFlowFinish(ResponseActInfoModel responseActInfoModelPara, int flowListIndex,
			long flowId)
	{
		ArrayList<ResponseActFlowInfoModel> responseActFlowInfoModelList = null;
		if (responseActInfoModelPara != null)
		{
			responseActFlowInfoModelList = responseActInfoModelPara.getFlowList();
			// An out-of-range index or a negative flowId skips the marking, but the act's flag
			// refresh and the file write below still run.
			if (responseActFlowInfoModelList.size() > 0 && flowListIndex < responseActFlowInfoModelList.size()
					&& flowListIndex > -1 && flowId > -1)
			{
				if (responseActFlowInfoModelList.get(flowListIndex).getFlowId() == flowId)
				{
					responseActFlowInfoModelList.get(flowListIndex).setCanGet(0);
				}
				else
				{
					// Unlike the index-based overload, this scan does not stop at the first match,
					// so every flow sharing flowId is cleared.
					for (ResponseActFlowInfoModel actFlowInfo : responseActFlowInfoModelList)
					{
						if (actFlowInfo.getFlowId() == flowId)
						{
							actFlowInfo.setCanGet(0);
						}
					}
				}
			}
			// Recomputes the act's cached field from its own method of the same name after the
			// flow change.
			responseActInfoModelPara.isAllFlowBelongToThisActInfoIsCanGet = responseActInfoModelPara.isAllFlowBelongToThisActInfoIsCanGet();
			reSortActList();
		}
	}

	/**
	 * Only persists the cache when it exists; it does not reorder the act list.
	 */
	public static void reSortActList()
	{
		if (onlineMsgInfoDataContainer != null)
		{
			setPlayerOnlineMsgInfoToFile();
		}
	}

	/**
	 * Builds act, flow and condition models from the push, decoding every byte field as UTF-8.
	 * Flow and condition lists are set only when non-empty, so an act with no flows keeps the
	 * model's default list. A null push changes nothing.
	 */
	public static void PlayerOnlineMsgInfoToModel(ams_push.PushInterface.OnlineMsgInfo playerOnlineMsgInfo, byte[] md5val)
			throws UnsupportedEncodingException
	{
		ArrayList<ResponseActInfoModel> mActInfoList = new ArrayList<ResponseActInfoModel>();
		if (playerOnlineMsgInfo != null)
		{
			if (playerOnlineMsgInfo.actInfo.length > 0)
			{
				if (mActInfoList.size() > 0)
				{
					mActInfoList.clear();
				}
				for (int i = 0; i < playerOnlineMsgInfo.actInfo.length; i++)
				{
					ArrayList<ResponseActFlowInfoModel> mActFlowInfoList = new ArrayList<ResponseActFlowInfoModel>();
					if (playerOnlineMsgInfo.actInfo[i].flowList.length > 0)
					{
						for (int j = 0; j < playerOnlineMsgInfo.actInfo[i].flowList.length; j++)
						{
							ArrayList<ResponseActCondInfoModel> mActCondInfoList = new ArrayList<ResponseActCondInfoModel>();
							if (playerOnlineMsgInfo.actInfo[i].flowList[j].conditionInfo.length > 0)
							{
								for (int m = 0; m < playerOnlineMsgInfo.actInfo[i].flowList[j].conditionInfo.length; m++)
								{
									PushInterface.ActCondInfo tempActCondInfo = playerOnlineMsgInfo.actInfo[i].flowList[j].conditionInfo[m];
									ResponseActCondInfoModel tempActCondInfoModel = new ResponseActCondInfoModel();
									tempActCondInfoModel.setQualified(tempActCondInfo.isQualified);
									tempActCondInfoModel.setCurVal(tempActCondInfo.curVal);
									tempActCondInfoModel.setObjVal(tempActCondInfo.objVal);
									// Condition order follows the order of the push array.
									tempActCondInfoModel.setUintName(new String(tempActCondInfo.uintName, "UTF-8"));
									mActCondInfoList.add(tempActCondInfoModel);
								}
							}
							PushInterface.ActFlowInfo tempActFlowInfo = playerOnlineMsgInfo.actInfo[i].flowList[j];
							ResponseActFlowInfoModel tempActFlowInfoModel = new ResponseActFlowInfoModel();
							tempActFlowInfoModel.setFlowId(tempActFlowInfo.flowId);
							tempActFlowInfoModel.setCanGet(tempActFlowInfo.canGet);
							if (mActCondInfoList.size() > 0)
							{
								tempActFlowInfoModel.setActCondInfoList(mActCondInfoList);
							}
							mActFlowInfoList.add(tempActFlowInfoModel);
						}
					}
					PushInterface.ActInfo tempActInfo = playerOnlineMsgInfo.actInfo[i];
					ResponseActInfoModel tempActInfoModel = new ResponseActInfoModel();
					tempActInfoModel.setAppId(new String(tempActInfo.appId, "utf-8"));
					tempActInfoModel.setActId(new String(tempActInfo.actId, "utf-8"));
					tempActInfoModel.setActTitle(new String(tempActInfo.actTitle, "utf-8"));
					tempActInfoModel.setActBegTime(tempActInfo.actBegTime);
					tempActInfoModel.setActEndTime(tempActInfo.actEndTime);
					tempActInfoModel.setActUrl(new String(tempActInfo.actUrl, "utf-8"));
					tempActInfoModel.setPicUrl(new String(tempActInfo.picUrl, "utf-8"));
					tempActInfoModel.setActStyle(tempActInfo.actStyle);
					tempActInfoModel.setActContent(new String(tempActInfo.actContent, "utf-8"));
					if (mActFlowInfoList.size() > 0)
					{
						tempActInfoModel.setFlowList(mActFlowInfoList);
					}
					mActInfoList.add(tempActInfoModel);
				}
			}
			// The act list is replaced only when the push held acts. Example: a push with 0 acts
			// and actNum 0 keeps the previous list but still sets the count to 0 and updates the
			// timestamp, noUse and openId.
			if (mActInfoList.size() > 0)
			{
				ActiveDataController.onlineMsgInfoDataContainer.setActList(mActInfoList);
			}
			ActiveDataController.onlineMsgInfoDataContainer.setActNum(playerOnlineMsgInfo.actNum);
			ActiveDataController.onlineMsgInfoDataContainer.setMsgTimestamp(playerOnlineMsgInfo.msgTimestamp);
			// A null md5val leaves the previously stored digest in place.
			if (md5val != null)
			{
				ActiveDataController.onlineMsgInfoDataContainer.setMd5val(md5val);
			}
			ActiveDataController.onlineMsgInfoDataContainer.setNoUse(new String(playerOnlineMsgInfo.noUse, "utf-8"));
			ActiveDataController.onlineMsgInfoDataContainer.setOpenId(new String(playerOnlineMsgInfo.openId, "utf-8"));
		}
	}

	/**
	 * Frames a command as a 4-byte length plus its serialised body; a 20-byte body gives a 24-byte
	 * array. Incoming data goes the other way through NumberUtil.recvMsg in getReceivedCmdBase.
	 */
	public static byte[] getSendByte(PushInterface.CmdBase mCmdBase)
	{
		byte[] bytes = MessageNano.toByteArray(mCmdBase);
		// 然后将这部分数据的大小由int类型转为4个字节
		byte[] len = NumberUtil.intToByte4(bytes.length);
		// 组装消息
		byte[] send = NumberUtil.byteMerger(len, bytes);
		return send;
	}

	/**
	 * 
	 * 接受数据
	 */
	public static PushInterface.CmdBase getReceivedCmdBase(InputStream streamReceived)
	{
		// Stays null when recvMsg returns nothing or when reading or parsing throws an
		// IOException, so callers must check for null.
		PushInterface.CmdBase receivedCmdBase = null;
		try
		{
			byte[] bb = NumberUtil.recvMsg(streamReceived);
			if (bb != null)
			{
				receivedCmdBase = PushInterface.CmdBase.parseFrom(bb);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return receivedCmdBase;
	}

	/**
	 * The offline toast does not stop the request; it is still queued.
	 */
	public static void requestOnlineMsgInfoUseBussinessHandler(
			RequestClientGetActListReqModel requestClientGetActListReqModel, Handler handler)
	{
		// 如果没有网络，则提示网络不可用
		if (!NetWorkUtil.getInstance().isNetworkConnected(ActiveManager.getActivityContext()))
		{
			ToastUtil.getInstance().showMessage("网络不可用,请检查网络");
		}
		// The message carries a RequestOnlineMsgInfoTask holding the request and the caller's
		// handler, for the business thread to run.
		Message requestOnlineMsgInfoMsg = Message.obtain();
		requestOnlineMsgInfoMsg.what = REQUEST_ONLINE_MSG_INFO_USE_BUSS_THREAD;
		requestOnlineMsgInfoMsg.obj = new RequestOnlineMsgInfoTask(requestClientGetActListReqModel, handler);
		// Pending requests with the same what are removed before the new one is sent, so only the
		// latest request waits in the queue; reversing the order would remove the new one too.
		BussinessHandler.getInstance().getHandler().removeMessages(REQUEST_ONLINE_MSG_INFO_USE_BUSS_THREAD);
		BussinessHandler.getInstance().sendMessageToLooper(requestOnlineMsgInfoMsg);
	}

	public static final int ENV_TYPE = 1;

	// 拉取活动信息的成功/失败/无数据更新
	public static final int	ONLINE_MSG_INFO_GET_SUCCESS = 1005;
	public static final int	ONLINE_MSG_INFO_GET_FAIL = 1006;
	public static final int	ONLINE_MSG_INFO_GET_SUCCESS_BUT_DONT_NEED_UPDATE = 1009;

	// 提交活动参数的成功/失败
	public static final int	CLIENT_ATTEND_ACT_REQ_SUCCESS = 1007;
	public static final int	CLIENT_ATTEND_ACT_REQ_FAIL = 1008;
	public static final int	REQUEST_ONLINE_MSG_INFO_FAIL_BUT_READ_FROM_FILE_SUCCESS = 1002;
	public static final int	REQUEST_ONLINE_MSG_INFO_FAIL_AND_READ_FROM_FILE_FAIL = 1003;
	public static final int	REQUEST_ONLINE_MSG_INFO_FROM_ASSETS = 1004;
	/**
	 * Used both as the queued message's what and as the key for removing pending requests.
	 */
	public static final int	REQUEST_ONLINE_MSG_INFO_USE_BUSS_THREAD = 1010;
	public static final int REQUEST_ONLINE_MSG_INFO_SUCCESS = 1001;

	public static final String ONLINE_MSG_INFO_GET_SUCCESS_MSG = "成功";
	public static final String ONLINE_MSG_INFO_GET_SUCCESS_BUT_DONT_NEED_UPDATE_MSG = "数据无更新";
	// 活动页面相关

	public static final String CLIENT_ATTEND_ACT_REQ_MSG_NET_BREAK = "网络异常,请检查网络";
	public static final String CLIENT_ATTEND_ACT_REQ_FAIL_MSG = "服务器连接失败,请稍后重试";
	public static final String CLIENT_ATTEND_ACT_REQ_SUCCESS_MSG = "成功";

	/**
	 * Not final, unlike the constants around it, so it can be reassigned at runtime.
	 */
	public static String CLIENT_ATTEND_ACT_SVR = "broker.service.example";
	public static final String CLIENT_ATTEND_ACT_SVR_FORMAL = "broker.service.example";
	public static final String CLIENT_ATTEND_ACT_SVR_TEST = "test.broker.service.example";
	public static final String CLIENT_ATTEND_ACT_SVR_DEV = "dev.broker.service.example";
	public static final String CLIENT_ATTEND_ACT_SVR_IP = "10.136.14.146";

	public static final int CLIENT_ATTEND_ACT_SVR_PORT = 5692;
	public static final int	TOAST_SHORT = 1;
	public static final int	TOAST_LONGER = 2;

	// 存储(ResponseOnlineMsgInfoModel)的文件名
	public static final String FILE_NAME_OF_ONLINEMSGINFO = "OnlineMsgInfo";

	// 内存缓存。用于上线后所有请求的数据。对其进行实时处理后，供客户端，协议层使用
	public static ResponseOnlineMsgInfoModel onlineMsgInfoDataContainer = new ResponseOnlineMsgInfoModel();

}
