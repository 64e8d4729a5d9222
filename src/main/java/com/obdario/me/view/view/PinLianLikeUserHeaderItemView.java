/*
 * A selectable header tile with an icon, a name and a count, inflated from
 * layout_like_user_head_item_view. setNormalStyle and setSelectedStyle switch both text colors and
 * the background together. setIcon chooses the drawable from a key string. Every setter skips
 * views that findViewById did not find.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seldalia.jinzuan.R;

public class PinLianLikeUserHeaderItemView extends LinearLayout {

    /**
     * Kept for the ContextCompat color lookups in the style methods.
     */
    private Context context;
    private ImageView iconIv;
    private TextView numTv, nameTv;
    private LinearLayout itemLayout;

    public PinLianLikeUserHeaderItemView(Context context) {
        this(context, null);
    }

    public PinLianLikeUserHeaderItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLianLikeUserHeaderItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_like_user_head_item_view, this);
        this.numTv = findViewById(R.id.numTv);
        this.nameTv = findViewById(R.id.nameTv);
        this.iconIv = findViewById(R.id.iconIv);
        this.itemLayout = findViewById(R.id.item_layout);
    }

    /**
     * Normal look uses the common_c_333333 color and a white rounded background; setSelectedStyle
     * swaps both for its own resources.
     */
    public void setNormalStyle() {
        if (nameTv != null) {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.common_c_333333));
        }
        if (numTv != null) {
            numTv.setTextColor(ContextCompat.getColor(context, R.color.common_c_333333));
        }
        if (itemLayout != null) {
            itemLayout.setBackgroundResource(R.drawable.common_shape_white_radius_10_bg);
        }
    }

    public void setSelectedStyle() {
        if (nameTv != null) {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.pl_color_fd5a6d));
        }
        if (numTv != null) {
            numTv.setTextColor(ContextCompat.getColor(context, R.color.pl_color_fd5a6d));
        }
        if (itemLayout != null) {
            itemLayout.setBackgroundResource(R.drawable.shape_like_user_choose_bg);
        }
    }

    public void setIcon(String from) {
        if (iconIv != null) {
            // TextUtils.equals accepts null; "my_like" and "mutual_like" get their own icons, and
            // any other value, including null, falls to icon_back_look_slip_paper.
            if (TextUtils.equals(from, "my_like")) {
                iconIv.setImageResource(R.drawable.icon_back_look_like);
            } else if (TextUtils.equals(from, "mutual_like")) {
                iconIv.setImageResource(R.drawable.icon_back_look_mutual_like);
            } else {
                iconIv.setImageResource(R.drawable.icon_back_look_slip_paper);
            }
        }
    }

    public void setNameText(String text) {
        if (nameTv != null) {
            nameTv.setText(text);
        }
    }

    public void setNumTv(String text) {
        if (numTv != null) {
            numTv.setText(text);
        }
    }
}
