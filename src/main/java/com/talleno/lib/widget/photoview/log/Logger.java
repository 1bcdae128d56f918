/*
 * Declares ten int-returning logging methods under five names, each taking a tag and a message,
 * with an overload that also takes a Throwable.
 */
package com.talleno.lib.widget.photoview.log;

public interface Logger {

	int v(String tag, String msg);

	int v(String tag, String msg, Throwable tr);

	int i(String tag, String msg);

	int i(String tag, String msg, Throwable tr);

	int d(String tag, String msg);

	int d(String tag, String msg, Throwable tr);

	int w(String tag, String msg);

	int w(String tag, String msg, Throwable tr);

	int e(String tag, String msg);

	int e(String tag, String msg, Throwable tr);

}
