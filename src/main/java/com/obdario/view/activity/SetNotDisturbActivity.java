/*
 * Builds its screen in code and edits four do-not-disturb fields of one UserSet: the enable flag,
 * the all-day flag, and the start and end times. The UserSet comes from the intent, else from the
 * user cache, else is a new default object. Every switch change or picked time writes its field
 * and calls save. save caches the four fields, updates ActivityManager2 and dispatches an
 * ActivityEvent; its listener sends the whole set through ConfigRequestHelper when the event has
 * no error.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.view.BaseActivity;

import java.util.Locale;

/**
 * 免打扰设置: the do-not-disturb switch, the all-day switch and the hours (HH:mm) of the
 * "userSet" the settings screen passes. Each change is cached for the user and sent with the
 * other settings.
 */
public class SetNotDisturbActivity extends BaseActivity {

    /**
     * Shared by every listener on this screen; each change mutates this one object before save
     * sends it on.
     */
    private UserSet userSet;
    private TextView startTimeView;
    private TextView endTimeView;

    /**
     * Runs when a dispatched event completes; the event's data is the UserSet given to save, and
     * an event with an error sends nothing to the server.
     */
    private final ActivityEventListener userSetCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            if (!event.hasError) {
                ConfigRequestHelper.updateSettings((UserSet) event.getData());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSet = (UserSet) getIntent().getSerializableExtra("userSet");
        // Fallback order is intent extra, then the cached set for the logged-in user id, then a
        // new UserSet, so userSet is never null below.
        if (userSet == null) {
            userSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
        }
        if (userSet == null) {
            userSet = new UserSet();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NewCommonTitleView titleView = new NewCommonTitleView(this);
        titleView.setTitle("免打扰");
        titleView.setLeftIvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView);

        Switch notDisturbSwitch = new Switch(this);
        notDisturbSwitch.setText("开启免打扰");
        // The flags are stored as 1 or 0; any value other than 1 shows the switch off.
        notDisturbSwitch.setChecked(userSet.Not_Disturb_Start_Boolean == 1);
        notDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userSet.Not_Disturb_Start_Boolean = isChecked ? 1 : 0;
                save();
            }
        });
        root.addView(notDisturbSwitch);

        Switch allDaySwitch = new Switch(this);
        allDaySwitch.setText("全天免打扰");
        allDaySwitch.setChecked(userSet.m_not_disturb_all == 1);
        allDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userSet.m_not_disturb_all = isChecked ? 1 : 0;
                save();
            }
        });
        root.addView(allDaySwitch);

        startTimeView = new TextView(this);
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(true);
            }
        });
        root.addView(startTimeView);
        endTimeView = new TextView(this);
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(false);
            }
        });
        root.addView(endTimeView);
        // Fills both time rows before the screen is shown; showTimes runs again after each pick.
        showTimes();
        setContentView(root);
    }

    private void showTimes() {
        startTimeView.setText("开始时间  " + userSet.m_not_disturb_start);
        endTimeView.setText("结束时间  " + userSet.m_not_disturb_end);
    }

    private void pickTime(final boolean start) {
        String current = start ? userSet.m_not_disturb_start : userSet.m_not_disturb_end;
        // Both start at 0, so a null, empty or malformed time opens the picker at 00:00; for
        // example "7" splits into one part and stays 00:00.
        int hour = 0;
        int minute = 0;
        String[] parts = current == null ? new String[0] : current.split(":");
        if (parts.length == 2) {
            // The hour is parsed first, so "22:xx" keeps hour 22 and falls back to minute 0 when
            // the minute fails to parse.
            try {
                hour = Integer.parseInt(parts[0].trim());
                minute = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // The last argument opens the picker in 24-hour mode, matching the HH:mm text written
        // back.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                // Zero-padded 24-hour text with a fixed locale so the digits stay ASCII; hour 7
                // and minute 5 become "07:05".
                String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour);
                if (start) {
                    userSet.m_not_disturb_start = time;
                } else {
                    userSet.m_not_disturb_end = time;
                }
                showTimes();
                save();
            }
        }, hour, minute, true).show();
    }

    private void save() {
        // The cache receives only the four do-not-disturb fields, while ActivityManager2 and the
        // dispatched event receive the whole UserSet.
        UserCacheHelper.saveNotDisturb(userSet.Not_Disturb_Start_Boolean, userSet.m_not_disturb_all,
                userSet.m_not_disturb_start, userSet.m_not_disturb_end);
        ActivityManager2.getInstance().updateUserSet(userSet);
        // A new dispatcher is made for each save, each carrying the same listener and the current
        // set.
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.setListener(userSetCallback);
        dispatcher.setEvent(new ActivityEvent(userSet));
        dispatcher.execute();
    }
}
