/*
 * Stores the device's intercom settings as strings in one private SharedPreferences file named
 * "settings", through setProp and getProp, with typed wrappers for IDs, credentials, server
 * addresses, timeout and room data. A missing key falls back in one of three ways: two-argument
 * getProp returns "30", the three-argument form takes a caller default, and the server getters
 * read a string resource looked up by name at run time. Host getters join a stored IP with its
 * stored port, or use a resource default when no IP is saved. Group setters call the single
 * setters in turn, and each of those commits separately.
 */
package com.talleno.visalintercom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

public class SettingsUtils {

	/**
	 * Public keys into the settings file; each wrapper below passes one of these to getProp or
	 * setProp.
	 */
	public static final String PROP_PARK_ID = "parkId";
	public static final String PROP_CALL_IP = "call_ip";
	public static final String PROP_CALL_PORT = "call_port";
	public static final String PROP_PARK_USERNAME = "park_user_name";
	public static final String PROP_PARK_PWD = "park_user_pwd";
	public static final String PROP_ROBOT_ID = "robotId";
	public static final String PROP_CHANNEL_ID = "robot_channel_id";
	public static final String PROP_NAME = "name";
	public static final String PROP_DEV_TYPE = "devtype";

	public static final String PROP_PHONE_SERVER = "phone_server";
	public static final String PROP_PHONE_SERVER_PORT = "phone_server_port";

	public static final String PROP_YW_SERVER = "yw_server";
	public static final String PROP_YW_SERVER_PORT = "yw_server_port";

	public static final String PROP_SIP_SERVER = "sip_server";
	public static final String PROP_SIP_SERVER_PORT = "sip_server_port";
	public static final String PROP_STUN_SERVER = "stun_server";
	public static final String PROP_STUN_SERVER_PORT = "stun_server_port";
	public static final String PROP_SIP_TYPE = "sip_server_type";

	public static final String PROP_UNITID = "unitId";
	public static final String PROP_ROOM_NO = "roomno";
	public static final String PROP_TIME_OUT = "time_out";

	/**
	 * Name of the one SharedPreferences file that every read and write in this class uses.
	 */
	private static final String file_name = "settings";

	private static final String PREF_CITY = "pref_voip_city";
	private static final String PREF_UNIT = "pref_voip_unit";
	/**
	 * Private keys for the saved voice and P2P host parts, the protocol type and the phone number,
	 * reached only through the wrappers below.
	 */
	private static final String PREF_LINPHONE_IP = "linphone_ip";
	private static final String PREF_LINPHONE_PORT = "linphone_port";
	private static final String PREF_LINPHONE_PROTYPE = "linphone_protype";
	private static final String PREF_PHONE_NUMBER = "phonenumber";
	
	private static final String PREF_P2P_IP = "P2P_ip";
	private static final String PREF_P2P_PORT = "P2P_port";

