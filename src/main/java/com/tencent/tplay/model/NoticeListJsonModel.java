/*
 * Plain holder for a notice list: total count and total page as strings, and the notice items in
 * jData.
 */
package com.tencent.tplay.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 每日公告列表
 * @file NoticeListJsonModel.java
 */
public class NoticeListJsonModel implements Serializable {
	
	private static final long serialVersionUID = -9039188764200782112L;

	public String iTotalNum;
	
	public String iTotalPage;
	
	public ArrayList<NoticeModel> jData;

}
