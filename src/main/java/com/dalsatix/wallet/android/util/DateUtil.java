/*
 * Converts between timestamps, date strings and Date objects, and formats durations in seconds as
 * clock-style text. Every parse and format goes through getFormat, which keeps one
 * SimpleDateFormat per thread in threadLocalFormat and reapplies the requested pattern on each
 * call, so consecutive calls on the same thread share and reconfigure that one instance. The
 * String-pattern methods turn null input and any exception into a null result, and the DateStyle
 * overloads pass the enum's pattern string down to them. Week and DateStyle are constant tables of
 * weekday names and pattern strings.
 */
package com.dalsatix.wallet.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 *
 */
public class DateUtil {

    /**
     * Holds each thread's own formatter; it is created on that thread's first getFormat call and
     * kept for later calls on the same thread.
     */
    private static final ThreadLocal<SimpleDateFormat> threadLocalFormat
            = new ThreadLocal<SimpleDateFormat>();

    /**
     * Monitor that getFormat synchronizes on while it creates a thread's formatter.
     */
    private static final Object lock = new Object();

    /**
     * 返回一个ThreadLocal的sdf,每个线程只会new一次sdf
     *
     * @param pattern 时间格式
     * @return SimpleDateFormat
     */
    private static SimpleDateFormat getFormat(String pattern) throws RuntimeException {
        // A thread's formatter is built with the first pattern it is asked for; later calls reuse
        // it, and the applyPattern call below switches it to the pattern of the current call.
        SimpleDateFormat sdf = threadLocalFormat.get();
        if (sdf == null) {
            synchronized (lock) {
                if (sdf == null) {
                    sdf = new SimpleDateFormat(pattern);
                    // Strict parsing makes parse reject out-of-range fields, such as month 13,
                    // instead of rolling them into the next year.
                    sdf.setLenient(false);
                    threadLocalFormat.set(sdf);
                }
            }
        }
        // Applied on every call because the cached instance may still hold an earlier caller's
        // pattern; an invalid pattern throws IllegalArgumentException here, which parseDate and
        // formatDate turn into null.
        sdf.applyPattern(pattern);
        return sdf;
    }

    /**
     * 将毫秒时间戳字符串转为Date
     */
    public static Date parseDateMillis(String stime) {
        // The string is read as milliseconds since the epoch and used without scaling.
        long time = (long) ArithUtil.toLong(stime);
        return new Date(time);
    }

    /**
     * 将秒时间戳字符串转为Date
     *
     * @param stime stime 秒
     * @return java.util.Date
     */
    public static Date parseDateSeconds(String stime) {
        long time = (long) ArithUtil.toLong(stime);
        // Seconds become milliseconds, e.g. "90" gives 90000, which is 90 seconds after the epoch.
        time = time * 1000;
        return new Date(time);
    }

    /**
     * 根据秒时间戳获取指定时间格式
     *
     * @param stime stime 秒
     * @return 00:00
     */
    public static String formatHourMinute(String stime) {
        // Shows the hour and minute of the seconds timestamp in the formatter's time zone, which
        // is the JVM default because getFormat does not set one.
        return formatDate(parseDateSeconds(stime), DateStyle.HH_MM);
    }

