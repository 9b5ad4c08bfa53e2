/*
 * Plain holder for one notice's display data, held as strings such as show times, ids, text and
 * links.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

/**
 * @description 公告
 * @file NoticeModel.java
 */
public class NoticeModel implements Serializable{
	
	private static final long serialVersionUID = 8936845893843840214L;

	public String dtShowBegTime;
	
	public String dtShowEndTime;
	
	public String iActId;
	
	public String sName;
	
	public String sSummary;
	
	public String sImgUrl;
	
	public String sDesc;
	
	public String sUrl;
	
	public String sDetailUrl;
	
	public String color;
	
	public String iconClass;
	
	public String sTitleClass;
	
	/**
	 * The only field that is not a string; every new item starts unselected.
	 */
	public boolean isSelect = false;
}
