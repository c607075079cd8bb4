package com.cydavo.smart.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cydavo.ttutil.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 有效时间戳下限，以及允许超出当前时间的最大范围（2天，172800000ms）。
     */
    public static final long TIMESTAMP_MIN_VALID = 1456761600000L;
    /**
     * 2 × 24 × 3600 × 1000 = 172800000 ms. Both bounds are inclusive.
     */
    public static final long TIMESTAMP_MAX_FUTURE_MARGIN = 172800000L; // 2 days in ms

    /**
     * 验证时间戳是否合理（不早于下限，且不超过当前时间 + 2天）。
     *
     * @param timestamp 要验证的时间戳（毫秒）。
     * @return 如果时间戳合理则返回 true，否则返回 false。
     */
    public static boolean isValidTimestamp(long timestamp) {
        long now = System.currentTimeMillis();
        return timestamp >= TIMESTAMP_MIN_VALID && timestamp <= now + TIMESTAMP_MAX_FUTURE_MARGIN;
    }

    /**
     * 原样返回时间戳。
     *
     * @param timestamp 时间戳（毫秒）。
     * @return 传入的时间戳。
     */
    public static long rawTimestamp(long timestamp) {
        return timestamp;
    }

    /**
     * 获取经过验证的时间戳（毫秒）。如果输入时间戳过于过去或未来，则返回当前时间。
     *
     * @param timestamp 输入的时间戳（毫秒）。
     * @return 经过验证的时间戳（如果无效则为 System.currentTimeMillis()）。
     */
    public static long getTimeMillis(long timestamp) {
        long now = System.currentTimeMillis();
        // Same bounds as isValidTimestamp; an out-of-range value is replaced by the current time
        // rather than rejected.
        if (timestamp < TIMESTAMP_MIN_VALID || timestamp > now + TIMESTAMP_MAX_FUTURE_MARGIN) {
            return now;
        }
        return timestamp;
    }

    /**
     * 使用指定的格式模式并设置 Locale.getDefault()，创建一个新的 SimpleDateFormat。
     */
    private static SimpleDateFormat newFormatter(String pattern) {
        // Each call builds a new formatter, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * 使用指定的格式模式将字符串解析为 {@link Date}。
     *
     * @param dateStr 日期字符串
     * @param format  格式模式
     * @return 解析后的日期，如果解析失败则返回 null。
     */
    public static Date parseDate(String dateStr, String format) {
        Date date = null;
        // Null or empty input returns null without parsing. The formatter is lenient by default,
        // so out-of-range fields roll over instead of failing, and text after the match is
        // ignored.
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                SimpleDateFormat sdf = newFormatter(format);
                date = sdf.parse(dateStr);
            } catch (Exception e) {
                Logger.error("DateUtil", "stringToDate()方法执行失败!");
            }
        }
        return date;
    }

    /**
     * 使用指定的格式模式将 {@link Date} 格式化为字符串。
     *
     * @param date   日期
     * @param format 格式模式
     * @return 格式化后的字符串，如果格式化失败则返回 null。
     */
    public static String formatDate(Date date, String format) {
        String dateStr = null;
        // A null date returns null.
        if (date != null) {
            try {
                SimpleDateFormat sdf = newFormatter(format);
                dateStr = sdf.format(date);
            } catch (Exception e) {
                Logger.error("DateUtil", "dateToString()方法执行失败!");
            }
        }
        return dateStr;
    }

    /**
     * 将日期字符串重新格式化为目标格式。
     *
     * @param dateStr 日期字符串
     * @param format  目标格式模式
     * @return 格式化后的字符串，如果重新格式化失败则返回 null。
     */
    public static String reformatDate(String dateStr, String format) {
        // The input must match "yyyy-MM-dd HH:mm:ss", the default pattern of convertDateString.
        return convertDateString(dateStr, null, format);
    }

    /**
     * 将日期字符串从输入格式转换为输出格式。
     *
     * @param input  日期字符串
     * @param inPat  输入格式模式
     * @param outPat 输出格式模式
     * @return 格式化后的字符串，如果转换失败则返回 null。
     */
    public static String convertDateString(String input, String inPat, String outPat) {
        // Null or empty inPat falls back to "yyyy-MM-dd HH:mm:ss". A parse failure passes null on,
        // so the result is null.
        inPat = TextUtils.isEmpty(inPat) ? "yyyy-MM-dd HH:mm:ss" : inPat;
        Date date = parseDate(input, inPat);
        String date2 = formatDate(date, outPat);

        return date2;
    }

    /**
     * 将时间戳（毫秒）格式化为使用指定格式。
     *
     * @param timestamp Epoch 毫秒
     * @param format    格式模式
     * @return 格式化后的日期字符串。
     */
    public static String formatTimestamp(long timestamp, String format) {
        long time = DateUtils.rawTimestamp(timestamp);
        return formatDate(new Date(time), format);
    }

    /**
     * 将日期字符串使用指定格式解析为 epoch 毫秒。
     *
     * @return epoch 毫秒；如果解析失败则返回 0。
     */
    public static long parseTimeMillis(String str, String format) {
        Date date = parseDate(str, format);
        // The 0 returned on failure cannot be told apart from the epoch itself.
        return date != null ? date.getTime() : 0;
    }

    /**
     * 计算两个日期之间的天数。
     */
    public static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // 86400000 ms per day. The division truncates toward zero, so 47 hours count as 1 day, and
        // a later smdate gives a negative result.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    /**
     * 计算两个 epoch 毫秒时间戳之间的天数差，基于默认时区中的日期部分。
     *
     * @param smallerTime 较小的 epoch 毫秒
     * @param biggerTime  较大的 epoch 毫秒（例如，当前系统时间）
     * @return biggerTime 和 smallerTime 之间的天数差；如果无法解析，则返回 -1。
     */
    public static int daysBetweenTimestamps(long smallerTime, long biggerTime) {
        smallerTime = rawTimestamp(smallerTime);

        // Formatting in the default time zone then parsing in UTC drops the time of day, so 23:59
        // and 00:01 the next day are one day apart, and every day counts as exactly 24 hours.
        SimpleDateFormat dfs = newFormatter("yyyy-MM-dd");

        String timestamp1 = dfs.format(Long.valueOf(smallerTime));
        String timestamp2 = dfs.format(Long.valueOf(biggerTime));
        dfs.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return daysBetween(dfs.parse(timestamp1), dfs.parse(timestamp2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reversed arguments one day apart also return -1.
        return -1;
    }

    /**
     * 根据给定的天数偏移获取日期键（yyyyMMdd 格式）。
     *
     * @param offset 天数偏移（负数表示过去，正数表示未来）
     * @return 日期键字符串
     */
    public static String getDateKeyForOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        // Calendar.add rolls over month and year ends. Offset 0 is today and -1 is yesterday, in
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(calendar.getTime());
    }

    /**
     * 将时间戳（毫秒）格式化为 MM-dd-yyyy 格式。
     *
     * @param timestamp Epoch 毫秒
     * @return 格式化后的日期字符串。
     */
    public static String formatDateMdy(long timestamp) {
        long time = DateUtils.rawTimestamp(timestamp);
        // No locale is given; the default locale is used.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        return formatter.format(new Date(time));
    }

    /**
     * 使用 LONG 样式和当前区域设置格式化日期。
     *
     * @param timestamp Epoch 毫秒
     * @return 格式化后的数据字符串。
     */
    public static String formatDateLong(long timestamp) {
        return formatDateStyle(rawTimestamp(timestamp), DateFormat.LONG);
    }

    /**
     * 使用指定样式格式化日期。
     *
     * @param timestamp Epoch 毫秒
     * @param style     日期样式（DateFormat.FULL、DateFormat.LONG、DateFormat.MEDIUM、DateFormat.SHORT）
     * @return 格式化后的数据字符串。
     */
    public static String formatDateStyle(long timestamp, int style) {
        long time = DateUtils.rawTimestamp(timestamp);
        // Style patterns and month names follow the default locale.
        DateFormat df = DateFormat.getDateInstance(style);
        return df.format(new Date(time));
    }

    /**
     * 使用给定样式格式化日期和时间。
     *
     * @param timestamp Epoch 毫秒
     * @param dateStyle 日期样式（DateFormat.FULL、DateFormat.LONG、DateFormat.MEDIUM、DateFormat.SHORT）
     * @param timeStyle 时间样式（DateFormat.FULL、DateFormat.LONG、DateFormat.MEDIUM、DateFormat.SHORT）
     * @return 格式化后的数据字符串。
     */
    public static String formatDateTimeStyle(long timestamp, int dateStyle, int timeStyle) {
        long time = DateUtils.rawTimestamp(timestamp);
        DateFormat df = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
        return df.format(new Date(time));
    }

    /**
     * 按语言调整格式模式后格式化日期或时间。
     *
     * @param context           Android 上下文以获取语言
     * @param timestamp         Epoch 毫秒
     * @param enDateTimeDatePat 输入格式模式
     * @return 格式化后的数据字符串。
     */
    public static String formatLocalizedDate(Context context, long timestamp, String enDateTimeDatePat) {
        long time = DateUtils.rawTimestamp(timestamp);
        String language = SystemUtils.getLanguageCode(context);
        // For Chinese and Japanese only these two patterns are reordered, and "MMM yyyy" becomes
        // the numeric "yyyy MM". Any other pattern passes through unchanged.
        if ("zh".equals(language) || "ja".equals(language)) {//中文和日文
            if (enDateTimeDatePat.equals("MMM yyyy")) {
                enDateTimeDatePat = "yyyy MM";
            } else if (enDateTimeDatePat.equals("HH:mm dd MMM")) {
                enDateTimeDatePat = "MMM dd HH:mm";
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(enDateTimeDatePat);
        return sdf.format(new Date(time));
    }

    /**
     * 使用指定的格式模式格式化日期。
     *
     * @param timestamp Epoch 毫秒
     * @return 格式化后的数据字符串。
     */
    public static String formatDateWithPattern(long timestamp, String pattern) {
        long time = DateUtils.rawTimestamp(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * 获取今天的开始时间戳（毫秒）。
     *
     * @return 今天的开始时间戳（毫秒）。(早上 00.00)
     */
    public static long getStartOfToday() {
        // Midnight at the start of the current day in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The year of date, e.g. 2024.
     */
    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * The month of date, 0-based: January is 0.
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH);
    }

    /**
     * date moved by the given number of months; negative goes back.
     */
    public static Date offsetDate(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * The date in text, moved by the given number of years and formatted with the same pattern,
     * e.g. ("2024-05", "yyyy-MM", -1) gives "2023-05". Null when text does not parse.
     */
    public static String offsetDateText(String text, String pattern, int years) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return formatDate(calendar.getTime(), pattern);
    }
}
