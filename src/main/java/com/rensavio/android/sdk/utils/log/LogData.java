package com.rensavio.android.sdk.utils.log;

/** A log entry the app keeps or uploads: level (3 error, 4 error also reported), title and text. */
public class LogData {
    private int level;
    private String title;
    private String msg;

    public LogData(int level, String title, String msg) {
        this.level = level;
        this.title = title;
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
