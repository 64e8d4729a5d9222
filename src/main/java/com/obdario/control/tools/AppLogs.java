/*
 * Static logging helpers that send text or exception stack traces to android.util.Log, with
 * "obdario" as the tag unless one is given. Every text entry point, whatever its name, ends in
 * logWithLevel, which maps an android.util.Log priority to the matching Log call; the exception
 * helpers call Log.e directly. All output is dropped while AppContextHolder.initPending is true,
 * so nothing reaches logcat while that flag is set. The two nested enums pair each constant with
 * an int code and look constants up by that code.
 */
package com.obdario.control.tools;

import android.util.Log;

import com.obdario.control.init.AppContextHolder;

public class AppLogs {
    /**
     * 日志级别
     */
    public enum LogsLevel {
        /**
         * Codes run 0 to 5 in declaration order, so getCode and valueOfDefault convert between a
         * constant and its int.
         */
        NONE(0), Program(1), Comm(2), UI(3), Normal(4), All(5);

        private int code = 0;

        LogsLevel(int value2) {
            code = value2;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans values() in order; an unmatched code such as 9 or -1 yields NONE rather than null
         * or an exception.
         */
        public static LogsLevel valueOfDefault(int code) {
            for (LogsLevel e : LogsLevel.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return LogsLevel.NONE;
        }
    }

    /**
     * 日志类型
     */
    public enum LogsType {
        NONE(0), Socket_comm(1), Comm(2), UI(3), Normal(4);

        private int code = 0;

        LogsType(int value) {
            code = value;
        }

        public int getCode() {
            return code;
        }

        /**
         * Same lookup for LogsType: 1 gives Socket_comm, while 5 or any other unused code gives
         * NONE.
         */
        public static LogsType valueOfDefault(int code) {
            for (LogsType e : LogsType.values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return LogsType.NONE;
        }
    }

    private static final LogsLevel level = LogsLevel.NONE;
    private static final LogsType type_socket = LogsType.NONE;

    /**
     * 打印异常
     */
    public static void logException(Exception e){
        if(!AppContextHolder.initPending){
            Log.e("obdario", Log.getStackTraceString(e));
        }
    }
    /**
     * 公用的warn打印
     */
    public static void logWarn(String text) {
        logWithLevel(Log.WARN, "obdario", text);
    }

    public static void logError(String text) {
        logWithLevel(Log.ERROR, "obdario", text);
    }

    public static void logWarnWithTag(String tag, String text) {
        logWithLevel(Log.WARN, tag, text);
    }

    public static void logErrorDefault(String text) {
        logWithLevel(Log.ERROR, "obdario", text);
    }

    public static void logWithLevel(int logType, String tag, String text) {
        // logType must be an android.util.Log priority constant (VERBOSE 2 through ERROR 6); a
        // null text is skipped rather than passed to Log.
        if (!AppContextHolder.initPending && text != null) {
            switch (logType) {
                case Log.DEBUG:
                    Log.d(tag, text);
                    break;
                case Log.ERROR:
                    Log.e(tag, text);
                    break;
                case Log.INFO:
                    Log.i(tag, text);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, text);
                    break;
                case Log.WARN:
                    Log.w(tag, text);
                    break;
                // Any other priority, for example 0 or Log.ASSERT, is printed at warn level.
                default:
                    Log.w(tag, text);
                    break;
            }
        }
    }
    /** logWithLevel 的同义写法：logType 为 android.util.Log 的级别 */
    public static void log(int logType, String tag, String text) {
        logWithLevel(logType, tag, text);
    }

    public static void logInfo(int logType, String tag, String text) {
        logWithLevel(logType, tag, text);
    }

    public static void logTag(int logType, String tag, String text) {
        logWithLevel(logType, tag, text);
    }

    public static void print(int logType, String tag, String text) {
        logWithLevel(logType, tag, text);
    }

    /** 带标签的调试打印 */
    public static void printLog(String tag, String text) {
        logWithLevel(Log.DEBUG, tag, text);
    }

    /** 公用的调试打印 */
    public static void log(String text) {
        logWithLevel(Log.DEBUG, "obdario", text);
    }

    public static void debug(String text) {
        log(text);
    }

    public static void logDebug(String text) {
        log(text);
    }

    public static void logMessage(String text) {
        logWithLevel(Log.INFO, "obdario", text);
    }

    public static void error(String text) {
        logError(text);
    }

    public static void error(Exception e) {
        logException(e);
    }

    public static void printStackTrace(Exception e) {
        logException(e);
    }

    /** 带标签与说明的异常打印 */
    public static void logExceptionLocalized(Exception e, String tag, String text) {
        if (!AppContextHolder.initPending) {
            // Text and trace go out as one error entry, text first; a null text prints as the word
            // null through string concatenation.
            Log.e(tag, text + "\n" + Log.getStackTraceString(e));
        }
    }
}
