/*
 * Draws one entry in the activity list: a title, a status tag, and a background whose drawable
 * depends on the claim state and on selection. The owner must call setActState before clicks take
 * effect. A click, or initial(), reports the entry's type to OnItemLayoutListener, then highlights
 * the entry and records the type in ActiveType. A claim panel linked with setFreshManAwardsWidget
 * pushes new states back through setBackGroundResourceType, which changes the tag but not the
 * visible background.
 */
package com.tencent.tplay.view;

import ams_push.PushInterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tplay.interfaces.LotteryBaseAction;
import com.tencent.tplay.interfaces.OnLingquClick;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.tool.UnityCallBack;

public class ActiveTypeItemLayout extends RelativeLayout implements
		View.OnClickListener {

	private Context mContext;
	private TextView actTypeImage;
	private TextView actTitle;

	/**
	 * Background view: it shows the pressed drawable when selected and backgroundResource
	 * otherwise.
	 */
	private ImageView mItemBG;

	// 活动未领取
	public final static int WEILINGQU = 1;

	// 活动已领取
	public final static int YILINGQU = 2;

	// 未达成
	public final static int WEIDACHENG = 3;

	/**
	 * State with no status: the tag is hidden and the normal background is used.
	 */
	public final static int NONE = 4;

	// 当前活动的状态
	private int ACT_STATE = -1;

	// 标示当前item的状态,false未选中，true为选中状态。
	private boolean SELECTSTATE = false;

	// 当前item的未选择时候的背景图片
	private int backgroundResource = 0;

	// 当前活动类型
	private String actType = "";

	/**
	 * 点击接口
	 */
	public interface OnItemLayoutListener {

		public void onClick(ActiveTypeItemLayout al, String Ftype);

	}

	private PushInterface.ActInfo actInfo;

	/**
	 * Claim panel whose OnLingquClick callback points at this item.
	 */
	private LotteryBaseAction mFreshMan;

	private RelativeLayout mWholeView;

	public ActiveTypeItemLayout(Context context) {
		super(context);
		init(context);
	}

	public ActiveTypeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setActData(PushInterface.ActInfo info) {
		this.actInfo = info;

	}

	/**
	 * Lets the claim panel push button state back into this item. After a successful claim it
	 * passes YILINGQU.
	 */
	public void setFreshManAwardsWidget(LotteryBaseAction fresh) {
		mFreshMan = fresh;
		if (null != mFreshMan) {
			mFreshMan.setOnLingquClick(new OnLingquClick() {
				@Override
				public void onClick(int btnState) {
					// This goes through setBackGroundResourceType, so a selected item keeps its
					// pressed background until deselection applies the stored one.
					setBackGroundResourceType(btnState);
				}
			});
		}
	}

	public void setLevelDacheng(int dengjiDachengState) {
		setActState(dengjiDachengState);
	}

	private void init(Context context) {
		mContext = context;
		try {
			mWholeView = (RelativeLayout) LayoutInflater.from(context).inflate(
					ResGetUtil.getLayout(context, "qmsdk_act_type_item_layout"), this);

			mItemBG = (ImageView) mWholeView.findViewById(ResGetUtil.getId(
					context, "item_bg"));
			actTitle = (TextView) mWholeView.findViewById(ResGetUtil.getId(
					context, "act_title"));
			actTypeImage = (TextView) mWholeView.findViewById(ResGetUtil.getId(
					context, "image_type"));

			mWholeView.setOnClickListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void setActType(String Ftype) {
		actType = Ftype;
	}

	public int getActState() {
		return ACT_STATE;
	}

	/**
	 * Takes the same path as a tap, so an item can be selected in code once its state is set.
	 */
	public void initial() {
		onClick();
	}

	public void setTitle(String title) {
		// Null or empty titles keep the previous text, and any title set is limited to one line.
		if (null != actTitle && !TextUtils.isEmpty(title)) {
			actTitle.setText(title);
			actTitle.setMaxLines(1);
		}
	}

	/**
	 * 设置状态
	 * */
	public void setActState(int state) {
		// Unlike setBackGroundResourceType, this repaints mItemBG at once. For values outside 1 to
		// 4, only ACT_STATE changes and the tag is made visible.
		ACT_STATE = state;
		if (actTypeImage != null) {
			actTypeImage.setVisibility(View.VISIBLE);
			switch (state) {
			/** 未领取 */
			case WEILINGQU:
				backgroundResource = ResGetUtil
						.getLeftItemNormalBgDrawable(mContext);
				actTypeImage.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_weilingqi"));
				mItemBG.setBackgroundResource(backgroundResource);
				break;
			/** 已领取 */
			case YILINGQU:
				backgroundResource = ResGetUtil
						.getLeftItemNormalBgDrawable(mContext);
				actTypeImage.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_yilingqu"));
				mItemBG.setBackgroundResource(backgroundResource);
				break;
			/** 未达成 */
			case WEIDACHENG:
				backgroundResource = ResGetUtil
						.getLeftItemWeidachengBgDrawable(mContext);
				actTypeImage.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_weidacheng"));
				mItemBG.setBackgroundResource(backgroundResource);
				break;
			/** 无状态，隐藏状态标签 */
			case NONE:
				backgroundResource = ResGetUtil
						.getLeftItemNormalBgDrawable(mContext);
				actTypeImage.setVisibility(View.GONE);
				mItemBG.setBackgroundResource(backgroundResource);
				break;

			default:

				break;
			}
		}
	}

	/**
	 * 活动领取按钮点击时更新item的展示内容
	 * */
	public void setBackGroundResourceType(int state) {
		// Only updates the tag and the stored backgroundResource; mItemBG keeps its current
		// drawable until setClickState(false) applies the new value.
		ACT_STATE = state;
		if (actTypeImage != null) {
			actTypeImage.setVisibility(View.VISIBLE);
			switch (state) {
			/** 未领取 */
			case WEILINGQU:
				backgroundResource = ResGetUtil
						.getLeftItemNormalBgDrawable(mContext);
				actTypeImage.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_weilingqi"));
				break;
			/** 已领取 */
			case YILINGQU:
				backgroundResource = ResGetUtil
						.getLeftItemNormalBgDrawable(mContext);
				actTypeImage.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_yilingqu"));
				break;
			/** 未达成 */
			case WEIDACHENG:
				backgroundResource = ResGetUtil
						.getLeftItemWeidachengBgDrawable(mContext);
				actTypeImage.setBackgroundResource(ResGetUtil.getDrawable(
						mContext, "ams_weidacheng"));
				break;
			/** 无状态，隐藏状态标签 */
			case NONE:
				backgroundResource = ResGetUtil
						.getLeftItemNormalBgDrawable(mContext);
				actTypeImage.setVisibility(View.GONE);
				break;

			default:

				break;
			}
		}
	}

	/**
	 * 设置成未点击或者点击时候的状体
	 * */
	public void setClickState(boolean clickState) {
		// Every call, selected or not, records actType as ActiveType's current action.
		SELECTSTATE = clickState;
		if (SELECTSTATE) {
			if (null != mItemBG) {
				mItemBG.setBackgroundResource(ResGetUtil
						.getLeftItemPressedBgDrawable(mContext));
			}
		} else {
			if (null != mItemBG)
				mItemBG.setBackgroundResource(backgroundResource);
		}

		ActiveType.setCurAction(actType);

	}

	/**
	 * 获取item点击状态
	 * */
	public boolean getState() {
		return SELECTSTATE;
	}

	@Override
	public void onClick(View v) {
		onClick();
	}

	private void onClick() {
		UnityCallBack.unitySendMessage("event", "switch");
		// ACT_STATE stays -1 until setActState or setBackGroundResourceType runs, so earlier
		// clicks only send the Unity event.
		if (ACT_STATE == -1)
			return;
		// The listener runs before this item is marked as selected.
		if (mListener != null) {
			mListener.onClick(this, actType);
		}
		SELECTSTATE = true;
		setClickState(SELECTSTATE);
	}

	private OnItemLayoutListener mListener;

	public void setOnItemLayoutListener(OnItemLayoutListener listener) {
		this.mListener = listener;
	}

}
