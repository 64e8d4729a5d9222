/*
 * Builds its whole view in code: a white column with rounded corners holding a 72 dp picture, a
 * bold name, the remark, and a full-width 48 dp button. The fields are read only in onCreateView,
 * so they must be set before showing. They are not kept in saved state, so a dialog rebuilt by the
 * system shows empty text and no picture. The helper text makes centred labels, and dp turns dp
 * into px.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldalia.jinzuan.R;

/**
 * Tells that a medal could not be lit: the medal's picture and name, the reason (remark) and a
 * button that closes the dialog. Set the values before showing.
 */
public class OneKeyLightMedalErrorDialog extends DialogFragment {
    /**
     * A null or empty value means no picture is loaded.
     */
    private String image;
    /**
     * Null is shown as empty text.
     */
    private String name;
    private String remark;

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return new Dialog(requireActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);
        // The bottom padding is 0 so the button sits on the lower edge of the card.
        root.setPadding(dp(20), dp(20), dp(20), 0);

        ImageView medalImage = new ImageView(inflater.getContext());
        medalImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(medalImage, new LinearLayout.LayoutParams(dp(72), dp(72)));
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().displayImage(image, medalImage);
        }

        // 17 sp, bold, dark grey.
        TextView nameText = text(inflater, name, 17, Color.parseColor("#333333"));
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(10);
        root.addView(nameText, nameParams);

        TextView remarkText = text(inflater, remark, 14, Color.parseColor("#666666"));
        // Full width, so the centred remark wraps inside the card instead of widening it.
        LinearLayout.LayoutParams remarkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remarkParams.topMargin = dp(8);
        // Leaves 20 dp between the reason and the button.
        remarkParams.bottomMargin = dp(20);
        root.addView(remarkText, remarkParams);

        // The label is fixed in code, not taken from string resources.
        TextView okButton = text(inflater, "知道了", 16, Color.parseColor("#FF5A7E"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss avoids the IllegalStateException that dismiss throws after
                // the host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    private TextView text(LayoutInflater inflater, String value, int sizeSp, int color) {
        TextView view = new TextView(inflater.getContext());
        // Null becomes "", so an unset name or remark shows as blank.
        view.setText(value == null ? "" : value);
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For 10 dp at density 2.75: 27.5 + 0.5 = 28.0, giving 28 px,
        // where plain truncation would give 27.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
