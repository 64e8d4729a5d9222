/*
 * Clickable span for tag text: when its open type is tag, a click passes the span's content string
 * and stored context to DeepLinkHandler.handleUrl. It draws either with the default link style
 * plus a chosen color, or with the color alone when underlining is off.
 */
package com.obdario.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;

class ClickableTagSpan extends ClickableSpan {
    Context context = null;
    public String content;
    /**
     * Defaults to NONE, so clicks do nothing until a caller sets this to tag.
     */
    public TextViewContextListener$TextServerOpenType openType = TextViewContextListener$TextServerOpenType.NONE;
    private int textColor;
    private boolean underlined = true;
    public ClickableTagSpan(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {
        if (TextViewContextListener$TextServerOpenType.tag.toString().equals(openType.toString())) {
            DeepLinkHandler.handleUrl(content, context);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (underlined) {
            super.updateDrawState(ds);
        }
        // textColor is read as a color resource id, and the unset value zero selects the
        // family_systmsg_blue resource; context must be non-null here.
        if (textColor == 0) {
            ds.setColor(context.getResources().getColor(R.color.family_systmsg_blue));
        } else {
            ds.setColor(context.getResources().getColor(textColor));
        }
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }
}
