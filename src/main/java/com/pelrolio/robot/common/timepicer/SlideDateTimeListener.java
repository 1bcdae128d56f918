/*
 * Callback for a date-time picker: subclasses must handle the chosen Date, while cancel does
 * nothing unless overridden.
 */
package com.pelrolio.robot.common.timepicer;

import java.util.Date;

public abstract class SlideDateTimeListener {
	public abstract void onDateTimeSet(Date date);
	public void onDateTimeCancel(){
		// no thing now
	}
}
