/*
 * Shows a row of three alternative sign-in layouts and reports taps through the app event bus
 * rather than handling them here. A tap on any of the three publishes the same event code with the
 * tapped view attached.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;

public class OtherLogin4ShanyanView extends FrameLayout implements View.OnClickListener {
    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout weiboLayout;

    public OtherLogin4ShanyanView(Context context) {
        this(context, null);
    }

    public OtherLogin4ShanyanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherLogin4ShanyanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.otherloginview);
            a.getInt(0, 0);
            a.recycle();
        }
        // All three layouts share this view as their click listener, so onClick is their only
        // entry point.
        LayoutInflater.from(context).inflate(R.layout.other_login4shanyan_view, this);
        qqLayout = findViewById(R.id.ll_QQ);
        qqLayout.setOnClickListener(this);
        wechatLayout = findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);
        weiboLayout = findViewById(R.id.ll_weibo);
        weiboLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Subscribers receive the clicked view as the payload. They must tell ll_QQ, ll_wechat and
        // ll_weibo apart by its id, because the event code is the same for all three.
        EventPublisher.getInstance().sendEvent(new EventMessage<View>("EVENT_CODE_0035", v));
        switch (v.getId()) {
            default:
                break;
        }
    }
}
