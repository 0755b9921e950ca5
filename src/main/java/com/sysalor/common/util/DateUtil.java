/*
 * Static date and time helpers built on Calendar and SimpleDateFormat. They shift timestamps, test
 * whether a time lies in a range or on the current day, format countdowns and dates, parse text
 * back to milliseconds, and read the server time from an HTTP Date header. Each call makes its own
 * SimpleDateFormat, so no formatter is shared between threads. Several helpers return 0, null or
 * false instead of throwing when parsing fails.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final  String TAG              = "DateUtil";
    public static final  String FULL_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final  String DATE_FORMAT      = "yyyy-MM-dd";

    /**
     * 在指定时间上增加时间
     * @param millis long
     * @param type   Calendar 字段类型
     * @param add    增加的数量
     * @return 增加后的毫秒数
     */
    public static long addDate(Long millis, int type, int add) {
        // The type is a Calendar field constant, so addDate(t, Calendar.MONTH, 1) moves one
        // calendar month in the default time zone and clamps the day, for example the 31st
        // becoming the 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        calendar.add(type, add);
        return calendar.getTimeInMillis();
    }

    /**
     * 判断时间是否在时间段内
     * @param nowDate   当前时间
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 是否在范围内
     */
    public static boolean belongCalendar(
            Date nowDate, Date startDate, Date endDate) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(nowDate);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        // Both bounds are exclusive, so a nowDate equal to startDate or endDate returns false.
        return nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar);
    }

    /**
     * 模拟倒计时
     * @param time 毫秒
     * @return 倒计时字符
     */
    public static String countDown(long time) {
        StringBuilder sb = new StringBuilder();
        if (time > 0) {
            // Hours are not wrapped at 24. For example, 3725000 ms gives 1 h, 2 min and 5 s, which
            // formats as "01:02:05", while 100 hours formats as "100:00:00".
            long hour = time / (3600 * 1000);
            long min  = time % (3600 * 1000) / (60 * 1000);
            long sec  = time % (60 * 1000) / 1000;

            //时
            if (hour < 10) {
                sb.append("0").append(hour).append(":");
            } else {
                sb.append(hour).append(":");
            }

            //分
            if (min < 10) {
                sb.append("0").append(min).append(":");
            } else {
                sb.append(min).append(":");
            }

            //秒
            if (sec < 10) {
                sb.append("0").append(sec);
            } else {
                sb.append(sec);
            }

            return sb.toString();
        }
        // Zero or negative input counts as finished.
        return "00:00:00";
    }

    /**
     * fromat date
     */
    public static String dateFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT,
                Locale.getDefault());
        return sdf.format(date).toString();
    }

    /**
     * 将毫秒转换为日期
     */
    public static String formatDate(long ms, String timeFormat) {
        // The pattern is applied with the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);// 要转换的时间格式
        Date             date   = new Date(ms);
        String           sd     = format.format(date);
        return sd;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime(String timeFormat, Locale locale) {//时间格式
        SimpleDateFormat sdformat = new SimpleDateFormat(timeFormat, locale);// 设置日期格式
        String           date     = sdformat.format(new Date()); // 获取当前时间
        return date;
    }

    /**
     * 日期转long
     */
    public static long getDate(String time, String timeFormat, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(timeFormat, locale);
        try {
            // An unparseable string returns 0, which cannot be told apart from the epoch itself.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前日期
     * @return
     */
    public static String getDate(){
        // Month and day are not zero-padded, so the third month and fifth day appear as "-3-5".
        // Calendar.MONTH is 0-based, hence the +1.
        String date = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date = date+year+"-"+month+"-"+day;
        return date;
    }

    /**
     * 根据时间戳获取 日期+时间
     */
    public static String getDate(Context context, String timeStampString, int morningResId,
                                 int afternoonResId) {
        String      date = null;
        SimpleDateFormat sdf;
        // A country containing "CN" chooses the Chinese date layout. The 'h' field gives a 12-hour
        // clock in both layouts, so the morning or afternoon label below tells the two halves of
        // the day apart.
        boolean zh = AppUtil.INSTANCE.getCountry(context).contains("CN");
        if (zh) {   //如果用户的国家是中国，则时间以及时间段文字使用中文显示
            sdf = new SimpleDateFormat("yyyy年M月d日 h:mm:ss", Locale.CHINA);
        } else {
            sdf = new SimpleDateFormat("yyyy-M-d h:mm:ss", Locale.CHINA);
        }
        // The timestamp string must be a base-10 long. This parse sits outside the try, so bad
        // input throws NumberFormatException to the caller.
        Date d1 = new Date(Long.valueOf(timeStampString));
        try {
            date = sdf.format(d1);
            if(date == null){
                return null;
            }
            if (DateUtil.isMorning(timeStampString)) {
                // replace changes every space. Each pattern has exactly one space, between the
                // date and the time, so the label lands just before the time.
                date = date.replace(" ", " " + context.getString(morningResId));
            } else {
                date = date.replace(" ", " " + context.getString(afternoonResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将毫秒转日期 再转毫秒
     */
    public static long getTime(long ms, String timeFormat) {
        // Formatting and parsing back drops whatever the pattern leaves out. For example,
        // "yyyy-MM-dd" yields midnight of that day in the default time zone. Parsing runs twice,
        // once for the log and once for the result.
        Date   d               = new Date(ms);
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
        String format          = sdf.format(d);
        Log.e(TAG, "getTime:" + format);
        try {
            Log.e(TAG, "getTime Long:" + sdf.parse(format).getTime());
            return sdf.parse(format).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 网络获取当前时间(影响性能)
     */
    public static String getWebsiteDatetime(String url) {
        // This blocks on network I/O for up to 2 s to connect and 2 s to read, so it should not
        // run on the UI thread. The time comes from the response Date header and is formatted in
        // the default time zone. Any I/O failure returns null.
        URLConnection connection = null;
        try {
            URL           url2       = new URL(url);
            connection = url2.openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.connect();
            // When the server sends no Date header, 0 becomes the epoch and that is what gets
            // formatted.
            long ld = connection.getDate();//this method returns 0 if date not
            // available
            Date date = new Date(ld);// convert milliseconds to date
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Log.e("WebsiteDateTime", sdf2.format(date));

            return sdf2.format(date);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return null;
    }

    /**
     * 判断时间是否是早上
     */
    public static boolean isMorning(String timeStampString) {
        boolean result     = false;
        SimpleDateFormat sdf;
        // 'H' is the 24-hour field, so the text before the first colon is 0 to 23, and values
        // below 12 count as morning.
        sdf = new SimpleDateFormat("H:mm:s", Locale.CHINA);
        Date d1 = new Date(Long.valueOf(timeStampString));
        try {
            String date = sdf.format(d1);
            if(date == null){
                return false;
            }
            String format = date.substring(0, date.indexOf(":"));
            int    hour   = Integer.valueOf(format);
            if (hour < 12) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long now, Locale locale) {
        return isThisTime(now, "yyyy-MM-dd", locale);
    }

    /**
     * Two timestamps count as different days when their yyyyMMdd strings differ in the default
     * time zone. Times a few minutes apart across midnight therefore return true.
     */
    public static boolean isNewDay(Context context, long tempTime, long lastTime) {
        boolean              result = false;
        SimpleDateFormat sdf;

        sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        Date d1 = new Date(tempTime);
        Date d2 = new Date(lastTime);

        try {
            String day1 = sdf.format(d1);
            String day2 = sdf.format(d2);
            if (!day1.equals(day2)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The granularity comes from the pattern. "yyyy-MM" tests the same month, and "yyyy-MM-dd HH"
     * tests the same hour.
     */
    public static boolean isThisTime(long time, String format, Locale locale) {
        Date             date   = new Date(time);
        SimpleDateFormat sdf    = new SimpleDateFormat(format, locale);
        String           param  = sdf.format(date);//参数时间
        String           now    = sdf.format(new Date());//当前时间
        boolean          result = false;
        if (param.equals(now)) {
            result = true;
        }
        return result;
    }

    /**
     * The argument must already be in the "yyyy-MM-dd" form. Otherwise the string comparison never
     * matches.
     */
    public static Boolean isToday(String formatDate) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(DATE_FORMAT,
                Locale.getDefault());
        String nowDate = dataFormat.format(new Date()).toString();
        return nowDate.equals(formatDate) ? true : false;
    }

    /**
     * Adds whole days to the current moment and keeps its time of day. A negative amount goes back
     * in time.
     */
    public static long plusDays(int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, amount);
        return calendar.getTimeInMillis();
    }

}
