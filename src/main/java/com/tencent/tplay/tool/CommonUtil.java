/*
 * Static helpers that read device and network details from Android system services. Each caches
 * its first usable result in a static field so later calls skip the lookup. A failed lookup prints
 * the stack trace and returns an empty string or -1 without caching, so the next call tries again.
 */
package com.tencent.tplay.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.UUID;

public class CommonUtil {

	public static boolean ckIsEmpty(String str) {
		// Whitespace-only strings and the text "null", such as " null ", count as empty.
		if (str == null || str.trim().equals("") || str.trim().equals("null")) {
			return true;
		}
		return false;
	}

	public static boolean isBackground(final Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// Only the first process named after the package decides the answer; if no process
		// matches, the result is false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	private static String clientIp = null;

	public static String getClientIp(Context context) {
		if (clientIp != null) {
			return clientIp;
		} else {
			try {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (!wifi.isWifiEnabled()) {
				}
				WifiInfo connectionInfo = wifi.getConnectionInfo();
				int ip = connectionInfo.getIpAddress();
				// Without a Wi-Fi address, 0.0.0.0 is returned and not kept.
				if (ip == 0) {
					return inToIp(ip);
				}
				clientIp = inToIp(ip);
				return clientIp;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return "";
	}

	private static String inToIp(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF);
		sb.append(".");
		sb.append((ipInt >> 8) & 0xFF);// &运算
		sb.append(".");
		sb.append((ipInt >> 16) & 0xFF);
		sb.append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	private static String iMSI = null;

	public static String getImsi(Context context) {
		if (iMSI != null) {
			return iMSI;
		} else {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int simState = tm.getSimState();
				// The operator name is read and cached only when the SIM is ready; otherwise "" is
				// returned and the next call asks again.
				if (simState == TelephonyManager.SIM_STATE_READY) {
					iMSI = tm.getSimOperatorName();
					return iMSI;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return "";

	}

	/**
	 * -2 marks a value not yet read; -1 is returned, uncached, when the read throws.
	 */
	private static int netType = -2;

	public static int getNetType(Context context) {
		if (-2 != netType) {
			return netType;
		} else {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				netType = tm.getNetworkType();
				return netType;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return -1;

	}

	private static String iMEI = null;

	public static String getIMEI(Context context) {
		if (iMEI != null) {
			return iMEI;
		} else {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// A null from getDeviceId leaves the cache null, so later calls query again.
				iMEI = tm.getDeviceId();
				return iMEI;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return "";
	}

	private static String deviceID = null;

	/**
	 * 获取设备唯一id
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceID(Context context) {
		if (deviceID != null) {
			return deviceID;
		} else {
			try {
				final TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				final String tmDevice, tmSerial, androidId;
				// Concatenating with "" turns a null into the text "null", so hashCode is never
				// called on null.
				tmDevice = "" + tm.getDeviceId();
				tmSerial = "" + tm.getSimSerialNumber();

				androidId = ""
						+ Settings.Secure.getString(context
								.getContentResolver(),
								Settings.Secure.ANDROID_ID);

				// The Android ID hash, widened to long, fills the UUID's high 64 bits. The low 64
				// bits hold the device hash in the upper half and the serial hash in the lower
				// half. The mask keeps a negative serial hash from sign-extending over the device
				// hash: device hash 1 and serial hash -1 give 0x00000001FFFFFFFF.
				UUID deviceUuid = new UUID(androidId.hashCode(),
						((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
				deviceID = deviceUuid.toString();
				return deviceID;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return "";
	}
}
