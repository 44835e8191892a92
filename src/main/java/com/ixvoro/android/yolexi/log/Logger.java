/*
 * Offers four static methods taking a tag and a message, all with empty bodies, so calls do
 * nothing.
 */
package com.ixvoro.android.yolexi.log;

/**
 * 日志类，当前不输出任何日志
 *
 */
public class Logger {

    public static void info(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }

    public static void log(String tag, String message) {
    }
}
