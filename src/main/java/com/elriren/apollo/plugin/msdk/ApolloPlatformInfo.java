/*
 * Holds the app IDs and keys for platform setup, where "0" marks a value as not configured.
 */
package com.elriren.apollo.plugin.msdk;

public class ApolloPlatformInfo
{
	public boolean useMSDK = true;
	public String qqAppId = "0";
	public String qqAppKey = "0";
	public String wxAppId = "0";
	public String wxAppKey = "0";
	public String offerId = "0";
	public String wtAppId = "0";
	
	public ApolloPlatformInfo()
	{
		this.useMSDK = true;
	}
	
}
