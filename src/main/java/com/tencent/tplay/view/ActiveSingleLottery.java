/*
 * Renders one activity's claim panel: a button whose text and enabled state follow the claim
 * state, plus either a progress bar or the activity's picture. setData derives that state from the
 * first flow of a ResponseActInfoModel, and setActType then swaps the progress views for the
 * picture taken from the shared ActiveDataController container. A button click stores the activity
 * id and first flow id in fields and posts tempTask to BussinessHandler. tempTask fills the shared
 * request model and posts the request task built with myHandler. myHandler then updates the
 * button, the owning list item via OnLingquClick and the pending-claim count, and asks the agent
 * to fetch the activity list again.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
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
 * HandlerLeak is suppressed because myHandler is an anonymous inner Handler that holds a reference
 * to this view.
 */
@SuppressLint("HandlerLeak")
public class ActiveSingleLottery extends RelativeLayout implements View.OnClickListener,
		LotteryBaseAction {
	private Context mContext;
	private TextView lingquButton;
	private ProgressBar progressBar;
	private TextView mProgressText;
	private ImageView lotteryImageView;

	private String strShowPic = "";

	/**
	 * Layout params for the activity picture, sized in init and applied only after an image
	 * finishes loading.
	 */
	private RelativeLayout.LayoutParams mFreshMan;

	/**
	 * Activity id used to look this panel's activity up in the shared container; it is null until
	 * setActType runs.
	 */
	private String mActId;

	/**
	 * Listener, usually the list item, that is told the new button state after a successful claim.
	 */
	private OnLingquClick mOnLingquClick;

	public ActiveSingleLottery(Context context) {
		super(context);
		init(context);
	}

	public ActiveSingleLottery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		try {

			// The request model and task are created once and reused on every click; tempTask
			// overwrites the model's fields before each post.
			requestClientAttendActReqModel = new RequestClientAttendActReqModel();
			requestClientAttendActReqTask = new RequestClientAttendActReqTask(
					requestClientAttendActReqModel, myHandler);

			mContext = context;

			View mView;
			mView = LayoutInflater
					.from(context)
					.inflate(
							ResGetUtil.getLayout(context,
									"qmsdk_weilingqu_detail_layout"), this);

			lingquButton = (TextView) mView.findViewById(ResGetUtil.getId(
					context, "lingqu_btn"));

			lotteryImageView = (ImageView) mView.findViewById(ResGetUtil
					.getId(context, "wuping"));
			lotteryImageView.setVisibility(View.GONE);
			progressBar = (ProgressBar) mView.findViewById(ResGetUtil.getId(
					context, "progressBar_weiling"));
			mProgressText = (TextView) mView.findViewById(ResGetUtil.getId(
					context, "progress_text"));

			lingquButton.setOnClickListener(this);

			// This runs before any data is set, so the bar shows the seven-day login progress or
			// the fallback value 15.
			refreshProgressBar();

			// 1014 * 300 / 648960 reduces to 300 / 640, so a screen 1080 pixels wide gives 1080 *
			// 300 / 640 = 506.25, truncated to 506.
			int pixels = (int) (ViewUtils.getScreenWidth() * 1014 * 300 / 648960.0F);
			int freshManWidth = pixels - ViewUtils.getPixels(40, context);
			// The height keeps a 436:237 width-to-height ratio, so a width of 436 gives a height
			// of 237.
			final int freshManHeight = (int) (freshManWidth * 237 / 436.0F);
			mFreshMan = new RelativeLayout.LayoutParams(freshManWidth,
					freshManHeight);
			mFreshMan.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			mFreshMan.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

			// Making the panel clickable lets it consume touch events itself.
			this.setClickable(true);
		} catch (Exception e) {
			// A failure part-way leaves the later view fields null, and the catch only prints the
			// trace.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		UnityCallBack.unitySendMessage("event", "click_bt");
		if (!NetWorkUtil.getInstance().isNetworkConnected(
				ActiveManager.getActivityContext())) {
			ToastUtil.getInstance().showMessage("网络不可用,请检查网络");

		}
		// The loading dialog is created once and reused; myHandler dismisses it when the result
		// arrives.
		if(loadDialog==null)
		{
			loadDialog = new LoadingDialog(mContext);
		}
		if (loadDialog!=null) {
			loadDialog.show();
		}
		// actId and flowId are reset and then refilled from aci, or from the container by mActId
		// when aci is null; tempTask reads these fields later, when it runs on the business
		// handler.
		actId = "";
		flowId = -1;
		if (aci != null) {
			actId = aci.getActId();
			// Only the first flow is claimed, and an empty flow list makes get(0) throw.
			flowId = aci.getFlowList().get(0).getFlowId();
		} else {
			aci = getActData();
			// With no cached data and no match in the container, the dialog is closed and nothing
			// is posted.
			if (aci == null) {
				loadDialog.dismiss();
				Toast.makeText(mContext, "您的网络不流畅", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			actId = aci.getActId();
			flowId = aci.getFlowList().get(0).getFlowId();
		}
		Logger.d("===shavier===actname=" + aci.getActTitle() + "flowid="
				+ aci.getFlowList().get(0).getFlowId());

		// tempTask fills the request model and posts the actual request task, and the result comes
		// back through myHandler.
		BussinessHandler.getInstance().post(tempTask);

	}

	private String actId;
	private LoadingDialog loadDialog;
	private long flowId;

	/**
	 * Shows msg in a long, centred toast that uses ActiveJoinGameTipsWidget as its view; any
	 * failure is only printed.
	 */
	private void toastMessage(String msg) {
		try {
			Toast too = new Toast(mContext);
			final ActiveJoinGameTipsWidget v = new ActiveJoinGameTipsWidget(
					mContext);
			v.setText(msg);
			too.setView(v);
			too.setGravity(Gravity.CENTER, 0, 0);
			too.setDuration(Toast.LENGTH_LONG);
			too.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Activity data for this panel, set by setData or loaded on demand from the container; the
	 * click path and myHandler read its first flow.
	 */
	private ResponseActInfoModel aci;

	/**
	 * The first flow decides the state: qualified with canGet 1 gives WEILINGQU, qualified with
	 * any other canGet gives YILINGQU, and not qualified gives WEIDACHENG. A null actInfo changes
	 * nothing.
	 */
	public void setData(ResponseActInfoModel actInfo) {
		boolean isActCanGet = true;

		if (actInfo != null) {
			try {
				aci = actInfo;
				long canGet = aci.getFlowList().get(0).getCanGet();
				if (canGet != 1) {
					isActCanGet = false;
				}
				// Qualification is read from the first condition of the first flow only.
				boolean isQualify = aci.getFlowList().get(0).getActCondInfoList()
						.get(0).isQualified();

				if (isQualify) {
					if (isActCanGet) {// 可领取

						setUserState(ActiveTypeItemLayout.WEILINGQU);
					} else {// 已领取

						setUserState(ActiveTypeItemLayout.YILINGQU);
					}

				} else {

					setUserState(ActiveTypeItemLayout.WEIDACHENG);
				}
				// setActType hides the progress views and shows the activity picture.
				setActType(aci.getActId());
				refreshProgressBar();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private long userActNum;

	/**
	 *设置活动领取次数
	 * */
	public void setActNum(long num) {
		userActNum = num;
	}

	/**
	 * Always reads the seven-day login activity (QITIANLEIJIDENGLU), not this panel's mActId. With
	 * no container or no such activity, the bar is set to 15 and the text is left as it was.
	 */
	private void refreshProgressBar() {

		if (ActiveDataController.onlineMsgInfoDataContainer == null) {
			progressBar.setProgress(15);
			return;
		} else {
			ActiveDataController.onlineMsgInfoDataContainer.getActList();
		}
		ResponseActInfoModel raim = ActiveDataController.onlineMsgInfoDataContainer
				.getCertainActivity(ActiveType.QITIANLEIJIDENGLU);

		if (raim == null) {
			progressBar.setProgress(15);
			return;
		}

		long cur = raim.getFlowList().get(0).getActCondInfoList().get(0)
				.getCurVal();

		long all = raim.getFlowList().get(0).getActCondInfoList().get(0)
				.getObjVal();

		// For cur 3 and all 7 the ratio 0.428 gives progress 42 and the text 3/7. An all of 0
		// makes the float quotient infinite or NaN, which the int cast turns into
		// Integer.MAX_VALUE or 0.
		int progress = (int) (((float) cur / (float) all) * 100);

		mProgressText.setText(cur + "" + "/" + all + "");
		progressBar.setProgress(progress);

	}

	// 更新UI
	private void refreshUI(boolean is) {
		if (is) {
			setUserState(ActiveTypeItemLayout.YILINGQU);

		} else {
			setUserState(ActiveTypeItemLayout.WEILINGQU);

		}
	}

	/**
	 * Returns null unless the container exists and its act list is non-empty; the lookup uses
	 * mActId, so setActType must have stored an id first.
	 */
	private ResponseActInfoModel getActData() {
		ResponseActInfoModel temp = null;
		if (ActiveDataController.onlineMsgInfoDataContainer != null
				&& ActiveDataController.onlineMsgInfoDataContainer.getActList() != null
				&& ActiveDataController.onlineMsgInfoDataContainer.getActList()
						.size() > 0) {
			temp = ActiveDataController.onlineMsgInfoDataContainer
					.getCertainActivity(mActId);
		}
		return temp;
	}

	/**
	 * Receives the claim result. Both known codes dismiss the dialog and toast the server's
	 * message. After the switch, for any code, a connected network triggers a new activity list
	 * fetch using the stored user fields.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ActiveDataController.CLIENT_ATTEND_ACT_REQ_SUCCESS:
				try {
					Logger.d("ActiveFreshManAwardsWidget CLIENT_ATTEND_ACT_REQ_SUCCESS");
					UnityCallBack.unitySendMessage("event", "success");
					if (loadDialog != null && loadDialog.isShowing()) {
						loadDialog.dismiss();
					}
					// msg.obj must be a ResponseClientAttendActRspModel; any other object makes
					// the cast throw, and the catch swallows it.
					toastMessage(((ResponseClientAttendActRspModel) msg.obj)
							.getRetMsg());

					// For flow id 137594 the message is shown, but no state, count or UI change
					// follows.
					if (flowId != 137594) {
						// Marks the flow finished in the shared data so later reads see it as
						// claimed, then disables the button.
						ActiveDataController.changeStateOfActFlowFinish(
								aci, 0, flowId);
						refreshUI(true);
						if (null != mOnLingquClick) {
							// The list item switches to its claimed label.
							mOnLingquClick.onClick(ActiveTypeItemLayout.YILINGQU);
						}
						
						// The pending-claim count drops by one. From 1 it becomes 0, and 0 is sent
						// as the red point value; from 0 it becomes -1, which is stored but not
						// sent.
						long num=ActiveDataController.onlineMsgInfoDataContainer.getActNum();
						num -=1;
						ActiveDataController.onlineMsgInfoDataContainer.setActNum(num);
						if(num>-1)
						{
							Log.e("AMS_REDPOINT", " num is "+num);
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
					if (loadDialog != null && loadDialog.isShowing()) {
						loadDialog.dismiss();
					}
					toastMessage(((ResponseClientAttendActRspModel) msg.obj)
							.getRetMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			if (ConnectManager.isNetworkConnected()) {
				Logger.d("===shavier===TaskAlarm onClockArrived net is ok");
				// The agent is cast to AmsAgent and given the user fields from
				// ActiveManager.userInfor.
				ActiveBaseAgent agent = ActivieManagerInner.getAgent();
				if (agent != null) {
					((AmsAgent) agent).getActList(
							ActiveManager.userInfor.get("appid"),
							ActiveManager.userInfor.get("openid"),
							ActiveManager.userInfor.get("accesstoken"),
							ActiveManager.userInfor.get("acctype"),
							ActiveManager.userInfor.get("areaid"),
							ActiveManager.userInfor.get("partition"),

							ActiveManager.userInfor.get("iNewsType"));
				}

			}

			super.handleMessage(msg);
		};
	};

	private RequestClientAttendActReqModel requestClientAttendActReqModel;
	private RequestClientAttendActReqTask requestClientAttendActReqTask;

	/**
	 * Runs on BussinessHandler: it copies actId, flowId, the user fields and AmsAgent.gtk into the
	 * shared request model, then posts the network task. actId must be a decimal string, or
	 * Long.valueOf throws NumberFormatException.
	 */
	private TaskInfo tempTask = new TaskInfo(TaskInfo.TASK_TYPE_SHORT_CONNECT) {
		@Override
		public void run() {
			requestClientAttendActReqModel.setAmeVersion("1111");
			requestClientAttendActReqModel.setsServiceType("tank");

			requestClientAttendActReqModel.setiActivityId(Long
					.valueOf(actId));
			requestClientAttendActReqModel.setsServiceDepartment("wwww");
			requestClientAttendActReqModel.setAppid(ActiveManager.userInfor
					.get("appid"));

			requestClientAttendActReqModel.setOpenid(ActiveManager.userInfor
					.get("openid"));
			requestClientAttendActReqModel
					.setAccessToken(ActiveManager.userInfor.get("accesstoken"));
			requestClientAttendActReqModel.setAcctype(ActiveManager.userInfor
					.get("acctype"));
			requestClientAttendActReqModel.setUin("");
			requestClientAttendActReqModel.setSkey("");
			requestClientAttendActReqModel.setpUin("");
			requestClientAttendActReqModel.setpSkey("");
			requestClientAttendActReqModel.setPt4Token("");
			requestClientAttendActReqModel.setIED_LOG_INFO2("");
			requestClientAttendActReqModel.setiFlowId(flowId);
			Logger.d("===shaver===flowId==" + flowId);
			requestClientAttendActReqModel.setGtk(AmsAgent.gtk);

			requestClientAttendActReqModel.setsArea(ActiveManager.userInfor
					.get("areaid"));
			requestClientAttendActReqModel.setsPlatId("1");
			requestClientAttendActReqModel.setsPartition(ActiveManager.userInfor
					.get("partition"));
			requestClientAttendActReqModel.setsRoleId("1");
			requestClientAttendActReqModel.setPayZone("");

			requestClientAttendActReqModel.setPayZone("");
			BussinessHandler.getInstance().post(requestClientAttendActReqTask);
		}
	};

	/**
	 * Since hash += (hash << 5) + c equals hash * 33 + c, each character position multiplies by 33
	 * and adds a code point, starting from 5381. The mask keeps the low 31 bits, so the result is
	 * non-negative.
	 */
	private long getGtk() {
		String sAMEStr = String.valueOf("a1b2c3");
		char[] ca = sAMEStr.toCharArray();
		long hash = 5381L;
		for (int i = 0, len = ca.length; i < len; i++) {
			hash += (hash << 5) + Character.codePointAt(ca.toString(), i);
		}
		return 0x7fffffffL & hash;
	}

	/**
	 * 设置活动状态
	 * */
	private int userState;

	/**
	 * 根据活动状态设置领取按钮的文字、可用性和背景
	 */
	public void setUserState(int state) {
		// Any value other than the three handled states, such as NONE, only updates userState and
		// leaves the button as it was.
		try {
			userState = state;
			if (userState == ActiveTypeItemLayout.WEIDACHENG) {
				lingquButton.setText("未达成");
				lingquButton.setEnabled(false);
				lingquButton.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_yilingqu_gray_btn"));
			} else if (userState == ActiveTypeItemLayout.WEILINGQU) {
				lingquButton.setText("领取奖励");
				lingquButton.setEnabled(true);
				lingquButton.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_get_btn_selector"));
			} else if (userState == ActiveTypeItemLayout.YILINGQU) {
				lingquButton.setText("已领取");
				lingquButton.setEnabled(false);
				lingquButton.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_yilingqu_gray_btn"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置活动类型
	 * */
	public void setActType(String type) {
		// Besides storing the id, this always switches the panel from progress mode to picture
		// mode. aci is filled from the container only while it is null, so an earlier aci is kept.
		mActId = type;
		if (aci == null) {
			aci = getActData();

		}
		progressBar.setVisibility(View.GONE);
		mProgressText.setVisibility(View.GONE);
		lotteryImageView.setVisibility(VISIBLE);
		ShowLotteryImg();
	}

	public String getActId() {
		return mActId;
	}

	/**
	 * 展示活动图片
	 * */
	@Override
	public void ShowLotteryImg() {
		// The container is used without a null check, so it must be loaded before this runs; an
		// unknown mActId loads nothing.
		if (ActiveDataController.onlineMsgInfoDataContainer.getCertainActivity(mActId) != null) {
			final String strPicUrl = ActiveDataController.onlineMsgInfoDataContainer
					.getCertainActivity(mActId).getPicUrl();
			Logger.d("picUrl:" + strPicUrl);
			// != compares String references, so the load is skipped only when the very same object
			// as the last URL comes back; strShowPic is updated before loading completes.
			if (strPicUrl != strShowPic) {
				strShowPic = strPicUrl;
				ImageLoader.getInstance().loadImage(strPicUrl,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
								// The layout params and bitmap are applied only in the completion
								// callback, so a failed load leaves the image view unchanged.
								lotteryImageView.setLayoutParams(mFreshMan);
								lotteryImageView.setImageBitmap(loadedImage);
								lotteryImageView.setBackgroundResource(0);
							}
						});
			}
		}
	}

	@Override
	public void setOnLingquClick(OnLingquClick click) {
		this.mOnLingquClick = click;
	}
}
