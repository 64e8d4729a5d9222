/*
 * Builds a horizontal row of icon, title and description in code and fills it through setData from
 * one MeMenuBean.SubsetBean. The icon size and the text spacing both come from a single 24dp
 * value.
 */
package com.obdario.me.view.view.kt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.MeMenuBean;

/**
 * The sign-in entry of a "me" menu row: the entry's icon, title and description (the first entry
 * of the row's subset).
 */
public class SignItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;

    public SignItemView(Context context) {
        this(context, null);
    }

    public SignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 24dp in pixels: on a density-3 screen it is 72px, and the size / 3 padding below
        // is 24px, or 8dp.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setPadding(size / 3, 0, 0, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descView = new TextView(context);
        descView.setPadding(size / 3, 0, 0, 0);
        // Width 0 with weight 1 lets the description take whatever space the icon and title leave.
        addView(descView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setData(MeMenuBean.SubsetBean bean) {
        if (bean == null) {
            // A null bean leaves whatever the row showed before.
            return;
        }
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), StringUtils2.emptyToDefault(bean.getIcon()), iconView, RensaVioImageLoader.placeholderRes);
        titleView.setText(StringUtils2.emptyToDefault(bean.getTitle()));
        descView.setText(StringUtils2.emptyToDefault(bean.getDesc()));
    }
}
