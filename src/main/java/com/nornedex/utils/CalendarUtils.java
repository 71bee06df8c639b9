/*
 * Formats the current time and the first day of its month as yyyy-MM-dd strings, each from a fresh
 * Calendar in the device's time zone.
 */
package com.nornedex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 订单查询的默认日期范围：本月第一天到今天（yyyy-MM-dd，与 TimePick 返回的格式相同）
 */
public class CalendarUtils {

    private static String format(Calendar calendar) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public static String FirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    public static String TodayEndDate() {
        return format(Calendar.getInstance());
    }
}
