package com.obdario.live.car;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.view.BaseActivity;

/**
 * Shown after a car was paid for: the car's picture ("car_pic") and name ("car_name") with a
 * button that closes the screen.
 */
public class CarBuySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String carName = getIntent().getStringExtra("car_name");
        String carPic = getIntent().getStringExtra("car_pic");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(24);
        root.setPadding(padding, padding * 2, padding, padding);

        TextView titleText = new TextView(this);
        titleText.setText("购买成功");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleText.setTextColor(Color.parseColor("#333333"));
        root.addView(titleText);

        ImageView carImage = new ImageView(this);
        carImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200));
        imageParams.topMargin = dp(24);
        root.addView(carImage, imageParams);
        ImageLoader.getInstance().displayImage(carPic, carImage);

        TextView nameText = new TextView(this);
        nameText.setText(carName == null ? "" : "恭喜获得座驾：" + carName);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameText.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(16);
        root.addView(nameText, nameParams);

        TextView okButton = new TextView(this);
        okButton.setText("确定");
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        okButton.setTextColor(Color.WHITE);
        okButton.setBackgroundColor(Color.parseColor("#FF5A7E"));
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        okParams.topMargin = dp(32);
        root.addView(okButton, okParams);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
