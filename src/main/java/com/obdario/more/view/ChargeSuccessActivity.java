package com.obdario.more.view;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.control.widget.CustomToast;
import com.obdario.view.BaseActivity;

/**
 * Shown after coins were bought: the coins of the "goldcoin" extra, with a "recharge succeeded"
 * notice (payResultHelper; the page's "recharge again" button closes it and opens the recharge screen).
 */
public class ChargeSuccessActivity extends BaseActivity {
    /** The "recharge succeeded" notice shown on arrival. */
    CustomToast payResultHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String goldCoin = getIntent().getStringExtra("goldcoin");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView resultText = new TextView(this);
        resultText.setGravity(Gravity.CENTER);
        resultText.setText(goldCoin == null ? "充值成功" : "充值成功，金币：" + goldCoin);
        root.addView(resultText);
        TextView againButton = new TextView(this);
        againButton.setGravity(Gravity.CENTER);
        againButton.setPadding(40, 30, 40, 30);
        againButton.setText("继续充值");
        againButton.setOnClickListener(new ChargeSuccessClickListener(this));
        root.addView(againButton);
        setContentView(root);
        payResultHelper = new CustomToast(this, true);
        payResultHelper.setText("充值成功").setSuccess(true).show();
    }
}
