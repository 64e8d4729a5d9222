/*
 * Shows a centred "search" hint with the platform search icon, and turns a tap anywhere on the box
 * into a start of MessageSearchActivity.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdario.chat.activity.MessageSearchActivity;

/**
 * The search box at the top of the recent messages: a tap opens the search over contacts and chat
 * messages (MessageSearchActivity).
 */
public class MessageSearchView extends LinearLayout implements View.OnClickListener {

    public MessageSearchView(Context context) {
        this(context, null);
    }

    public MessageSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        TextView hintView = new TextView(context);
        hintView.setText("搜索");
        hintView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        addView(hintView);
        // The layout is its own listener, so a tap anywhere in the box opens the search, not only
        // a tap on the hint text.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), MessageSearchActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
