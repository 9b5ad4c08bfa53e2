/*
 * Plain holder for one notice response: status, type, page and message strings, plus the notice
 * list in ID11913.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

/**
 * @description  每日公告数据
 * @file NoticeDataJsonModel.java
 */
public class NoticeDataJsonModel implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String iRet;
	
	public String iNewsType;
	
	public String iPage;
	
	public String sMsg;
	
	public NoticeListJsonModel ID11913;
}
