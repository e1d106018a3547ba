package com.welbedor.idphoto2.base;

import com.zsxf.framework.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期操作工具类
 */
public class DateUtils {

    /**
     * A parse failure becomes an unchecked exception without its cause. An invalid pattern throws
     * from the constructor and is not caught here.
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            throw new RuntimeException("日期转化错误");
        }
    }

    /**
     * 使用默认格式转化日期
     *
     * @param source 输入的时间字符串
     * @return 默认格式化后的时间字符串
     */
    public static String dateToString(String source) {
        // Parses and reformats with the same pattern, so the result is the input normalised to
        // that pattern.
        return dateToString(source, "yyyy-MM-dd");
    }

    /**
     * 通过指定的格式化信息格式化时间
     *
     * @param source 输入的时间字符串
     * @param format 输入的时间格式
     * @return 格式化后的时间字符串
     */
    public static String dateToString(String source, String format) {
        try {
            if (EmptyUtils.isNotEmpty(source)) {
                if (EmptyUtils.isEmpty(format)) {
                    format = "yyyy-MM-dd";
                }
                SimpleDateFormat formatter = new SimpleDateFormat(format);
                return formatter.format(formatter.parse(source));
            }
        } catch (ParseException e) {

        }
        // Returned for a null or empty source and for text that does not parse.
        return "";
    }

    /**
     * 计算日期间差的天数
     *
     * @param d1 日期1
     * @param d2 日期2
     * @return 日期间差天数
     */
    public static long differentDays(Date d1, Date d2) {
        try {
            // Each time is shifted by the local zone's offset and cut to whole local days since
            // the epoch before subtracting. The count follows local day boundaries and is
            // negative when d2 is earlier.
            TimeZone zone = TimeZone.getDefault();
            long diff = (d2.getTime() + zone.getOffset(d2.getTime())) / 1000 / 3600 / 24
                    - (d1.getTime() + zone.getOffset(d1.getTime())) / 1000 / 3600 / 24;
            return diff;
        } catch (Exception e) {
            // A null date ends up here and gives 0.
            return 0;
        }
    }

}