    /**
     * 将字符串转日期成Date
     *
     * @param dateStr 需要转换的字符串
     * @param style   要格式化的格式样式
     * @return Date 返回转换后的时间
     */
    public static Date parseDate(String dateStr, String style) {
        // Null text gives null without touching the formatter.
        if (dateStr == null) {
            return null;
        }

        try {
            SimpleDateFormat format = getFormat(style);
            // DateFormat.parse(String) reads from the start of the text and may leave trailing
            // characters unparsed; text that does not match throws ParseException, which is caught
            // below.
            return format.parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将日期类型装成字符型
     *
     * @param date  需要转换的时间
     * @param style 要格式化的格式样式
     * @return String 返回转换后的时间字符
     */
    public static String formatDate(Date date, String style) {
        if (date != null) {
            try {
                // The date is non-null here; a bad pattern makes this step throw and the method
                // return null.
                SimpleDateFormat sdf = getFormat(style);
                return sdf.format(date);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 将日期类型装成字符型
     *
     * @param date  需要转换的时间
     * @param style 要格式化的格式样式
     * @return String  返回转换后的时间字符
     */
    public static String DateToString(Date date, DateStyle style) {
        // Gives the same result as formatDate(Date, DateStyle).
        return formatDate(date, style);
    }

    public static String formatDate(Date date, DateStyle style) {
        String str = null;
        // A null style yields null instead of a NullPointerException.
        if (style != null) {
            str = formatDate(date, style.getValue());
        }
        return str;
    }

    /**
     * 将字符串日期时间转成另一种格式的字符串日期时间
     *
     * @param dateStr  要转换的字符串日期时间
     * @param srcStyle 输入的格式化样式
     * @param desStyle 输出的格式化样式
     * @return String 返回转换后的字符串日期时间
     */
    public static String StringToString(String dateStr, String srcStyle, String desStyle) {
        // If parsing fails srcDate is null and formatDate then returns null, so the whole
        // conversion yields null.
        Date srcDate = parseDate(dateStr, srcStyle);
        return formatDate(srcDate, desStyle);
    }

    /**
     * 格式化时间长短
     *
     * @param duration 时间长度,秒
     * @return 格式化显示, 规则如下:
     * <ul>
     * <li>1)<=0,显示00:00</li>
     * <li>2)不足1小时,显示格式mm:ss</li>
     * <li>3)1小时及以上,显示格式hh:mm:ss,超过99小时显示99:59:59</li>
     * </ul>
     */
    public static String formatDuration(final int duration) {
        String strDuration = null;
        if (duration <= 0) {
            strDuration = "00:00";
        } else {
            // Example: 125 s gives nM 2 and nS 5, shown as "02:05".
            int nM = duration / 60;
            if (nM < 60) {
                int nS = duration % 60;
                strDuration
                        = padTwoDigits(nM) + ":" + padTwoDigits(nS);
            } else {
                // Example: 3725 s gives nM 62, so nH 1, then nM 2 and nS 3725 - 3600 - 120 = 5,
                // shown as "01:02:05".
                int nH = nM / 60;
                // Durations of 360000 s or more, that is 100 hours and up, get a fixed capped
                // display.
                if (nH > 99) {
                    strDuration = "99:59:59";
                } else {
                    nM = nM % 60;
                    int nS = duration - nH * 3600 - nM * 60;
                    strDuration
                            = padTwoDigits(nH) + ":" + padTwoDigits(nM)
                            + ":" + padTwoDigits(nS);
                }
            }
        }

        return strDuration;
    }

    public static String padTwoDigits(final int number) {
        // Only 0 to 9 get a leading zero, e.g. 7 becomes "07"; 42 stays "42" and negatives such as
        // -3 stay "-3".
        return number < 0 || number >= 10 ? number + "" : "0" + Integer.toString(number);
    }

    /**
     * 星期枚举
     */
    public enum Week {
        /**
         * Monday is number 1 and Sunday 7; each constant also carries Chinese, English, short
         * English and alias names.
         */
        MONDAY("星期一", "Monday", "Mon.", "周一", 1),
        TUESDAY("星期二", "Tuesday", "Tues.", "周二", 2),
        WEDNESDAY("星期三", "Wednesday", "Wed.", "周三", 3),
        THURSDAY("星期四", "Thursday", "Thur.", "周四", 4),
        FRIDAY("星期五", "Friday", "Fri.", "周五", 5),
        SATURDAY("星期六", "Saturday", "Sat.", "周六", 6),
        SUNDAY("星期日", "Sunday", "Sun.", "周日", 7);

        String name_cn;
        String name_en;
        String name_enShort;
        String name_alias;
        int number;

        Week(String name_cn, String name_en, String name_enShort, String name_alias, int number) {
            this.name_cn = name_cn;
            this.name_en = name_en;
            this.name_enShort = name_enShort;
            this.name_alias = name_alias;
            this.number = number;
        }

        public String getChineseName() {
            return name_cn;
        }

        public String getName() {
            return name_en;
        }

        public String getShortName() {
            return name_enShort;
        }

        public String getAliasName() {
            return name_alias;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * 日期格式化显示样式
     */
    public enum DateStyle {
        // 以下所有日期格式都可以由这些组合 y年 M月 d日 E星期 D年中的天数
        // h时 m分 s秒 S毫秒 w年中的周数 W月中的周数 a AM/PM a W DayInWeekInMonth
        // k时 K 时 z time zone，文本，例如：Pacific Standard Time; PST; GMT-08:00
        // Z time zone，rfc822 time zone，数值：-0800

        YYYY_MM("yyyy-MM", false), YYYY_MM_DD("yyyy-MM-dd", false),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm", false), YYYY_MM_DD_HH_MM_SS(
                "yyyy-MM-dd HH:mm:ss", false), YYYY_MM_EN("yyyy/MM", false),
        YYYY_MM_DD_EN("yyyy/MM/dd", false),
        YYYY_MM_DD_HH_MM_EN("yyyy/MM/dd HH:mm", false),
        YYYY_MM_DD_HH_MM_SS_EN("yyyy/MM/dd HH:mm:ss", false),
        YYYY_MM_MY1("yyyyMM", false), YYYY_MM_DD_MY1("yyyyMMdd", false),
        YYYY_MM_DD_HH_MM_MY1("yyyyMMdd HH:mm", false),
        YYYY_MM_DD_HH_MM_SS_MY1("yyyyMMdd HH:mm:ss", false),
        YYYY_MM_DD_HH_MM_SS_MY2("yyyy.MM.dd HH:mm:ss", false),
        YYYY_MM_DD_HH_MM_SS_MY3("yyyy.MM.dd HH:mm", false),
        YYYY_MM_DD_HH_MM_SS_INT("yyyyMMdd HHmmss", false),
        YYYY_MM_DD_HH_MM_SS_INT2("yyyyMMddHHmmss", false),
        YYYY_MM_DD_HH_MM_SS_INT3("yyyyMMddHHmmssSSS", false),
        YYYY_MM_CN("yyyy年MM月", false), YYYY_MM_DD_CN("yyyy年MM月dd日", false),
        YYYY_MM_DD_HH_MM_CN("yyyy年MM月dd日 HH:mm", false),
        YYYY_MM_DD_HH_MM_CN1("yyyy年MM月dd日 HH点mm分", false),
        YYYY_MM_DD_HH_MM_CN2("yyyy年MM月dd日 HH时mm分", false),
        YYYY_MM_DD_HH_MM_SS_CN("yyyy年MM月dd日 HH:mm:ss", false),
        YYYY_MM_DD_HH_MM_SS_CN1("yyyy年MM月dd日 HH点mm分ss秒", false),
        YYYY_MM_DD_HH_MM_SS_CN2("yyyy年MM月dd日 HH时mm分ss秒", false),
        //不关心日期的时间显示格式
        HH_MM("HH:mm", true), HH_MM_SS("HH:mm:ss", true),
        // 不关心年份的月日格式
        MM_DD("MM-dd", true),
        MM_DD_HH_MM("MM-dd HH:mm", true),
        MM_DD_HH_MM_SS("MM-dd HH:mm:ss", true),
        MM_DD_EN("MM/dd", true),
        MM_DD_HH_MM_EN("MM/dd HH:mm", true),
        MM_DD_HH_MM_SS_EN("MM/dd HH:mm:ss", true),
        MM_DD_CN("MM月dd日", true), MM_DD_HH_MM_CN("MM月dd日 HH:mm", true),
        MM_DD_HH_MM_SS_CN("MM月dd日 HH:mm:ss", true);

        /**
         * Pattern string handed to SimpleDateFormat through formatDate(Date, DateStyle).
         */
        private String value;          //显示格式样式
        /**
         * True for the time-only and month-day patterns, which carry no year.
         */
        private boolean isShowOnly;      //只用于显示

        DateStyle(String value, boolean isShowOnly) {
            this.value = value;
            this.isShowOnly = isShowOnly;
        }

        public String getValue() {
            return value;
        }

        public boolean isShowOnly() {
            return isShowOnly;
        }
    }
}
