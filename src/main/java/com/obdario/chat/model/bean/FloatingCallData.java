package com.obdario.chat.model.bean;

import android.content.Intent;

/** A call shown in the floating window: "audio" or "video", the other user and the intent that reopens the call screen. */
public class FloatingCallData {
    private String type;
    private String userId;
    private Intent intent;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
