/*
 * Clickable span for LoginEnterCodeActivity whose click does nothing; it only restyles the linked
 * text as bold, not underlined, in pl_color_19202f.
 */
package com.obdario.login.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;

class BoldLinkSpan extends ClickableSpan {
    BoldLinkSpan(LoginEnterCodeActivity loginentercodeactivity) {
    }

    @Override
    public void onClick(@NonNull View view) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textpaint) {
        // Fake bold draws heavier strokes without needing a bold typeface.
        textpaint.setFakeBoldText(true);
        textpaint.setUnderlineText(false);
        // The color comes from the application instance, so drawing does not depend on any
        // activity.
        textpaint.setColor(ApplicationBase.instance.getResources().getColor(R.color.pl_color_19202f));
    }
}
