/*
 * Holds the state of one condition: whether it is met, its current and target values, and a unit
 * name. ResponseActFlowInfoModel reads isQualified from each condition to decide whether its whole
 * flow qualifies.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

public class ResponseActCondInfoModel implements Serializable
{
    
    private static final long serialVersionUID = -2627445718102329075L;

    private boolean isQualified;// isQualified 是否符合领取条件
    
    private long curVal;// cur_val 条件当前值
    
    private long objVal;// obj_val 条件目标值
    
    private String uintName;// uint_name 条件单位名称

	/**
	 * Boolean getter named after the field; the matching setter is setQualified.
	 */
	public boolean isQualified() {
		return isQualified;
	}

	public void setQualified(boolean isQualified) {
		this.isQualified = isQualified;
	}

	public long getCurVal() {
		return curVal;
	}

	public void setCurVal(long curVal) {
		this.curVal = curVal;
	}

	public long getObjVal() {
		return objVal;
	}

	public void setObjVal(long objVal) {
		this.objVal = objVal;
	}

	public String getUintName() {
		return uintName;
	}

	public void setUintName(String uintName) {
		this.uintName = uintName;
	}

    
}
