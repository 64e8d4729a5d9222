/*
 * A guide overlay that inflates view_main_click_guide and sets its caption according to the
 * logged-in user's gender, with two characters tinted. It plays an SVGA animation from a named
 * asset when playGuideSvga is called.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.opensource.svgaplayer.SVGAImageView;

public class MainClickGuideView extends RelativeLayout {
    public MainClickGuideView(Context context) {
        this(context, null);
    }

    public void setClickListener(ClickListener clickListener) {
    }

    public interface ClickListener{

    }

    public void playGuideSvga() {
        // The SVGA view is looked up on every call, so this works only after the constructor has
        // inflated the layout.
        SVGAImageView svgaImageView = findViewById(R.id.guide_svg);
        SvgaCacheManager.getInstance().playSvgaView(getContext(), svgaImageView, "main_click_guide.svga", null);
    }

    public MainClickGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainClickGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflate = LayoutInflater.from(context);
        inflate.inflate(R.layout.view_main_click_guide, this);
        TextView tvGuide = findViewById(R.id.guide_tv);
        String userGender = ApplicationBase.getUserInfo().getGender();
        Logger.logWithTag("MainClickGuideView",userGender);
        String guideStr = "喜欢她\n点击查看更多资料";
        // Only gender "2" switches the pronoun. Any other value, including null, which
        // TextUtils.equals accepts, keeps the default text.
        if (TextUtils.equals(userGender, "2")) {
            guideStr = "喜欢他\n点击查看更多资料";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(guideStr);
        // Both captions have the same length, so indices 4 to 6 (end exclusive) tint the same two
        // characters after the line break in either one. EXCLUSIVE_INCLUSIVE lets text appended
        // right at the end take the colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_c_feca77)), 4, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGuide.setText(spannableStringBuilder);
    }
}
