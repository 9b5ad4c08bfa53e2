/*
 * Holds one flow with its conditions and a canGet flag. Setting the condition list recomputes
 * whether every condition is met, and lowers canGet to 0 unless the flow qualifies and canGet was
 * already 1. Call setCanGet before setActCondInfoList, because a later setCanGet overrides that
 * check.
 */
package com.tencent.tplay.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseActFlowInfoModel implements Serializable,Comparable<ResponseActFlowInfoModel>
{
    
    private static final long serialVersionUID = 4336847706942743987L;
    
    private long flowId;// flowid 流图id
    
    private long canGet;// can_get 是否可以领取 1 可以领取，0 不可以领取
    
    private ArrayList<ResponseActCondInfoModel> actCondInfoList = new ArrayList<ResponseActCondInfoModel>();
    
    private Boolean isThisFlowQualified = false;//判断这些条件，是否满足领取活动流图.
    
    /**
     * A null or empty list leaves the flag as it was, so a new flow given no conditions stays
     * unqualified and its canGet becomes 0.
     */
    private void setThisFlowQualified(){
	if (actCondInfoList != null && actCondInfoList.size() > 0)
	    {
		
		boolean isAllQualify = true;
		for (ResponseActCondInfoModel actCondInfo : actCondInfoList)
		{
			
		    if (!actCondInfo.isQualified())//只要有一个不满足 支持条件，则整体flow 条是不满足的。
            {
                isAllQualify = false;
                break;
            }
		}
		
		if(isAllQualify){
		    isThisFlowQualified = true;
		}else{
		    isThisFlowQualified = false;
		}
	    }
    }
    
    public ResponseActFlowInfoModel()
    {

    }

	public long getFlowId() {
		return flowId;
	}

	public void setFlowId(long flowId) {
		this.flowId = flowId;
	}

	public long getCanGet() {
		return canGet;
	}

	public void setCanGet(long canGet) {
		this.canGet = canGet;
	}

	public ArrayList<ResponseActCondInfoModel> getActCondInfoList() {
		return actCondInfoList;
	}

	public void setActCondInfoList(
			ArrayList<ResponseActCondInfoModel> actCondInfoList) {
		this.actCondInfoList = actCondInfoList;
		setThisFlowQualified();//在这里决定该flow 是否满足领取条件
		// Example: canGet 1 with conditions [met, unmet] becomes 0; canGet 1 with [met, met] stays
		// 1.
		if(isThisFlowQualified && this.getCanGet() == 1){//该流图满足领取条件，而且为可领取
		    this.setCanGet(1);//该条flow 可以领取
		}else{
		    this.setCanGet(0);//该条flow 不能领取
		}			
	}

	/**
	 * Every pair compares equal, so a stable sort leaves flows in their existing order.
	 */
	@Override
	public int compareTo(ResponseActFlowInfoModel another) {
		return 0;
	}
	

}
