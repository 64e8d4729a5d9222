/*
 * Clickable text span that reports a click to a ChatActionListener with the position and data
 * given at construction, and colors its own text. Because updateDrawState never calls the
 * ClickableSpan default, the text gets no link underline.
 */
package com.obdario.common.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdario.common.interfaces.ChatActionListener;

public class CallbackClickSpan extends ClickableSpan implements View.OnClickListener {

    private ChatActionListener listener;
    private Object data;
    private int position;
    private int color;

    public CallbackClickSpan(ChatActionListener listener, Object data, int position, int color) {
        this.listener = listener;
        this.data = data;
        this.position = position;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        // A null listener turns the click into a no-op.
        if (listener != null) {
            listener.onAction(position, data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only positive values go through ColorUtil; zero or a negative value falls back to a
        // fixed ARGB color.
        if (color > 0) {
            ds.setColor(ColorUtil.getColorFromApp(color));
        } else {
            ds.setColor(0xffff0000);
        }
    }
}
