package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.rensavio.obdario.commonlibrary.R;

/**
 * A user's gender and age in one badge: the gender icon before the age, on the gender's
 * background (gender "1" is a man, any other a woman, as in the chat room badges).
 */
public class SexAgeView extends AppCompatTextView {

    public SexAgeView(Context context) {
        this(context, null);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setSexAndAge(String gender, String age) {
        boolean man = "1".equals(gender);
        setBackgroundResource(man ? R.drawable.chatroom_chat_sex_man_bg : R.drawable.chatroom_chat_sex_woman_bg);
        setCompoundDrawablesWithIntrinsicBounds(man ? R.drawable.room_man_icon : R.drawable.room_woman_icon, 0, 0, 0);
        setText(age == null ? "" : age);
    }
}
