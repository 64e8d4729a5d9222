/*
 * A vertical layout built in code, with no XML: a horizontal row holding the icon, the left text,
 * the bar and the right text, and under it a tips line. setData fills every view from one
 * ProgressData. The icon is loaded with Glide only when a URL is given. The completeness text
 * becomes a whole percent through percentOf. Views whose value is empty are set to GONE so they
 * take no space.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The owner's profile completeness bar: an icon, a text on the left, how complete the profile is
 * (0 to 100) as a bar, a text on the right and a tip below.
 */
public class UserinfoProgressView extends LinearLayout {

    private final ImageView iconView;
    private final TextView leftTextView;
    private final ProgressBar progressBar;
    private final TextView rightTextView;
    private final TextView tipsView;

    public UserinfoProgressView(Context context) {
        this(context, null);
    }

    public UserinfoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 20dp converted to pixels, so the icon is a square: at density 2.0 it is 40 by 40 px, and
        // at 3.0 it is 60 by 60 px.
        int iconSize = (int) (20 * getResources().getDisplayMetrics().density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        row.addView(iconView, new LayoutParams(iconSize, iconSize));
        leftTextView = new TextView(context);
        row.addView(leftTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing the horizontal style as defStyleAttr makes the bar draw as a filled track
        // instead of the default spinning circle; a max of 100 matches the 0..100 range percentOf
        // returns.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Width 0 with weight 1 gives the bar all the row width left after the icon and the two
        // texts take their wrapped size.
        row.addView(progressBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        rightTextView = new TextView(context);
        row.addView(rightTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tipsView = new TextView(context);
        addView(tipsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(ProgressData data) {
        // A null ProgressData leaves every view as it was, so earlier data stays on screen.
        if (data == null) {
            return;
        }
        // A null or empty icon hides the image; since GONE takes no space, the left text moves to
        // the start of the row.
        if (TextUtils.isEmpty(data.getIcon())) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            // Glide loads the picture in the background and sets it on the view when it arrives.
            Glide.with(iconView).load(data.getIcon()).into(iconView);
        }
        leftTextView.setText(data.getLeftText());
        // For example, "75%" is read as 75 and the bar shows three quarters filled.
        progressBar.setProgress(percentOf(data.getCompleteness()));
        rightTextView.setText(data.getRightText());
        tipsView.setText(data.getTips());
        tipsView.setVisibility(TextUtils.isEmpty(data.getTips()) ? GONE : VISIBLE);
    }

    /** "60", "60%" or "60.5" give 60; a text without a number gives 0; the result stays within 0..100. */
    private static int percentOf(String completeness) {
        if (completeness == null) {
            return 0;
        }
        // Only the first run of digits, with an optional decimal part, is read: in "about 60.5%
        // done" it matches "60.5".
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(completeness);
        if (!number.find()) {
            return 0;
        }
        // The value is clamped before the cast, and the cast truncates: "150" gives 100 and "60.9"
        // gives 60.
        return (int) Math.max(0, Math.min(100, Double.parseDouble(number.group())));
    }

    /** What the bar shows, as the server's edit information gives it. */
    public static class ProgressData {
        private String icon;
        private String leftText;
        /**
         * Kept as the text the server sends; it is turned into a number only when the bar is
         * drawn.
         */
        private String completeness;
        private String rightText;
        private String tips;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public String getCompleteness() {
            return completeness;
        }

        public void setCompleteness(String completeness) {
            this.completeness = completeness;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