	//设置用户ID
	public static void setPropAccuntId(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_ROBOT_ID, value);
	}

	//获取用户ID
	public static String getPropAccuntId(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_ROBOT_ID);
	}

	//设置小区标识符
	public static void setPropParkId(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_PARK_ID, value);
	}

	//获取小区标识符
	public static String getPropParkId(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_PARK_ID);
	}

	//设置超时时长
	public static void setPropTimeOut(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_TIME_OUT, value);
	}

	//获取超时时长
	public static String getPropTimeOut(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_TIME_OUT);
	}

	//设置我的ID
	public static void setPropChannelId(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_CHANNEL_ID, value);
	}

	//获取我的ID
	public static String getPropChannelId(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_CHANNEL_ID);
	}

	//设置服务器IP
	public static void setPropCallIp(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_CALL_IP, value);
	}

	//获取服务器IP
	public static String getPropCallIp(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_CALL_IP);
	}

	//设置服务器的端口
	public static void setPropCallPort(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_CALL_PORT, value);
	}

	//获取服务器的端口
	public static int getPropCallPort(Context ctx) {
		return Integer.parseInt(SettingsUtils.getProp(ctx, SettingsUtils.PROP_CALL_PORT));
	}

	//设置用户名
	public static void setParkUserName(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_PARK_USERNAME, value);
	}

	//获取用户名
	public static String getParkUserName(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_PARK_USERNAME);
	}

	//设置用户密码
	public static void setParkpwd(Context ctx, String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_PARK_PWD, value);
	}

	//获取用户密码
	public static String getParkpwd(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_PARK_PWD);
	}

	//获取业务服务地址
	public static String getBusinessHost(Context context) {
		// Reads the string resource named pref_default_host_talkback in the app's own package;
		// getIdentifier returns 0 when no such name exists, and getString(0) then throws
		// Resources.NotFoundException.
		Resources res = context.getResources();
		int identifier = res.getIdentifier("pref_default_host_talkback",
				"string", context.getPackageName());
		String calPhoneHost = res.getString(identifier);
		return calPhoneHost;

	}

	/**
	 * 获取默认设置语音地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getLinPhoneHost(Context context) {

		// An empty default makes an unsaved IP detectable; the port read below still gets the "30"
		// fallback if only the IP was saved, so a saved port 5060 yields "IP:5060" and an unsaved
		// one "IP:30".
		String defaultLinPhoneIP = getProp(context, PREF_LINPHONE_IP, "");
		String defaultLinPhonePort;
		if (!TextUtils.isEmpty(defaultLinPhoneIP)) {
			defaultLinPhonePort = getProp(context, PREF_LINPHONE_PORT);
			return defaultLinPhoneIP + ":" + defaultLinPhonePort;
		} else {
			return getDefaultLinPhoneHost(context);
		}

	}

	/**
	 * Same resource lookup as getBusinessHost, but for pref_default_host_talkback_voip1;
	 * getLinPhoneHost uses it whenever no voice IP is saved.
	 */
	public static String getDefaultLinPhoneHost(Context context) {
		Resources res = context.getResources();
		int identifier = res.getIdentifier("pref_default_host_talkback_voip1",
				"string", context.getPackageName());
		String calPhoneHost = res.getString(identifier);
		return calPhoneHost;

	}
	
	/**
	 * Every setter funnels through here; commit writes synchronously, so the value is on disk
	 * before this returns, and true is returned whatever commit reports.
	 */
	public static boolean setProp(Context ctx, String propName, String propValue) {

		SharedPreferences sp = ctx.getSharedPreferences(SettingsUtils.file_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(propName, propValue);
		editor.commit();
		return true;
	}

	/**
	 * The "30" default applies to any unset key read through here, not just the timeout, so unset
	 * ports, names, IDs and the device type also come back as "30".
	 */
	public static String getProp(Context ctx, String propName) {
		return SettingsUtils.getProp(ctx, propName, "30");
	}

	public static String getProp(Context ctx, String propName, String dValue) {
		// The empty initial value is always replaced by getString, which returns dValue when the
		// key is absent.
		String value = "";
		SharedPreferences sp = ctx.getSharedPreferences(SettingsUtils.file_name, Context.MODE_PRIVATE);
		value = sp.getString(propName, dValue);
		return value;
	}

	/**
	 * 设置默认语音地址
	 * @param context
	 * @param ip
	 */
	public static void setLinPhoneIP(Context context, String ip) {
		setProp(context, PREF_LINPHONE_IP,ip);
	}

	public static void setLinPhonePort(Context context, String port) {
		setProp(context, PREF_LINPHONE_PORT,port);
	}

	public static void setLinphoneProtype(Context context, String protoType) {
		setProp(context, PREF_LINPHONE_PROTYPE,protoType);
	}
	
	/**
	 * An unsaved or empty protocol type becomes "0", the same code Constants uses for TCP.
	 */
	public static String getLinphoneProtype(Context context) {
		String protoType = getProp(context, PREF_LINPHONE_PROTYPE, "");
		if (TextUtils.isEmpty(protoType)) {
			protoType = "0";
		}
		return protoType;

	}

	/**
	 * Works like getLinPhoneHost with the P2P keys, falling back to the
	 * pref_default_host_talkback_p2p resource when no P2P IP is saved.
	 */
	public static String getP2PHost(Context context) {
		String p2pIP = getProp(context, PREF_P2P_IP, "");
		String p2pPort;
		if (!TextUtils.isEmpty(p2pIP)) {
			p2pPort = getProp(context, PREF_P2P_PORT);
			return p2pIP + ":" + p2pPort;
		} else {
			return getDefaultP2PHost(context);
		}
	}
	
	public static String getDefaultP2PHost(Context context){
		Resources res = context.getResources();
		int identifier = res.getIdentifier("pref_default_host_talkback_p2p",
				"string", context.getPackageName());
		String p2pHost = res.getString(identifier);
		return p2pHost;
	}
	
	/**
	 * The resource default is resolved before the stored value is checked, so the
	 * pref_default_host_talkback resource must exist even when a yw_server value is saved.
	 */
	public static String getYwServer(Context ctx) {
		Resources ywServerRes = ctx.getResources();
		int getYwServerId = ywServerRes.getIdentifier("pref_default_host_talkback", "string", ctx.getPackageName());
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_YW_SERVER, ctx.getResources().getString(getYwServerId));
	}
	

	public static void setSipServer(Context ctx,String value) {
		 SettingsUtils.setProp(ctx, SettingsUtils.PROP_SIP_SERVER, value);
	}

	/**
	 * A stored SIP server wins; otherwise the pref_default_host_sip_server_ip resource is
	 * returned, and as with getYwServer that resource is looked up in either case.
	 */
	public static String getSipServer(Context ctx) {
		Resources SipServerRes = ctx.getResources();
		int getSipServerId = SipServerRes.getIdentifier("pref_default_host_sip_server_ip", "string", ctx.getPackageName());
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_SIP_SERVER, ctx.getResources().getString(getSipServerId));
	}
	
	public static void setSipType(Context ctx,String value) {
		 SettingsUtils.setProp(ctx, SettingsUtils.PROP_SIP_TYPE, value);
	}

	/**
	 * Falls back to Constants.SIP_TYPE_TCP, "0", when no type is stored.
	 */
	public static String getSipType(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_SIP_TYPE,getDefaultSipType());
	}
	
	public static void setSipServerPort(Context ctx,String value) {
		SettingsUtils.setProp(ctx, SettingsUtils.PROP_SIP_SERVER_PORT, value);
	}

	/**
	 * The resource pref_default_host_sip_server_ip_port supplies the default port text; it is
	 * returned as a string and not parsed here.
	 */
	public static String getSipServerPort(Context ctx) {
		Resources SipServerPortRes = ctx.getResources();
		int getSipServerPortId = SipServerPortRes.getIdentifier("pref_default_host_sip_server_ip_port", "string", ctx.getPackageName());
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_SIP_SERVER_PORT,ctx.getResources().getString(getSipServerPortId));
	}
	
	public static String getDefaultSipType(){
		return Constants.SIP_TYPE_TCP;
	}

	public static String getUnitId(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_UNITID);
	}

	/**
	 * Anything other than the exact text "wall" counts as a door unit, including an unset device
	 * type, which reads as "30".
	 */
	public static boolean isDoor(Context ctx) {
		return !"wall".equals(SettingsUtils.getProp(ctx,SettingsUtils.PROP_DEV_TYPE));
	}
	
	/**
	 * Splits the stored room string on underscores and needs at least seven parts; parts 4 and 5
	 * become floor and room, so "a_b_c_d_12_03_x" gives "12层03房". Fewer parts, including the unset
	 * "30" default, give an empty string.
	 */
	public static String getFormatRoomNo(Context ctx) {
		String rs = "";
		String roomStr = SettingsUtils.getProp(ctx, SettingsUtils.PROP_ROOM_NO);
		if (roomStr != null) {
			String[] fStr = roomStr.split("_");
			if (fStr.length > 6) {
				rs = fStr[4] + "层" + fStr[5] + "房";
			}
		}
		return rs;
	}
	
	//转换到门口机 把标准房间号转换成可视对讲方法类型的房间号
	public static String getCallRoomNo(Context ctx, String callNum) {
		String rs = "";
		if (SettingsUtils.isDoor(ctx)) {
			if (callNum != null && callNum.length() == 4) {
				rs = callNum.substring(0, 2) + "层" + callNum.substring(2, 4) + "室";
			}
		} else {
			if (callNum != null && callNum.length() == 8) {
				rs = callNum.substring(0, 2) + "栋" + callNum.substring(2, 4) + "单元" + callNum.substring(4, 6) + "层" + callNum.substring(6, 8) + "室";
			}
		}
		return rs;
	}
	

	

	/**
	 * 设置名称
	 * @param ctx
	 * @param value
	 */
	public static void setName(Context ctx,String value) {
		 SettingsUtils.setProp(ctx, SettingsUtils.PROP_NAME, value);
	}
	
	/**
	 * 获取名称
	 * @param ctx
	 * @return
	 */
	public static String getName(Context ctx) {
		return SettingsUtils.getProp(ctx, SettingsUtils.PROP_NAME);
	}

	public static String getPhoneNumber(Context context) {
		return getProp(context, PREF_PHONE_NUMBER, "");
	}

	public static void setPhoneNumber(Context context,String phonenumber) {
		setProp(context, PREF_PHONE_NUMBER, phonenumber);
	}
	/**
	 * Prefixes two zeros to the hex text and keeps the last two characters, so 10 gives "0a"; a
	 * negative byte widens to eight hex digits whose last two are still its bits, so -1 gives
	 * "ff".
	 */
	private static String parseByte(byte b) {
		String s = "00" + Integer.toHexString(b);
		return s.substring(s.length() - 2);
	}

	
	/**
	 * 保存机器人信息
	 * 
	 * @param ctx
	 * @param robotid
	 * @param parkId
	 * @param channelId
	 */
	public static void initRobotInfo(Context ctx, String robotid, String parkId, String channelId) {
		// Each of the three setters commits on its own, so the values are written one after
		// another rather than as one edit.
		SettingsUtils.setPropAccuntId(ctx, robotid);
		SettingsUtils.setPropParkId(ctx, parkId);
		SettingsUtils.setPropChannelId(ctx, channelId);
	}

	public static void setParkIpInfo(Context ctx,String parkIp,String parkPort) {
		
		SettingsUtils.setPropCallIp(ctx,parkIp);
		// The port is saved as given; getPropCallPort later parses it as an int.
		SettingsUtils.setPropCallPort(ctx, parkPort);
	}
	
	/**
	 * Saves the account name and password, then the SIP server, port and type, each through its
	 * own setter and commit.
	 */
	public static void setParkAccountInfo(Context ctx,String userName,String pwd,String sipServer,String sipServerPort,String sipServerType) {
		
		SettingsUtils.setParkUserName(ctx,userName);
		SettingsUtils.setParkpwd(ctx, pwd);
		SettingsUtils.setSipServer(ctx, sipServer);
		SettingsUtils.setSipServerPort(ctx, sipServerPort);
		SettingsUtils.setSipType(ctx,sipServerType);
	}

	
	/**
	 * 设置超时时间
	 * 
	 * @param ctx
	 * @param timeOut
	 */
	public static void setTimeOut(Context ctx, int timeOut) {
		// Stores the number as decimal text, which getPropTimeOut reads back as a string.
		SettingsUtils.setPropTimeOut(ctx, "" + timeOut);
	}

	//不足4位时在前面补0
	public static void setUnitId(Context context,String unitId) {
		// Left-pads to four characters with zeros, so "7" becomes "0007"; four or more characters
		// are stored unchanged, and a null unitId throws NullPointerException on the length check.
		StringBuffer unitIdSb = new StringBuffer();
		if (unitId.length() < 4) {
			for (int i = 0; i < 4 - unitId.length(); i++) {
				unitIdSb.append("0");
			}
			unitIdSb.append(unitId);
		} else if (unitId.length() >= 4) {
			unitIdSb.append(unitId);
		}
		Log.i("SettingsUtils", "setUnitId unitId:" + unitIdSb.toString());
		SettingsUtils.setProp(context, SettingsUtils.PROP_UNITID, unitIdSb.toString());
	}
	
}
