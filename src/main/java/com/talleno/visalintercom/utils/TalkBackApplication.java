/*
 * Application subclass whose onCreate only calls the superclass; initDebugging initialises
 * CrashHandler with this application.
 */
package com.talleno.visalintercom.utils;

import android.app.Application;

public class TalkBackApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private void initDebugging() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		crashHandler.sendPreviousReportsToServer();
	}

}
