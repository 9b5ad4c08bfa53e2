/*
 * Holds one activity with its flows and derives display state from them. setFlowList stores in
 * isAllFlowBelongToThisActInfoIsCanGet whether any flow has canGet 1, and getActState classifies
 * the activity from each flow's canGet and first condition. Set each flow's canGet and conditions
 * before passing the list to setFlowList, because the stored value is not refreshed when a flow
 * changes later. getActTime formats the begin and end seconds as month and day.
 */
package com.tencent.tplay.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ResponseActInfoModel implements Serializable, Comparable<ResponseActInfoModel> {

	private static final long serialVersionUID = -7885707618558065599L;

	private String appId;// app_id 游戏ID

	private String actId;// action_id 活动id

	private String actTitle;// 活动标题

	private String strContent;// 活动说明
	
	private int actBegTime;// 活动开始时间

	private int actEndTime;// 活动结束时间

	private String actUrl;// 活动跳转（H5）url
	/**
	 * 某个item 是否应该显示为（可领取），1是需要显示为可领取，0是不需要显示为可领取
	 */
	public int isAllFlowBelongToThisActInfoIsCanGet = 0;
	
	private ArrayList<ResponseActFlowInfoModel> flowList = new ArrayList<ResponseActFlowInfoModel>();
	
	/**
	 * Returns 1 at the first flow with canGet 1, and 0 for a null or empty list or when no flow
	 * has canGet 1.
	 */
	public int isAllFlowBelongToThisActInfoIsCanGet(){
		if (flowList != null && flowList.size() > 0)
		{
			
			for (ResponseActFlowInfoModel flowInfo : flowList)
			{
				
				if(flowInfo.getCanGet() == 1){//存在flow可领取
					return 1;
				}
			}
		}
		return 0;
	}

	public ResponseActInfoModel() {
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public int getActBegTime() {
		return actBegTime;
	}

	public void setActBegTime(int actBegTime) {
		this.actBegTime = actBegTime;
	}

	public int getActEndTime() {
		return actEndTime;
	}

	public void setActEndTime(int actEndTime) {
		this.actEndTime = actEndTime;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public ArrayList<ResponseActFlowInfoModel> getFlowList() {
		return flowList;
	}

	public void setFlowList(ArrayList<ResponseActFlowInfoModel> flowList) {
		this.flowList = flowList;
		isAllFlowBelongToThisActInfoIsCanGet = isAllFlowBelongToThisActInfoIsCanGet();//在这里决定 整个活动是否需要被显示为可领取活动
	}

	private String picUrl;

	public String getPicUrl() {
		// Treats the literal text "null" like a missing url, so callers get an empty string
		// instead.
		return picUrl == null || picUrl.equals("null") ? "" : picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	@Override
	public int compareTo(ResponseActInfoModel another) {
		return 0;
	}

	/**
	 * 1 at the first flow with canGet 1 whose first condition qualifies. Otherwise 3 if any first
	 * condition failed or is missing, else 2, including for an empty list.
	 */
	public int getActState() { // 得到活动状态 1表示可领取 2表示活动已经变灰(已领取) 3表示未达成领取条件
		// Requires a non-null flow list; a list set to null through setFlowList fails here.
		int actFlowLen = this.getFlowList().size();
		int unQualified = 0;
		int qualified = 0;
		if (actFlowLen > 0) {
			for (int i = 0; i < actFlowLen; i++) {
				ResponseActFlowInfoModel afimDest = this.getFlowList().get(i);
				boolean isCanGetDest =false;
				boolean isQualifySub =false;
				if (1 == afimDest.getCanGet()) {
					isCanGetDest = true;
				} 
				// A flow without conditions is unqualified, as its own model has it.
				if (afimDest.getActCondInfoList().size() > 0 && afimDest.getActCondInfoList().get(0).isQualified()) {
					isQualifySub = true;
				} 
				if (isQualifySub) {
					if (isCanGetDest) {
						qualified = qualified + 1;
						return 1;// 表示有未领取的礼包!
					}
				} else {
					unQualified = unQualified + 1;
				}
			}		
		} 
		// Only unQualified decides here, because the single increment of qualified is followed by
		// an immediate return. Example: flows (canGet 0, first condition met) and (canGet 1, first
		// condition unmet) leave the loop with unQualified 1, so the result is 3. If the second
		// flow's first condition were met, the loop would return 1.
		if(qualified==0 && unQualified>0){
			return 3;// 表示有未达成的礼包！！
		}
		return 2;// 表示活动已经领完了！！
	}
	
	private long actStyle;// 活动样式

	public long getActStyle() {
		return actStyle;
	}

	public void setActStyle(long actStyle) {
		this.actStyle = actStyle;
	}
	
	public void setActContent(String content){
		this.strContent = content;
	}
	
	public String getActContent(){
		return strContent;
	}

	/**
	 * 得到活动开始结束时间
	 */
	public String getActTime() {
		
		// SimpleDateFormat uses the default time zone and locale; the pattern gives month and day
		// followed by their Chinese unit characters.
		SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日");    
		                                                                                                                                                                                                                                                             
		   // Converts seconds to milliseconds; the long literal makes the multiplication run in
		   // long, so large second counts do not overflow int.
		   long ltStart=this.getActBegTime()*1000l;    
		                                                                                                                                                                                                                                               
		   long ltEnd=this.getActEndTime()*1000l;    
		
		// End times at or above this threshold return null instead of a range, so callers must
		// handle null.
		if(this.getActEndTime()>=1514736000){
			return null;
		}else{
			return sdf.format(ltStart)+"-"+sdf.format(ltEnd);
		}
	}
}
