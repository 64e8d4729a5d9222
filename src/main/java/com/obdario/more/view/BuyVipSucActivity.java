/*
 * Builds its whole layout in code from three intent extras. The car branch needs formIndex 1 and a
 * non-null carInfo. Every other case falls to the VIP branch, which shows plain success text and
 * takes the icon from vipInfo if it is present. A picture loads only when the chosen branch
 * produced a non-empty address.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.entity.VipInfo;
import com.obdario.view.BaseObdaRioActivity;

/**
 * Tells that a purchase went through: the bought car ("carInfo", formIndex 1) with its picture
 * and name, or the VIP ("vipInfo") with its icon; the button closes the screen.
 */
public class BuyVipSucActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int formIndex = getIntent().getIntExtra("formIndex", 0);
        // Both extras are read up front, and either one may be null when the caller did not put
        // it.
        LiveCar carInfo = (LiveCar) getIntent().getSerializableExtra("carInfo");
        VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 96 dp is converted to pixels, for example 288 px at density 3.0; the int cast drops any
        // fraction.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        ImageView iconView = new ImageView(this);
        layout.addView(iconView, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        Button closeButton = new Button(this);
        closeButton.setText("完成");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(closeButton);
        setContentView(layout);

        String icon = null;
        if (formIndex == 1 && carInfo != null) {
            icon = carInfo.getPic();
            // A null car name becomes empty text, leaving only the success words and a trailing
            // space.
            textView.setText("购买成功 " + (carInfo.getCarname() == null ? "" : carInfo.getCarname()));
        } else {
            if (vipInfo != null) {
                icon = vipInfo.getIcon();
            }
            textView.setText("购买成功");
        }
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, iconView);
        }
    }
}
