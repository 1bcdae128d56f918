package com.talleno.visalintercom.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to crash-<time>.log in the app's files dir,
 * then hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final String REPORT_PREFIX = "crash-";
	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File report = new File(mContext.getFilesDir(), REPORT_PREFIX + System.currentTimeMillis() + ".log");
		try {
			PrintWriter writer = new PrintWriter(report, "UTF-8");
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			Log.e(TAG, "cannot write " + report + ": " + e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * There is no report server: the reports of earlier runs are deleted.
	 */
	public void sendPreviousReportsToServer() {
		File[] files = mContext.getFilesDir().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().startsWith(REPORT_PREFIX)) {
					file.delete();
				}
			}
		}
	}
}
