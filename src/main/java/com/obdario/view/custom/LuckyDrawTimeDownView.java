/*
 * Shows a remaining-time countdown split across hour, minute and second text views. updateTime
 * converts milliseconds to whole seconds and builds an h:m:s string, then splits it again to fill
 * the three views. A result that is not positive hides the whole view.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;

public class LuckyDrawTimeDownView extends LinearLayout {
    private TextView hourText;
    private TextView minText;
    private TextView secText;

    public LuckyDrawTimeDownView(Context context) {
        this(context, null);
    }

    public LuckyDrawTimeDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawTimeDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_luckydraw_timedown, this);
        hourText = findViewById(R.id.tv_time_hour);
        minText = findViewById(R.id.tv_time_min);
        secText = findViewById(R.id.tv_time_sec);
    }

    public void updateTime(long takeTime) {
        String total = "";
        // Integer division drops the sub-second part, so any value under 1000 ms becomes 0 and
        // takes the empty path.
        takeTime /= 1000;
        if (takeTime > 0) {
            StringBuilder temp = new StringBuilder();
            // Example: 3725000 ms is 3725 s, which gives h = 1, oMin = 125, m = 2 and s = 5. Hours
            // do not wrap at 24, so 90000 s gives h = 25.
            long h = takeTime / 3600;
            long oMin = takeTime - h * 3600;
            long m = oMin / 60;
            long s = oMin - m * 60;
            if (h < 10) {
                temp.append(AppUtils.concatLong("", h));
            } else {
                temp.append(h);
            }
            temp.append(":");
            if (m < 10) {
                temp.append(AppUtils.concatLong("", m));
            } else {
                temp.append(m);
            }
            temp.append(":");
            if (s < 10) {
                temp.append(AppUtils.concatLong("", s));
            } else {
                temp.append(s);
            }
            total = temp.toString();
        }
        // For an empty total, split returns a single empty element, so the length check skips
        // updating the three texts.
        String[] parts = total.split(":");
        if (CommonUtils.isNotEmpty(parts) && parts.length == 3) {
            hourText.setText(parts[0]);
            minText.setText(parts[1]);
            secText.setText(parts[2]);
        }
        // This method only ever hides the view; it never sets it visible again.
        if ("".equals(total)) {
            setVisibility(GONE);
        }
    }
}
