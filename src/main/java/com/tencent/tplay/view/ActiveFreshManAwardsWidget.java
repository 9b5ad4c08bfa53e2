/*
 * Shows one activity's claim-reward card: a button whose text and enabled state follow a user
 * state, plus an image and a progress bar for the seven-day activity. setData derives that state
 * from the first flow's canGet flag and its first condition's qualified flag. A click takes actId
 * and flowId from that data and posts tempTask to BussinessHandler. tempTask fills the shared
 * request model and posts the attend task, which was built with myHandler. myHandler closes the
 * loading dialog and toasts the server message; on success it marks the flow finished and lowers
 * the red-point count, and after any message it re-requests the activity list when the network is
 * up.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.ActivieManagerInner;
import com.tencent.tplay.agent.ActiveBaseAgent;
import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.business.BussinessHandler;
import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.interfaces.LotteryBaseAction;
import com.tencent.tplay.interfaces.OnLingquClick;
import com.tencent.tplay.model.RequestClientAttendActReqModel;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.model.ResponseClientAttendActRspModel;
import com.tencent.tplay.network.NetWorkUtil;
import com.tencent.tplay.task.RequestClientAttendActReqTask;
import com.tencent.tplay.tool.ConnectManager;
import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.tool.ToastUtil;
import com.tencent.tplay.tool.UnityCallBack;

/**
 * 新手奖励领取页
 * 
 * 高度：宽度*237/436
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class ActiveFreshManAwardsWidget extends RelativeLayout implements
        View.OnClickListener, LotteryBaseAction {

    /**
     * 新手
     */
    public final static int XINSHOU = 1;
    /**
     * 连续七天
     */
    public final static int LIANXUQITIAN = 2;

    
    private ImageView qitianImageView;
    
    private TextView lingquButton;
    
    private OnLingquClick mOnLingquClick;
    
    private Context mContext;

    private int userState;// 1可领取，2已领取，3未达成

    /**
     * Sized in init to screenWid by screenWid*245/491, and applied to qitianImageView only when
     * setActType receives QITIANLEIJIDENGLU.
     */
    private RelativeLayout.LayoutParams mWeekDay;

    private RelativeLayout.LayoutParams mFreshMan;

    
    public ActiveFreshManAwardsWidget(Context context) {
        super(context);
        init(context);
    }

    public ActiveFreshManAwardsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private ProgressBar progressBar;
    
    private TextView mProgressText;
    
    /**
     * Activity data that clicks read, set by setData or loaded lazily from the shared container
     * through getActData; this class only ever reads flow 0 of it.
     */
    private ResponseActInfoModel aci;
    
    private RequestClientAttendActReqModel requestClientAttendActReqModel;

    private RequestClientAttendActReqTask requestClientAttendActReqTask;
    
    private LoadingDialog loadDialog;
    
    /**
     * Reset on every click and read later by tempTask when it runs, so the click must assign them
     * before the task is posted.
     */
    private String actId;
    
    private long flowId;
    
    /**
     * The no-arg Handler constructor binds it to the looper of the thread that constructs this
     * view; requestClientAttendActReqTask delivers its results here.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // msg.obj is cast to ResponseClientAttendActRspModel; any other type throws
            // ClassCastException, which the catch below swallows, skipping the rest of this case.
            case ActiveDataController.CLIENT_ATTEND_ACT_REQ_SUCCESS:
                try {
                    Logger.d("ActiveFreshManAwardsWidget CLIENT_ATTEND_ACT_REQ_SUCCESS");
                    UnityCallBack.unitySendMessage("event", "success");
                    if (loadDialog != null && loadDialog.isShowing())
                        loadDialog.dismiss();
                    toastMessage(((ResponseClientAttendActRspModel) msg.obj)
                            .getRetMsg());
                    // For flow 137594 only the toast is shown; every other flow is marked finished
                    // in aci, the button switches to the claimed state and the listener is told.
                    if (flowId!=137594) {
                        ActiveDataController.changeStateOfActFlowFinish(aci,0, flowId);
                        refreshUI(true);
                        if (mOnLingquClick!=null) {
                            mOnLingquClick.onClick(ActiveTypeItemLayout.YILINGQU);
                        }
                        // The shared activity count drops by one per successful claim, and the red
                        // point is sent only while the new value is 0 or more: 1 becomes 0 and "0"
                        // is sent, 0 becomes -1 and nothing is sent.
                        long num=ActiveDataController.onlineMsgInfoDataContainer.getActNum();
                        --num;
                        ActiveDataController.onlineMsgInfoDataContainer.setActNum(num);
                        if(num>-1) {
                            Log.e("AMS_REDPOINT"," num is " + num);
                            UnityCallBack.unitySendMessage("redPoint", String.valueOf(num));
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL:
                try {
                    Logger.d("ActiveFreshManAwardsWidget CLIENT_ATTEND_ACT_REQ_FAIL");
                    UnityCallBack.unitySendMessage("event", "failed");
                    if (loadDialog != null && loadDialog.isShowing())
                        loadDialog.dismiss();
                    toastMessage(((ResponseClientAttendActRspModel) msg.obj)
                            .getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
            }
            
            //刷新数据
            if (ConnectManager.isNetworkConnected()) {
                Logger.d("===marlo===TaskAlarm onClockArrived net is ok");
                ActiveBaseAgent agent=ActivieManagerInner.getAgent();
                if(agent!=null)
                ((AmsAgent)agent).getActList(ActiveManager.userInfor.get("appid"),
                ActiveManager.userInfor.get("openid"),
                ActiveManager.userInfor.get("accesstoken"),
                ActiveManager.userInfor.get("acctype"),
                ActiveManager.userInfor.get("areaid"),
                ActiveManager.userInfor.get("partition"),
                ActiveManager.userInfor.get("iNewsType"));
                
            }
        
            super.handleMessage(msg);
        }

    };
    
    /**
     * Long.valueOf(actId) throws NumberFormatException when actId is empty or not numeric, so
     * actId must hold a numeric id by the time this runs.
     */
    private TaskInfo tempTask=new TaskInfo(TaskInfo.TASK_TYPE_SHORT_CONNECT) {

        @Override
        public void run() {
            requestClientAttendActReqModel.setAmeVersion("1111");
            requestClientAttendActReqModel
                    .setsServiceType("tank");
            requestClientAttendActReqModel
                    .setiActivityId(Long.valueOf(actId));
            requestClientAttendActReqModel
                    .setsServiceDepartment("wwww");
            // 以下参数从ActiveManager.userInfor获取
            requestClientAttendActReqModel
                    .setAppid(ActiveManager.userInfor
                            .get("appid"));
            requestClientAttendActReqModel
                    .setOpenid(ActiveManager.userInfor
                            .get("openid"));
            requestClientAttendActReqModel
                    .setAccessToken(ActiveManager.userInfor
                            .get("accesstoken"));
            requestClientAttendActReqModel
                    .setAcctype(ActiveManager.userInfor
                            .get("acctype"));
            // 这几个参数为空
            requestClientAttendActReqModel.setUin("");
            requestClientAttendActReqModel.setSkey("");
            requestClientAttendActReqModel.setpUin("");
            requestClientAttendActReqModel.setpSkey("");
            requestClientAttendActReqModel.setPt4Token("");
            requestClientAttendActReqModel
                    .setIED_LOG_INFO2("");
            requestClientAttendActReqModel
                    .setiFlowId(flowId);
            Logger.d("===marlo===flowId=="+flowId);

            requestClientAttendActReqModel
                    .setGtk(AmsAgent.gtk);
            requestClientAttendActReqModel
                    .setsArea(ActiveManager.userInfor
                            .get("areaid"));
            requestClientAttendActReqModel
                    .setsPlatId("1");
            requestClientAttendActReqModel
                    .setsPartition(ActiveManager.userInfor
                            .get("partition"));
            requestClientAttendActReqModel
                    .setsRoleId("1");
            requestClientAttendActReqModel
                    .setPayZone("");
            requestClientAttendActReqModel
                    .setPayZone("");
            // This task was built in init around the same model and myHandler, so its outcome
            // comes back to handleMessage.
            BussinessHandler.getInstance().post(requestClientAttendActReqTask);
        }
    };
    
    /**
     * Builds the request model and task, inflates the layout into this view, hides the image until
     * setActType runs, and computes the card sizes; any exception is only logged, leaving later
     * fields null.
     */
    public void init(Context context) {
        try {
            requestClientAttendActReqModel = new RequestClientAttendActReqModel();
            requestClientAttendActReqTask = new RequestClientAttendActReqTask(
                    requestClientAttendActReqModel, myHandler);
            mContext = context;
            View wholeView = LayoutInflater.from(context).inflate(
                    ResGetUtil.getLayout(context, "qmsdk_weilingqu_detail_layout"),
                    this);
            lingquButton = (TextView) wholeView.findViewById(ResGetUtil.getId(
                    context, "lingqu_btn"));
            qitianImageView = (ImageView) wholeView.findViewById(ResGetUtil
                    .getId(context, "wuping"));
            qitianImageView.setVisibility(View.GONE);
            progressBar=(ProgressBar) wholeView.findViewById(ResGetUtil.getId(
                    context, "progressBar_weiling"));
            mProgressText=(TextView) wholeView.findViewById(ResGetUtil.getId(
                    context, "progress_text"));
            lingquButton.setOnClickListener(this);
            refreshProgressBar();
            
            // Width is screen width times 1014*270/648960, about 0.42; for example a 1080-pixel
            // screen gives 1080*1014*270/648960 = 455.
            int wid=(int) (ViewUtils.getScreenWidth()*1014*270/648960f); // 设置占用活动宽度大小
            int screenWid=wid-ViewUtils.getPixels(40, context);
            
            // Heights keep fixed aspect ratios; for example screenWid 335 gives 335*237/436 = 182
            // for the new-player card and 335*245/491 = 167 for the seven-day card.
            int freshHeight = (int) (screenWid * 237 /(float) 436);
            int qitianHeight = (int) (screenWid * 245 /(float) 491);

            mFreshMan = new RelativeLayout.LayoutParams(screenWid,
                    freshHeight);
            mFreshMan.addRule(CENTER_HORIZONTAL, TRUE);
            mFreshMan.addRule(ALIGN_PARENT_TOP, TRUE);

            mWeekDay = new RelativeLayout.LayoutParams(screenWid,
                    qitianHeight);
            mWeekDay.addRule(CENTER_HORIZONTAL, TRUE);
            mWeekDay.addRule(ALIGN_PARENT_TOP, TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Without network it only warns and still goes on to send the request.
     */
    @Override
    public void onClick(View v) {
    	UnityCallBack.unitySendMessage("event", "click_bt"); // 点击回调
        if (!NetWorkUtil.getInstance().isNetworkConnected(
                        ActiveManager.getActivityContext())) {
            ToastUtil.getInstance().showMessage("网络不可用,请检查网络");
        }
        if (loadDialog == null)
            loadDialog = new LoadingDialog(mContext);
        if (loadDialog != null)
            loadDialog.show();
        actId="";
        flowId=-1;
        // Ids come from aci's first flow, or from getActData when aci is null; if that lookup also
        // fails, the dialog closes and a toast ends the click before anything is posted.
        if (aci!=null) {
            actId=aci.getActId();
            flowId=aci.getFlowList().get(0).getFlowId();
        }else {
            aci=getActData();
            if (aci == null) {
                loadDialog.dismiss();
                Toast.makeText(mContext, "您的网络不流畅", Toast.LENGTH_SHORT).show();
                return;
            }
            actId=aci.getActId();
            flowId=aci.getFlowList().get(0).getFlowId();
        }
        Logger.d("===marlo===actname=" + aci.getActTitle() + "flowid="
                + aci.getFlowList().get(0).getFlowId());
        BussinessHandler.getInstance().post(tempTask);
    }

    /**
     * toast 方法
     *
     * @param message
     */
    private void toastMessage(String message) {
        // Wraps the message in an ActiveJoinGameTipsWidget and shows it as a centered long toast;
        // failures are only logged.
        try {
            Toast toast = new Toast(mContext);
            ActiveJoinGameTipsWidget mLingjiangTishiWidget = new ActiveJoinGameTipsWidget(
                    mContext);
            mLingjiangTishiWidget.setText(message);
            toast.setView(mLingjiangTishiWidget);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据传进来的 aci 获取
     *
     * @param aci
     */
    public void setData(ResponseActInfoModel aci) {
        // 用来显示的ActivityInfo
        try {
            // Null input is ignored. A canGet of 1 means not yet rewarded: a qualified user with
            // canGet 1 gets XINSHOU (1), a qualified user with any other canGet gets LIANXUQITIAN
            // (2), and an unqualified user gets WEIDACHENG.
            if (aci != null) {
                this.aci = aci;
                boolean hasRewarded = false;// 默认没有领取
                if(aci.getFlowList().get(0).getCanGet()==1){
                    hasRewarded=false;
                }else{
                    hasRewarded=true;
                }
                boolean isSatisfyTheCondition = aci.getFlowList().get(0)
                        .getActCondInfoList().get(0).isQualified();
                if (isSatisfyTheCondition) {
                    if (hasRewarded) {
                        setUserState(LIANXUQITIAN);
                    } else {
                        setUserState(XINSHOU);
                    }
                } else {
                    setUserState(ActiveTypeItemLayout.WEIDACHENG);// 不满足最低条件
                }
                setActType(aci.getActId());
                refreshProgressBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    
    /**
     * Progress is curVal/objVal as a percent: 3 of 7 gives (int)42.857 = 42 and the text "3/7". An
     * objVal of 0 with a positive curVal makes the float Infinity, which casts to
     * Integer.MAX_VALUE. When the container or the seven-day activity is missing, the bar is set
     * to 15 and the text is left as it was.
     */
    private void refreshProgressBar(){
        if (ActiveDataController.onlineMsgInfoDataContainer!=null){
            ActiveDataController.onlineMsgInfoDataContainer.getActList();
            ResponseActInfoModel targetResult=ActiveDataController.onlineMsgInfoDataContainer.getCertainActivity(ActiveType.QITIANLEIJIDENGLU);
            if (targetResult!=null){
                long curVal=targetResult.getFlowList().get(0).getActCondInfoList().get(0).getCurVal();
                long objVal=targetResult.getFlowList().get(0).getActCondInfoList().get(0).getObjVal();
                int progress=(int) (((float)curVal)/objVal*100);
                mProgressText.setText(curVal+"/"+objVal);
                progressBar.setProgress(progress);
            }else{
                progressBar.setProgress(15);
            }
        }else{
            progressBar.setProgress(15);
        }
    }

    /**
     * refresh ui method after getting lottery success
     * @param getted true if the reward has been received
     */
    private void refreshUI(boolean getted) {
        // 不能再次领取，要么是已经领取了，要么是达不到这次领奖的条件
        if (getted) {
            // Only the claimed branch is reached from the success handler.
            setUserState(ActiveTypeItemLayout.YILINGQU);
        } else {
            setUserState(ActiveTypeItemLayout.WEILINGQU);
        }
    }
    
    /**
     * Starts from 5381; each step computes vi*33 (vi plus vi shifted left by 5) plus the code
     * point at index i of ssam.toString(), and the final mask keeps the low 31 bits so the result
     * is never negative.
     */
    private long getGtk(){
        char[] ssam=String.valueOf("a1b2c3").toCharArray();
        long vl = 5381;
        long vi=vl;
        
        int vstrLength=ssam.length;
               for (int i = 0; i < vstrLength; i++) {
                  vi = vi + (vi << 5) + Character
                          .codePointAt(ssam.toString(), i);
            }
            return 0x7fffffff & vi;
      }
    
    /**
     * Returns null when the container is missing or its list is null or empty; otherwise it
     * returns the container's lookup by mActType, so setActType must have run first.
     */
    private ResponseActInfoModel getActData() {
        ResponseActInfoModel temp = null;
        if (ActiveDataController.onlineMsgInfoDataContainer != null && ActiveDataController.onlineMsgInfoDataContainer.getActList() != null
                && ActiveDataController.onlineMsgInfoDataContainer.getActList().size() > 0)
            temp = ActiveDataController.onlineMsgInfoDataContainer
                    .getCertainActivity(mActType);
        return temp;
    }
    
    private String mActType;
    
    /**
     * Stores the type that getActData looks up and loads aci from the container if it is still
     * null. Only QITIANLEIJIDENGLU shows the progress views and switches the image to the
     * seven-day background and size; other types keep the layout's own visibility for them.
     */
    @SuppressLint("NewApi")
    public void setActType(String type) {
        this.mActType = type;
        // 没有数据时取初始数据
        if (aci == null) {
            aci = getActData();
        }
        
        qitianImageView.setVisibility(View.VISIBLE);
        if (ActiveType.QITIANLEIJIDENGLU.equals(type)) {
            progressBar.setVisibility(View.VISIBLE);
            mProgressText.setVisibility(View.VISIBLE);
            qitianImageView.setBackgroundResource(ResGetUtil.getDrawable(mContext, "ams_qitian_awards_bg"));
            qitianImageView.setLayoutParams(mWeekDay);
        }

    }
    
    /**
     * Only WEIDACHENG, WEILINGQU and YILINGQU change the button's text, enabled flag and
     * background; any other value is stored without touching the button.
     */
    @SuppressLint("NewApi")
    public void setUserState(int state) {
        try {
            this.userState = state;
            if (userState==ActiveTypeItemLayout.WEIDACHENG) {
                lingquButton.setText("未达成");
                lingquButton.setEnabled(false);
                lingquButton.setBackgroundResource(ResGetUtil.getDrawable(mContext, "ams_yilingqu_gray_btn"));
            }else if (userState == ActiveTypeItemLayout.WEILINGQU) {
                lingquButton.setText("领取奖励");
                lingquButton.setEnabled(true);
                lingquButton.setBackgroundResource(ResGetUtil.getDrawable(mContext, "ams_get_btn_selector"));
            } else if (userState == ActiveTypeItemLayout.YILINGQU) {
                lingquButton.setText("已领取");
                lingquButton.setEnabled(false);
                lingquButton.setBackgroundResource(ResGetUtil.getDrawable(mContext, "ams_yilingqu_gray_btn"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ShowLotteryImg() {
        
    }

    @Override
    public void setOnLingquClick(OnLingquClick onLingquClick) {
        // The listener receives YILINGQU after each successful claim of a flow other than 137594.
        this.mOnLingquClick=onLingquClick;
    }

    
}
