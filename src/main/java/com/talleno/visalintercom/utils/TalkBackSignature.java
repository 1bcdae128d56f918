/*
 * Adds version, device and ttid parameters to a request URL, parses its query into a map with
 * URL-decoded values, and appends a sign parameter that SecurityUtils.signParams computes from
 * that map.
 */
package com.talleno.visalintercom.utils;

import android.content.Context;
import android.util.Log;

import com.talleno.lib.helper.SecurityUtils;
import com.talleno.lib.helper.Utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TalkBackSignature {

	/**
	 * 请求签名
	 * @param context 上下文
	 * @param url	请求地址
	 * @return 带签名的请求地址
	 */
	public static String sign(Context context, String url) {

		String signPreParam = "";
		if (url.contains("?")) {
			signPreParam = url + "&v=" + Utils.getVersionName(context) + "&device=android&ttid=1";
		}
		else {
			signPreParam = url + "?v=" + Utils.getVersionName(context) + "&device=android&ttid=1";
		}
		// 获取请求参数;
		Map<String, String> params = new HashMap<String, String>();
		// Only the text between the first '?' and any second '?' is parsed into parameters.
		String seg = signPreParam.split("[?]")[1];
		String[] strs = seg.split("&");
		for (String s2 : strs) {
			String[] keyvalue = s2.split("=", 2);
			//防止参数内部出现=号exception
			if(2 == keyvalue.length && keyvalue[1].length() > 0) {
				params.put(keyvalue[0], URLDecoder.decode(keyvalue[1]));
			}
			else {
				params.put(keyvalue[0], null);
			}
		}
		String signStr = SecurityUtils.signParams(params, 1);
		String retUrl = signPreParam + "&sign=" + signStr;

		Log.i("REQU", "request url = " + retUrl);

		return retUrl;
	}

}
