package com.pelrolio.robot.common.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Display times.
 */
public class TimeTools {

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String longToTimeStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * True when now lies within [start, end] (epoch milliseconds).
     */
    public static boolean dateBetween(long start, long end) {
        long now = System.currentTimeMillis();
        return now >= start && now <= end;
    }
}
