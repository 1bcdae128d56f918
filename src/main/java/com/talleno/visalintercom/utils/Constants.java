/*
 * Compile-time defaults shared by the app: server hosts and ports held as strings, device-type and
 * SIP transport codes, intent action names and a service class name. SettingsUtils reads several
 * of these, for example getDefaultSipType returns SIP_TYPE_TCP.
 */
package com.talleno.visalintercom.utils;

public class Constants {

	public static final boolean isTest =false;
	
	public static final String PHONE_SERVERIP="203.0.113.1";
	public static final String PHONE_SERVER_PORT="25260";
	
	public static final String YW_SERVERIP="203.0.113.1";
	public static final String YW_SERVER_PORT="9080";

	public static final String SIP_SERVERIP="203.0.113.1";
	public static final String SIP_SERVER_PORT="16060";
	public static final String STUN_SERVERIP="203.0.113.1";
	public static final String STUN_SERVER_PORT="3478";
	
	//设备类型
	//门口机设备
	public static final String DEV_TYPE_ENTRANCE = "door";
	//户内机设备
	public static final String DEV_TYPE_WALL = "wall";
	/**
	 * Transport codes stored under the sip_server_type setting: "1" selects UDP and "0" TCP, and
	 * "0" is also what SettingsUtils.getLinphoneProtype falls back to.
	 */
	public static final String SIP_TYPE_UDP = "1";
	public static final String SIP_TYPE_TCP = "0";
	
	//监听通话Action
	public static final String WYINCALLACTIVITY_ACTION_NAME = "com.pelrolio.robot.ui.activity.WyInCallActivity";
	
	//监听通话Action
	public static final String CCINCALLACTIVITY_ACTION_NAME = "com.pelrolio.robot.ui.activity.CcInCallActivity";
	
	//版本号说明
	public static final String VERSION_NAME = "V1.0.1";
	
	//可视对讲Service
	public static final String VISALINTERCOM_SERVICE_NAME = "com.talleno.robot.visualintercom.LinphoneService";

}
