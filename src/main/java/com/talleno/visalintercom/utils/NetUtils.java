/*
 * Checks network state through the system ConnectivityManager. isWifi reports whether the Wi-Fi
 * network info exists and is connected, and isConnected whether the active network is both
 * available and connected. Both log the NetworkInfo they read and return false when it is null.
 */
package com.talleno.visalintercom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetUtils {

	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		Log.i("netcheck", "wifiNetInfo.isConnected() = " + mWiFiNetworkInfo);
		if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()) {
			Log.i("netcheck",
					"wifiNetInfo.isConnected() = "
							+ mWiFiNetworkInfo.isConnected());
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 判断网络是否可用
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no default network is active, which leads to the false return.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		Log.i("jnet", "network = " + network);
		if (network != null && network.isAvailable() && network.isConnected()) {
			return true;
		}
		return false;
	}

}
