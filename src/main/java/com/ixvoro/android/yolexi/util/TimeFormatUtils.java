/*
 * Formats a millisecond duration as hour:minute:second text, with flags for padding and for how
 * zero parts appear.
 */
package com.ixvoro.android.yolexi.util;

public class TimeFormatUtils {
    /**
     * With ignoreZero true a zero part shows "0" ("00" if formatZero); with it false a zero part
     * is empty. formatZero pads non-zero parts below 10 to two digits. E.g. 3725000 ms with both
     * true gives "01:02:05", and 65000 ms with both false gives ":1:5".
     */
    public static String formatDuration(long duration, boolean ignoreZero, boolean formatZero) {
        String hour = "";
        String minute = "";
        String second = "";

        if (ignoreZero) {
            hour = formatZero ? "00" : "0";
            minute = formatZero ? "00" : "0";
            second = formatZero ? "00" : "0";
        }

        // Hours aren't capped, so 100 hours prints "100". Milliseconds under a second are dropped,
        // and a negative duration leaves every part in its zero form.
        long hourValue = duration / 3600000;
        if (hourValue > 0) {
            hour = formatZero ?
                    hourValue < 10 ? "0" + hourValue : hourValue + "" :
                    hourValue + "";
        }

        long minuteValue = duration % 3600000;
        if (minuteValue / 60000 > 0) {
            minute = formatZero ?
                    minuteValue / 60000 < 10 ? "0" + minuteValue / 60000 : minuteValue / 60000 + "" :
                    minuteValue / 60000 + "";
        }

        long secondValue = minuteValue % 60000;
        if (secondValue / 1000 > 0) {
            second = formatZero ?
                    secondValue / 1000 < 10 ? "0" + secondValue / 1000 : secondValue / 1000 + "" :
                    secondValue / 1000 + "";
        }
        return hour + ":" + minute + ":" + second;
    }
}
