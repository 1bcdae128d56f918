package com.talleno.lib.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time text in the formats the server uses.
 */
public class TimeUtils {
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time in the given pattern.
     */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not parse.
     */
    public static Date getDateFStr(String str) {
        try {
            return new SimpleDateFormat(FORMAT_DATE_TIME).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeStr(long time) {
        return new SimpleDateFormat(FORMAT_DATE_TIME).format(new Date(time));
    }

    /**
     * date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate2Str(Date date) {
        return new SimpleDateFormat(FORMAT_DATE_TIME).format(date);
    }

    /**
     * date as "yyyy-MM-dd/HH:mm:ss": date and time are separated by "/".
     */
    public static String date2Str(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss").format(date);
    }
}
