/*
 * Converts between date text and epoch milliseconds with SimpleDateFormat in the default time
 * zone. parseDate prints the stack trace and returns 0 when parsing fails.
 */
package com.cydavo.koogeek.ble.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 将字符串转为时间戳
     *
     * @param d          时间
     * @param dateFormat 日期格式
     * @return 时间戳
     */
    public static Long parseDate(String d, String dateFormat) {
        Long t;
        try {
            t = Long.parseLong(String.valueOf(new SimpleDateFormat(dateFormat).parse(d).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            // 0 is used as the failure value, so callers cannot tell a failed parse from the epoch
            // itself.
            t = 0L;
        }
        return t;
    }

    public static String formatDate(long mlis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mlis));
    }
}
