/*
 * Answers two network questions through ConnectivityManager: which kind of network is active, and
 * whether the active network is available.
 */
package com.tencent.tplay.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tplay.ActiveManager;

public class ConnectManager {
	public static final int NETWORK_WIFI = 1; //wifi  
	public static final int NETWORK_SHOUJI = 0;

	
	/**
	 * Returns NETWORK_SHOUJI for mobile and NETWORK_WIFI for Wi-Fi. It returns -1 when the service
	 * or an active network is missing, or when the network is of any other type.
	 */
	public static int getNetworkState(Context context) {  
		int netType=-1;  
		ConnectivityManager connect=null;  
		connect = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		if (connect == null) {  
		return netType;  
		}  
		NetworkInfo netInfo = connect.getActiveNetworkInfo();  
		if (netInfo == null) {
		return netType;
		}
		if(netInfo.getType()==ConnectivityManager.TYPE_MOBILE)   
		{
		netType = NETWORK_SHOUJI;  
		} else if(netInfo.getType()==ConnectivityManager.TYPE_WIFI) {
			netType = NETWORK_WIFI;   
		}   
		return netType;
	}  
   
    /**
     * Takes its context from ActiveManager rather than from a parameter; a null context, service
     * or active network each give false.
     */
    public static boolean isNetworkConnected(){  
	   boolean isConnected = false;  
	   
	   Context context = ActiveManager.getApplicationContext();
	   if(context != null){ 
	   ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	   if(mConnectivityManager != null){
		   NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();   
		   if(mNetworkInfo != null){ 
			   isConnected = mNetworkInfo.isAvailable();   
		   }
	   }
	   }
	   return isConnected; 
   } 
}
