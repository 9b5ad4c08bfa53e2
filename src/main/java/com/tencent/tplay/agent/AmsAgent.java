/*
 * Builds an activity-list request from player parameters and hands it to ActiveDataController with
 * mHandler, whose callbacks push the returned list into the activity dialog and send the count to
 * Unity as "redPoint". setParams first asks the controller for the in-memory copy through
 * mFileHandler, then issues the network request, then passes area parameters to the notice dialog.
 * The constructor creates both dialogs and resets the controller's static container list and count
 * to zero. Showing an already visible dialog dismisses it first; destroy dismisses both dialogs,
 * drops them and calls NetWorkUtil.destroy.
 */
package com.tencent.tplay.agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.model.RequestClientGetActListReqModel;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.network.NetWorkUtil;
import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.UnityCallBack;
import com.tencent.tplay.view.ActiveDialog;
import com.tencent.tplay.view.NoticeDialog;

import java.util.List;

@SuppressLint({"HandlerLeak"})
public class AmsAgent extends ActiveBaseAgent
{
  // Fixed values passed as the second and fourth arguments of the request built in getActList.
  public static final String gid = "gid";
  public static final String gtk = "1842395457";
  public static List<ResponseActInfoModel> onLine;
  protected Context mContext;
  private ActiveDialog dialog;
  private NoticeDialog noticeDialog;
  private RequestClientGetActListReqModel requestClientGetActListReqModel;
  int sendCountWhenFail = 3;
  // Receives the result of the memory read started in setParams; what 1 refreshes the dialog list
  // and republishes the count without the non-negative check that mHandler applies.
  private Handler mFileHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 1:
        if ((AmsAgent.this.dialog != null) && (ActiveDataController.onlineMsgInfoDataContainer != null)) {
          AmsAgent.this.dialog.setActList(ActiveDataController.onlineMsgInfoDataContainer.getActList());
        }
        UnityCallBack.unitySendMessage("redPoint", String.valueOf(ActiveDataController.onlineMsgInfoDataContainer.getActNum()));
        break;
      default:
        break;
      }
    }
  };
  // Receives the outcome of the request made in getActList; only a full success refreshes the
  // dialog list, while both success codes forward the count only when it is zero or more, so -1
  // never reaches Unity.
  Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case ActiveDataController.ONLINE_MSG_INFO_GET_SUCCESS:
        if ((AmsAgent.this.dialog != null) && (ActiveDataController.onlineMsgInfoDataContainer != null)) {
          AmsAgent.this.dialog.setActList(ActiveDataController.onlineMsgInfoDataContainer.getActList());
        }
        long numRed = ActiveDataController.onlineMsgInfoDataContainer.getActNum();
        if (numRed > -1L) {
          UnityCallBack.unitySendMessage("redPoint", String.valueOf(numRed));
        }
        break;
      case ActiveDataController.ONLINE_MSG_INFO_GET_FAIL:
        Logger.d("AmsAgent TcpNetUtil.ONLINE_MSG_INFO_GET_FAIL");
        break;
      case ActiveDataController.ONLINE_MSG_INFO_GET_SUCCESS_BUT_DONT_NEED_UPDATE:
        long numRed2 = ActiveDataController.onlineMsgInfoDataContainer.getActNum();
        if (numRed2 > -1L) {
          UnityCallBack.unitySendMessage("redPoint", String.valueOf(numRed2));
        }
        break;
      default:
        break;
      }
      super.handleMessage(msg);
    }
  };

  // Exceptions from dialog creation or initData are printed and swallowed, so a dialog field can
  // stay null; the other methods check for null before using one.
  public AmsAgent(Context context)
  {
    this.mContext = context;
    try
    {
      this.dialog = new ActiveDialog(this.mContext);
      this.noticeDialog = new NoticeDialog(this.mContext);
      initData();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // iNewsType is not part of the request; unused slots are filled with empty strings and a literal
  // "1". The reply arrives later on mHandler, not as a return value.
  public void getActList(String app_id, String open_id, String access_token, String acctype, String area_id, String spartition, String iNewsType)
  {
    try
    {
      this.requestClientGetActListReqModel = new RequestClientGetActListReqModel(open_id, gid, app_id, gtk, area_id, "1", spartition, "", access_token, acctype, "", "", "", "", "");
      ActiveDataController.requestOnlineMsgInfoUseBussinessHandler(this.requestClientGetActListReqModel, this.mHandler);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Empties the shared list in place, hands it to the dialog and zeroes the count, so Unity is
  // told the red point is 0 before any data arrives.
  public void initData()
  {
    if ((this.dialog != null) && (ActiveDataController.onlineMsgInfoDataContainer != null))
    {
      ActiveDataController.onlineMsgInfoDataContainer.getActList().clear();
      this.dialog.setActList(ActiveDataController.onlineMsgInfoDataContainer.getActList());
    }
    ActiveDataController.onlineMsgInfoDataContainer.setActNum(0L);
    UnityCallBack.unitySendMessage("redPoint", String.valueOf(0));
  }

  // The activity dialog wins whenever it exists; the notice dialog is consulted only when the
  // activity dialog is null.
  public boolean isShowing()
  {
    if (this.dialog != null) {
      return this.dialog.isShowing();
    }
    if (this.noticeDialog != null) {
      return this.noticeDialog.isShowing();
    }
    return false;
  }

  // The memory read is started before the network request, and each answers on its own handler.
  public void setParams(String app_id, String open_id, String access_token, String acctype, String area_id, String spartition, String iNewsType)
  {
    ActiveDataController.getPlayerOnlineMsgInfoFromMemory(this.mFileHandler);
    getActList(app_id, open_id, access_token, acctype, area_id, spartition, iNewsType);
    if (this.noticeDialog != null) {
      this.noticeDialog.initGongGaoData(acctype, area_id, spartition, iNewsType);
    }
  }

  // A visible dialog is dismissed and shown again instead of the call being ignored.
  public void showActiveListDialog()
  {
    if (this.dialog != null)
    {
      if (!this.dialog.isShowing()) {
        this.dialog.showDialog();
      }
      else
      {
        this.dialog.dismiss();
        this.dialog.showDialog();
      }
    }
  }

  public void showGonggaoListDialog()
  {
    if (this.noticeDialog != null)
    {
      if (!this.noticeDialog.isShowing()) {
        this.noticeDialog.showDialog();
      }
      else
      {
        this.noticeDialog.dismiss();
        this.noticeDialog.showDialog();
      }
    }
  }

  // Only a showing dialog is dismissed; any exception from dismiss is printed and swallowed.
  public void closeActviteListDialog()
  {
    try
    {
      if ((this.dialog != null) && (this.dialog.isShowing())) {
        this.dialog.dismiss();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void closeGonggaoDialog()
  {
    try
    {
      if ((this.noticeDialog != null) && (this.noticeDialog.isShowing())) {
        this.noticeDialog.dismiss();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // Nulling both fields turns later show, close and isShowing calls into no-ops until a new agent
  // is built.
  public void destroy()
  {
    try
    {
      if ((this.dialog != null) && (this.dialog.isShowing())) {
        this.dialog.dismiss();
      }
      if ((this.noticeDialog != null) && (this.noticeDialog.isShowing())) {
        this.noticeDialog.dismiss();
      }
      this.dialog = null;
      this.noticeDialog = null;
      NetWorkUtil.destroy();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
