/*
 * Builds a configurable title row for a profile section: a container holding a leading icon, a
 * title, an optional value, right text, a right icon, a title icon, an enter arrow and a help
 * icon. Most setters switch one child between VISIBLE and GONE depending on whether their input is
 * zero or blank. Default paddings in pixels (12dp vertical, 26dp horizontal) are computed once and
 * exposed through getters. setTitlePadding applies any padding to the inner container.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;

public class UserinfoItemTitleView3 extends FrameLayout {

    private ConstraintLayout titleParent;
    private ImageView icon;
    private TextView titleText, valueText, rightText;
    private ImageView enterIcon;
    private ImageView rightIcon;
    private ImageView titleIcon;
    private ImageView doubtIcon;
    private int paddingTopBottom, paddingLeftRight;

    public UserinfoItemTitleView3(Context context) {
        this(context, null);
    }

    public UserinfoItemTitleView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoItemTitleView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converted with this context's density before inflating, so the values do not depend on
        // the layout.
        paddingTopBottom = DensityUtil.dpToPx(context, 12f);
        paddingLeftRight = DensityUtil.dpToPx(context, 26f);
        LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view3, this);
        titleParent = findViewById(R.id.rl_title_parent);
        icon = findViewById(R.id.iv_icon);
        titleText = findViewById(R.id.tv_title);
        valueText = findViewById(R.id.tv_title_value);
        rightText = findViewById(R.id.tv_right);
        enterIcon = findViewById(R.id.iv_enter);
        rightIcon = findViewById(R.id.iv_right);
        titleIcon = findViewById(R.id.iv_title_icon);
        findViewById(R.id.iv_dot);
        doubtIcon = findViewById(R.id.iv_doubt);
    }

    /**
     * A blank URL leaves the icon's visibility and image unchanged, unlike setRightIcon(String),
     * which hides its icon.
     */
    public void setLeadingIcon(String url) {
        if (CommonUtils.isNotBlank(url)) {
            icon.setVisibility(VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) url, icon, 0);
        }
    }

    /**
     * Like setData, this clears and hides the value text, so a row rebound after setTitleAndValue
     * shows no stale value.
     */
    public void setIconAndTitle(@DrawableRes int resId, String title) {
        icon.setVisibility(VISIBLE);
        icon.setImageResource(resId);
        titleText.setText(StringUtils2.emptyToDefault(title));
        valueText.setText("");
        valueText.setVisibility(GONE);
    }

    public void setData(String title) {
        icon.setVisibility(GONE);
        titleText.setText(StringUtils2.emptyToDefault(title));
        valueText.setText("");
        valueText.setVisibility(GONE);
    }
    public void setTitleAndValue(String title, String value) {
        titleText.setText(StringUtils2.emptyToDefault(title));
        // A null or empty value hides the value view; its text is set to "0" while it is hidden.
        if (!TextUtils.isEmpty(value)) {
            valueText.setText(StringUtils2.emptyToDefault(value));
            valueText.setVisibility(VISIBLE);

        } else {
            valueText.setText("0");
            valueText.setVisibility(GONE);
        }
    }


    /**
     * A resId of 0 is never a valid resource id, so it is used here to hide the icon.
     */
    public void setIcon(@DrawableRes int resId) {
        if (resId == 0) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            titleIcon.setImageResource(resId);
        }
    }

    public void setRightIcon(@DrawableRes int resId) {
        if (resId == 0) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(resId);
        }
    }

    public void setRightIcon(String url) {
        if (CommonUtils.isBlank(url)) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) url, rightIcon, 0);
        }
    }

    public void setRightText(String text) {
        if (CommonUtils.isBlank(text)) {
            rightText.setText("");
            rightText.setVisibility(GONE);
        } else {
            rightText.setText(text);
            rightText.setVisibility(VISIBLE);
        }
    }

    /**
     * The color is applied even when the text is blank. setRightText leaves the color untouched,
     * so this color stays for later setRightText calls.
     */
    public void setRightTextWithColor(String text,int color) {
        if (CommonUtils.isBlank(text)) {
            rightText.setText("");
            rightText.setTextColor(color);
            rightText.setVisibility(GONE);
        } else {
            rightText.setText(text);
            rightText.setTextColor(color);
            rightText.setVisibility(VISIBLE);
        }
    }


    public void setShowEnter(boolean showEnter) {
        enterIcon.setVisibility(showEnter ? VISIBLE : GONE);
    }





    public TextView getTv_title() {
        return titleText;
    }

    /**
     * Pads the inner container, not this FrameLayout, so the row's own bounds do not change.
     */
    public void setTitlePadding(int left, int top, int right, int bottom) {
        titleParent.setPadding(left, top, right, bottom);
    }

    public int getPaddingTopBottom() {
        return paddingTopBottom;
    }

    public int getPaddingLeftRight() {
        return paddingLeftRight;
    }

    /**
     * The height is in pixels. The container already has layout params, which inflating into this
     * provides.
     */
    public void setTitleHeight(int height) {
        ViewGroup.LayoutParams layoutParams = titleParent.getLayoutParams();
        layoutParams.height = height;
        titleParent.setLayoutParams(layoutParams);
    }

    /**
     * A non-blank link shows the help icon, and a tap passes that captured link to
     * DeepLinkHandler. A blank link hides the icon but leaves any earlier listener attached.
     */
    public void setRightDoubtInfo(String link) {
        if (CommonUtils.isNotBlank(link)) {
            doubtIcon.setVisibility(VISIBLE);
            doubtIcon.setOnClickListener(v -> DeepLinkHandler.handleUrl(link, v.getContext()));
        } else {
            doubtIcon.setVisibility(GONE);
        }
    }
}
