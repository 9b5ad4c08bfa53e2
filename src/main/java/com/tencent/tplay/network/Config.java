/*
 * Static networking constants shared across the app: hosts and ports, timings in milliseconds,
 * statistics and activity-list URL prefixes, login-channel codes, and keys and file names for
 * locally stored data. HttpHelper reads sRequestTimeout as both connection and socket timeout when
 * its timeouts are enabled.
 */
package com.tencent.tplay.network;

public class Config {
	public static final String DOMAIN = "tplay.example";
	public static final String  LONG_DOMAIN = "10.136.14.146";
	public static final int PORT = 34985;
	public static final int LONGPORT = 80;
	//超时时间
	public static final int sRequestTimeout = 4000;
	/**
	 * 4000 ms, that is 4 seconds.
	 */
	public static final int sReadWebDataTimeout = 4000;
	//长连接的轮询间隔
	public static final int sPollInteval = 15000;
	//数据统计
	public static final String sAMEUrl = "http://stats.example/ams/ame/ame.php?ameVersion=0.3&sServiceType=tank&sServiceDepartment=newterminals&iActivityId=";

	/**
	 * Like sAMEUrl, this prefix ends in an open query parameter, so callers append its value
	 * directly.
	 */
	public static final String sGacUrl = "http://apps.example/ams/ac/ac.php?sAction=getActList&iNumPerPage=30&sChannelType=";
	
	public static final String sZacUrl = "http://apps.example/DataPullBin/?sServiceType=tank&iTaskId=1";
	
	public static final String sJSUrl  = "http://img.example/images/actCenter/";
	
	//频道号
	public static String QQ_TUPIAN_CHANNEL = "qe_listpicqqAndroid";
	/**
	 * Unlike the other constants, the channel codes are static but not final, so any code may
	 * reassign them at runtime and every reader sees the change.
	 */
	public static String WEIXIN_TUPIAN_CHANNEL = "qe_listpicweixinAndroid";
	public static String QQ_ACTIVELIST_CHANNEL = "qe_gcqqAndroid";
	public static String WEIXIN_ACTIVELIST_CHANNEL = "qe_gcweixinAndroid";
	
	public static final String QQ = "qq";
	public static final String WEIXIN = "weixin";
	
	// SharedPreferences
	public static final String SHARED_NAME = "shared_name";
	
	/**
	 * File names for locally cached data; the *_KEY constants beside them are key names rather
	 * than files.
	 */
	public static final String ACTIVITY_LIST_FILE_NAME = "activity_list_file_name.txt"; //活动列表
	public static final String GONGGAO_LIST_FILE_NAME = "gonggao_list_file_name.txt"; //公告列表
	public static final String ACTIVITY_LABEL_FILE_NAME = "activity_label_file_name.txt"; //活动标签list
	public static final String GONGGAO_LABEL_FILE_NAME = "gonggao_label_file_name.txt"; //公告标签list
	public static final String SHOUTU_CHANNEL_KEY = "shoutu_channel_key"; //收图渠道标签
	public static final String ACTIVELIST_CHANNEL_KEY = "activity_channel_key"; //活动列表标签
	public static final String GONGGAO_CHANNEL_KEY = "gonggao_channel_key"; //公告列表标签
	public static final String AMS_SDK_FILE_NAME = "ams_tank_sdk_network_data.txt"; //ams_sdk返回数据存储
	public static final String FIRST_IMAGE_PATH = "first_image_path";
}
