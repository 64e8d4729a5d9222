/*
 * Sends log lines to a shared, static list of printers. Every public method ends in one of two
 * private println overloads. The four-argument one puts the scene in front of the message as
 * "scene: message". The three-argument one then puts in a default tag and a non-null message and
 * hands the line to each printer in list order. The level passes through unchanged; only
 * DebugLogcatPrinter maps it to a logcat priority.
 */
package com.rensavio.android.sdk.utils.log;

import android.util.Log;

import com.rensavio.android.sdk.app.base.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log. Every line goes to the installed printers; the default printer writes to logcat
 * while {@link AppContext#isDebug} is on. A printer set with {@link #setLogger} replaces the
 * default one, a printer added with {@link #addPrinter} prints besides it.
 *
 * <p>The four-argument forms take a level (0 debug, 1 info, 2 warn, 3 error), a tag, the scene
 * (the method or step that logs) and the message.
 */
public final class Logger {

    /**
     * Printers receive these raw ints; a level outside 0 to 3 still reaches every printer
     * unchanged.
     */
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int WARN = 2;
    public static final int ERROR = 3;

    /** Where log lines go. */
    public interface Printer {
        /**
         * Called with a tag that is never null or empty and a message that is never null, because
         * println fills both in first.
         */
        void print(int level, String tag, String message);
    }

    /** Writes to logcat, only in debug mode. */
    static final class DebugLogcatPrinter implements Printer {
        @Override
        public void print(int level, String tag, String message) {
            // Read on every line, so switching isDebug at run time takes effect on the next line.
            if (AppContext.isDebug) {
                Log.println(priority(level), tag, message);
            }
        }
    }

    private static final String DEFAULT_TAG = "Logger";

    /**
     * The for-each in println walks a snapshot of this list, so a printer added or removed while
     * another thread logs does not break the loop.
     */
    private static final List<Printer> printers = new CopyOnWriteArrayList<>();

    static {
        // Runs on the first use of Logger, so the logcat printer is installed until setLogger
        // replaces it.
        printers.add(new DebugLogcatPrinter());
    }

    private Logger() {
    }

    /** Replaces all printers by the given one. */
    public static void setLogger(Printer printer) {
        // Passing null leaves the list empty, which silences all output, logcat included.
        printers.clear();
        if (printer != null) {
            printers.add(printer);
        }
    }

    /** Adds a printer besides the ones installed. */
    public static void addPrinter(Printer printer) {
        // contains relies on the printer's equals, so adding the same instance twice still prints
        // each line once.
        if (printer != null && !printers.contains(printer)) {
            printers.add(printer);
        }
    }

    static int priority(int level) {
        // For example, level 2 gives Log.WARN, while 0, a negative level or 7 all fall to
        // Log.DEBUG.
        switch (level) {
            case INFO:
                return Log.INFO;
            case WARN:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            default:
                return Log.DEBUG;
        }
    }

    private static void println(int level, String tag, String message) {
        // A null or empty tag becomes "Logger", so log(null, "x") goes out under the tag "Logger".
        String t = tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
        // Because of this, printers never see a null message.
        String m = message == null ? "null" : message;
        for (Printer printer : printers) {
            printer.print(level, t, m);
        }
    }

    private static void println(int level, String tag, String scene, String message) {
        // With an empty scene the message goes out without a prefix; scene "connect" and message
        // "ok" give "connect: ok", and a null message gives "connect: null".
        if (scene == null || scene.length() == 0) {
            println(level, tag, message);
        } else {
            println(level, tag, scene + ": " + message);
        }
    }

    // ---- message only ----

    public static void log(String message) {
        // The message-only forms use DEFAULT_TAG at DEBUG, except info at INFO and logError at
        // ERROR.
        println(DEBUG, DEFAULT_TAG, message);
    }

    public static void debug(String message) {
        println(DEBUG, DEFAULT_TAG, message);
    }

    public static void info(String message) {
        println(INFO, DEFAULT_TAG, message);
    }

    public static void logDebug(String message) {
        println(DEBUG, DEFAULT_TAG, message);
    }

    public static void logError(String message) {
        println(ERROR, DEFAULT_TAG, message);
    }

    // ---- tag and message ----

    public static void log(String tag, String message) {
        // The tag-and-message forms log at DEBUG, except info and logInfo at INFO, warn at WARN,
        // and error and logError at ERROR.
        println(DEBUG, tag, message);
    }

    public static void debug(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void d(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void verbose(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void trace(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void print(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void logDebug(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void logMessage(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void logTag(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void logTagged(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void logWithTag(String tag, String message) {
        println(DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        println(INFO, tag, message);
    }

    public static void logInfo(String tag, String message) {
        println(INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        println(WARN, tag, message);
    }

    public static void error(String tag, String message) {
        println(ERROR, tag, message);
    }

    public static void logError(String tag, String message) {
        println(ERROR, tag, message);
    }

    /** Logs the message of a method of the tag's class. */
    public static void logMethod(String tag, String method, String message) {
        // The method name serves as the scene, so logMethod("Net", "send", "done") prints "send:
        // done" at DEBUG.
        println(DEBUG, tag, method, message);
    }

    // ---- level, tag, scene and message ----

    public static void log(int level, String tag, String scene, String message) {
        // Every four-argument form below does the same thing and uses the level the caller passes.
        println(level, tag, scene, message);
    }

    /**
     * Despite its name, this form logs at the level given, not at DEBUG.
     */
    public static void debug(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void record(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void write(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void writeLog(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void moduleLog(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logWithModule(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logWithLevel(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logMethodAtLevel(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logWithTag(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logTagged(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logWithCategory(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logCategory(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logDetail(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logEvent(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    /**
     * This form also logs at the given level, not at INFO.
     */
    public static void logInfo(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    public static void logInfoOpen(int level, String tag, String scene, String message) {
        println(level, tag, scene, message);
    }

    /**
     * The title serves as the scene, so it comes out as the "title: " prefix.
     */
    public static void debugWithTitle(int level, String tag, String title, String message) {
        println(level, tag, title, message);
    }
}
