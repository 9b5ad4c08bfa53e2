/*
 * Binds a fixed six-row list of level-reward entries to flow data from a ResponseActInfoModel, and
 * sends a claim request when a row's button is tapped. A tap records the activity id and flow id
 * in shared fields, shows the loading dialog and posts tempTask to BussinessHandler. tempTask
 * fills the shared request model from ActiveManager.userInfor and posts
 * requestClientAttendActReqTask, whose result comes back as a message to myHandler. The handler
 * uses mapFlowPos and mapTextView, both keyed by the flow id as a string, to find the flow entry
 * and button to update, then syncs the activity state and the red-point count.
 */
package com.tencent.tplay.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.business.BussinessHandler;
import com.tencent.tplay.business.TaskInfo;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.model.RequestClientAttendActReqModel;
import com.tencent.tplay.model.ResponseActCondInfoModel;
import com.tencent.tplay.model.ResponseActFlowInfoModel;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.model.ResponseClientAttendActRspModel;
import com.tencent.tplay.network.NetWorkUtil;
import com.tencent.tplay.task.RequestClientAttendActReqTask;
import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.tool.ToastUtil;
import com.tencent.tplay.tool.UnityCallBack;
import com.tencent.tplay.view.ActiveTypeItemLayout;
import com.tencent.tplay.view.LoadingDialog;
import com.tencent.tplay.view.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class ActiveDataListAdapter extends BaseAdapter {
	private Context mContext;
	private ResponseActInfoModel mAciAll;
	private LoadingDialog loadDialog;
	private long userActNum;
	/**
	 * Maps a flow id, as a string, to the row position last bound for it; filled in getView and
	 * read by myHandler to clear that flow's canGet flag.
	 */
	private HashMap<String, Integer> mapFlowPos = new HashMap<String, Integer>();
	/**
	 * Maps a flow id, as a string, to the claim button tapped for it, so myHandler can restyle
	 * that button once the claim succeeds.
	 */
	private HashMap<String, Object> mapTextView = new HashMap<String, Object>();
	private int mWidth;
	private int mHeight;

	/**
	 * Shared layout params applied to every row background, sized mWidth by mHeight in the
	 * constructor.
	 */
	private RelativeLayout.LayoutParams lp;
	private ActiveTypeItemLayout ATIL;

	/**
	 * One request model and one task are reused for every claim; each tap overwrites the flow id
	 * and tempTask overwrites the other fields before posting.
	 */
	private RequestClientAttendActReqModel requestClientAttendActReqModel;
	private RequestClientAttendActReqTask requestClientAttendActReqTask;
	/**
	 * Set by the click listener before tempTask is posted; tempTask parses it with Long.valueOf.
	 */
	private String actId;

	/**
	 * Runs on BussinessHandler and mixes user values from ActiveManager.userInfor with fixed
	 * values; it must run after the click listener has set actId and the flow id, since it posts
	 * the task built around this same model.
	 */
	private TaskInfo tempTask = new TaskInfo(TaskInfo.TASK_TYPE_SHORT_CONNECT) {
		@Override
		public void run() {
			Logger.d("=====tracer=====ActiveDataListAdapter send msg setModel start");
			requestClientAttendActReqModel.setAmeVersion("1111");
			requestClientAttendActReqModel.setsServiceType("tank");
			requestClientAttendActReqModel.setiActivityId(Long.valueOf(actId));
			requestClientAttendActReqModel.setsServiceDepartment("wwww");
			requestClientAttendActReqModel.setAppid(ActiveManager.userInfor.get("appid"));
			requestClientAttendActReqModel.setOpenid(ActiveManager.userInfor.get("openid"));
			requestClientAttendActReqModel.setAccessToken(ActiveManager.userInfor.get("accesstoken"));
			requestClientAttendActReqModel.setAcctype(ActiveManager.userInfor.get("acctype"));

			requestClientAttendActReqModel.setUin("");
			requestClientAttendActReqModel.setSkey("");
			requestClientAttendActReqModel.setpUin("");
			requestClientAttendActReqModel.setpSkey("");
			requestClientAttendActReqModel.setPt4Token("");
			requestClientAttendActReqModel.setIED_LOG_INFO2("");
			requestClientAttendActReqModel
					.setGtk(AmsAgent.gtk);
			requestClientAttendActReqModel.setsArea(ActiveManager.userInfor.get("areaid"));
			requestClientAttendActReqModel.setsPlatId("1");
			requestClientAttendActReqModel.setsPartition(ActiveManager.userInfor.get("partition"));
			requestClientAttendActReqModel.setsRoleId("1");
			requestClientAttendActReqModel.setPayZone("");
			requestClientAttendActReqModel.setPayZone("");
			Logger.d("=====tracer=====ActiveDataListAdapter send msg setModel end");
			BussinessHandler.getInstance().post(requestClientAttendActReqTask);
		}
	};

	public ActiveDataListAdapter(ResponseActInfoModel aci, Context context) {
		mAciAll = aci;
		// Row width is the screen width times 304200/648960, which is 15/32, minus getPixels(10);
		// e.g. a 1280-wide screen gives 600 before the subtraction, and the cast truncates any
		// fraction.
		mWidth = (int) (ViewUtils.getScreenWidth() * 1014 * 300 / 648960f) - ViewUtils.getPixels(10, context);
		mHeight = ViewUtils.getPixels(45, context);
		lp = new RelativeLayout.LayoutParams(mWidth, mHeight);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.leftMargin = ViewUtils.getPixels(3, context);

		requestClientAttendActReqModel = new RequestClientAttendActReqModel();
		// The task is built with myHandler, so its success and failure replies reach handleMessage
		// below.
		requestClientAttendActReqTask = new RequestClientAttendActReqTask(requestClientAttendActReqModel, myHandler);
	}

	/**
	 * Replacing the model redraws the rows; getView reads flow entries by position, so the new
	 * model needs at least six flows.
	 */
	public void setData(ResponseActInfoModel aci) {
		mAciAll = aci;
		notifyDataSetChanged();
	}

	public void setActNum(long num) {
		this.userActNum = num;
	}

	public void setActiveItemLayout(ActiveTypeItemLayout reference) {
		this.ATIL = reference;
	}

	class ViewHolder {
		TextView titleText;
		TextView btnLingqu;
		ImageView zuanshi;
		TextView awardsDesc;
		ImageView itemBg;
	}

	@Override
	public int getCount() {
		// The row count is fixed at six to match the six hard-coded reward titles below, whatever
		// the size of the flow list.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The context is refreshed on every bind and is reused later by refreshUI to resolve
		// drawables.
		mContext = parent.getContext();

		// The loading dialog is created lazily on the first bind, because it needs the parent's
		// context.
		if (null == loadDialog) {
			loadDialog = new LoadingDialog(mContext);
		}
		// Inflate and cache the child views in a ViewHolder only when no recycled row is passed
		// in; otherwise reuse the holder stored as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					ResGetUtil.getLayout(parent.getContext(), "qmsdk_active_infor_item_layout"), null);

			holder.titleText = (TextView) convertView.findViewById(ResGetUtil
					.getId(parent.getContext(), "text_content"));
			holder.btnLingqu = (TextView) convertView.findViewById(ResGetUtil
					.getId(parent.getContext(), "btn_lingqu"));
			holder.zuanshi = (ImageView) convertView.findViewById(ResGetUtil.getId(parent.getContext(),
					"act_awards_icon"));
			holder.awardsDesc = (TextView) convertView.findViewById(ResGetUtil.getId(parent.getContext(),
					"awards_desc"));
			holder.itemBg = (ImageView) convertView.findViewById(ResGetUtil.getId(parent.getContext(),
					"item_bg"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		boolean isActCanGet = false;
		boolean isQualify = false;

		if (mAciAll != null) {

			final List<ResponseActFlowInfoModel> afiList = mAciAll.getFlowList();
			// get(position) throws if the flow list holds fewer entries than the row position, so
			// a loaded mAciAll must carry at least six flows.
			ResponseActFlowInfoModel afi = afiList.get(position);
			mapFlowPos.put(String.valueOf(afi.getFlowId()), position);

			if (afi != null) { 
				// A canGet of 1 means the reward can still be claimed; any other value is treated
				// as already claimed.
				if (1 == afi.getCanGet()) {
					isActCanGet = true;
				} else {
					isActCanGet = false;
				}
			}
			// Qualification is taken from the first condition entry only; a flow with no
			// conditions stays unqualified.
			if ((afiList.size() > position) && (afiList.get(position) != null) && (afiList.get(position).getActCondInfoList() != null)
					&& (afiList.get(position).getActCondInfoList().size() > 0)) {
				ResponseActCondInfoModel aci = mAciAll.getFlowList().get(position).getActCondInfoList().get(0);
				isQualify = aci.isQualified();
			}

			// Three button states: qualified and claimable is enabled with the normal drawable;
			// qualified but claimed, or not qualified, is disabled with the pressed drawable and
			// its own label.
			if (holder.btnLingqu != null) {
				if (isQualify) {
					if (isActCanGet) {
						holder.btnLingqu.setText("领取"); 
						holder.btnLingqu.setBackgroundResource(ResGetUtil
								.getBtnNormalDrawable(mContext)); 
						holder.btnLingqu.setEnabled(true);
					} else {
						holder.btnLingqu.setText("已领取");
						holder.btnLingqu.setBackgroundResource(ResGetUtil
								.getBtnPressedDrawable(mContext));
						holder.btnLingqu.setEnabled(false);
					}
				} else {
					holder.btnLingqu.setText("未达成");
					holder.btnLingqu.setEnabled(false);
					holder.btnLingqu.setBackgroundResource(ResGetUtil
							.getBtnPressedDrawable(mContext));
				}
			}

		}

		if (holder.itemBg != null && lp != null) { 
			holder.itemBg.setLayoutParams(lp);
		}

		// Titles and award text are fixed per position and do not come from the flow data, e.g.
		// row 2 shows the level-25 reward with 100 diamonds.
		if (0 == position) {
			if (holder.titleText != null && holder.btnLingqu != null && holder.zuanshi != null
					&& holder.awardsDesc != null) {

				holder.titleText.setText("10级达成奖励");
				holder.awardsDesc.setText("钻石X10");
			}
		} else if (1 == position) {
			if (holder.titleText != null && holder.btnLingqu != null && holder.zuanshi != null
					&& holder.awardsDesc != null) {

				holder.titleText.setText("20级达成奖励");
				holder.awardsDesc.setText("钻石X50");
			}
		} else if (2 == position) {
			if (holder.titleText != null && holder.btnLingqu != null && holder.zuanshi != null
					&& holder.awardsDesc != null) {

				holder.titleText.setText("25级达成奖励");
				holder.awardsDesc.setText("钻石X100");
			}
		} else if (3 == position) {
			if (holder.titleText != null && holder.btnLingqu != null && holder.zuanshi != null
					&& holder.awardsDesc != null) {

				holder.titleText.setText("30级达成奖励");
				holder.awardsDesc.setText("钻石X200");
			}
		} else if (4 == position) {
			if (holder.titleText != null && holder.btnLingqu != null && holder.zuanshi != null
					&& holder.awardsDesc != null) {

				holder.titleText.setText("35级达成奖励");
				holder.awardsDesc.setText("钻石X300");
			}
		} else if (5 == position) {
			if (holder.titleText != null && holder.btnLingqu != null && holder.zuanshi != null
					&& holder.awardsDesc != null) {

				holder.titleText.setText("40级达成奖励");
				holder.awardsDesc.setText("钻石X500");
			}
		}

		// The listener is reattached on every bind and captures this row's position and holder, so
		// a recycled view claims the flow it currently shows.
		holder.btnLingqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					UnityCallBack.unitySendMessage("event", "click_bt");
					actId = "";
					if (mAciAll != null) {
						actId = mAciAll.getActId(); 
						// The tapped button is stored under its flow id so the reply, which
						// carries only the flow id, can be matched back to it.
						long flowId = mAciAll.getFlowList().get(position).getFlowId(); 
						mapTextView.put(String.valueOf(flowId), holder.btnLingqu);
						requestClientAttendActReqModel.setiFlowId(flowId);
					}

					Logger.d("ActiveDataListAdapter send RequestClientAttendActReqTask");
					// When the network is down, only a toast is shown; execution continues to show
					// the dialog and post the task.
					if (!NetWorkUtil.getInstance().isNetworkConnected(
							ActiveManager.getActivityContext())) {
						ToastUtil.getInstance().showMessage("网络不可用");
					}

					if (loadDialog != null) {
						loadDialog.show();
					}
					// tempTask fills the rest of the model and then posts the request task, so the
					// request is built after the flow id above has been set.
					BussinessHandler.getInstance().post(tempTask);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

	/**
	 * Syncs ATIL with the model's activity state: state 1 sets background type 1; states 2 and 3
	 * first decrement the red-point count if ATIL still reports state 1, then set the matching
	 * background type. Other states, or a null ATIL, change nothing.
	 */
	private void getActState() {
		if (mAciAll != null) {
			int actState = mAciAll.getActState();
			if (actState == 1) { 
				if (ATIL != null) {
					ATIL.setBackGroundResourceType(1);
				}

			}
			
			else if (actState == 2) { 
				if (ATIL != null && ATIL.getActState() == 1) {
					refreshRedPoint();
				}
				if (ATIL != null) {
					ATIL.setBackGroundResourceType(2);
				}
				
			} 
			
			else if (actState == 3) { 
				if (ATIL != null && ATIL.getActState() == 1) {
					refreshRedPoint();
				}
				if (ATIL != null) {
					ATIL.setBackGroundResourceType(3);
				}
			}
		}
	}

	/**
	 * Decrements the shared act count and sends the new value to Unity only while it is zero or
	 * above; e.g. 1 becomes 0 and is sent, while 0 becomes -1 and is stored but not sent.
	 */
	private void refreshRedPoint() {
		long numRed = ActiveDataController.onlineMsgInfoDataContainer.getActNum();
		numRed--;
		ActiveDataController.onlineMsgInfoDataContainer.setActNum(numRed);
		if (numRed > -1) {
			UnityCallBack.unitySendMessage("redPoint", String.valueOf(numRed));
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
	 * that constructs the adapter; replies from requestClientAttendActReqTask arrive here.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Logger.d("=====tracer=====ActiveDataListAdapter resive msg");

			switch (msg.what) {
				case ActiveDataController.CLIENT_ATTEND_ACT_REQ_SUCCESS:
					try {
						UnityCallBack.unitySendMessage("event", "success");
						ResponseClientAttendActRspModel modelSuccess = (ResponseClientAttendActRspModel) msg.obj;
						if (loadDialog != null && loadDialog.isShowing()) {
							loadDialog.dismiss();
						}

						if (modelSuccess != null) {
							ToastUtil.getInstance().showMessage(modelSuccess.getRetMsg());
							// Clears canGet for the flow in the reply, found through mapFlowPos;
							// if that flow id was never bound, unboxing the null position throws,
							// the exception is caught below, and the later UI updates are skipped.
							mAciAll.getFlowList().get(mapFlowPos.get(String.valueOf(modelSuccess.getFlowId()))).setCanGet(0);
							refreshUI((TextView) mapTextView.get(String.valueOf(modelSuccess.getFlowId())), true);
							// Runs after the claim is recorded, so ATIL and the red point reflect
							// the updated state.
							getActState();
							UnityCallBack.unitySendMessage("event", "success");
						} else {
							// A null reply leaves the dialog dismissed, skips the toast and
							// updates, and returns before super.handleMessage.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case ActiveDataController.CLIENT_ATTEND_ACT_REQ_FAIL:
					try {
						UnityCallBack.unitySendMessage("event", "failed");
						ResponseClientAttendActRspModel modelFail = (ResponseClientAttendActRspModel) msg.obj;
						if (loadDialog != null && loadDialog.isShowing()) {
							loadDialog.dismiss();
						}
						// A null failure reply throws here and is caught, so no toast is shown for
						// it.
						ToastUtil.getInstance().showMessage(modelFail.getRetMsg());
						Logger.d("=====tracer=====ActiveDataListAdapter 1008:" + modelFail.getFlowId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Only the true case restyles the button as claimed with the pressed drawable; false or a null
	 * view leaves it unchanged.
	 */
	private void refreshUI(TextView view, boolean is) {
		if (view != null) {
			if (is) {
				view.setBackgroundResource(ResGetUtil
						.getBtnPressedDrawable(mContext));
				view.setText("已领取");
			}
		}

	}

}
