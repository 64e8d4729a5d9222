/*
 * Date picker on BasePickerView built around a SimpleWheelTime, with two title tabs that set the
 * wheel's Chinese mode on or off. It is shown as a dialog only when dialogMode is set.
 * SimpleTimePickerBuilder gathers the options, and the constructor copies them, inflates the
 * layout, creates the wheel, clamps the start date and styles the tabs. The submit button parses
 * the wheel's time string into a Date and hands it, with the mode flag, to the listener.
 * selectedDate is fixed once construction ends, so every mode switch puts the wheels back on that
 * same date.
 */
package com.obdario.view.custom.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.bigkoo.pickerview.view.BasePickerView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SimpleTimePicker extends BasePickerView implements View.OnClickListener {
    private OnSimpleTimeSelectListener timeSelectListener;
    /**
     * Wheel widget created in the constructor and used by every method that reads or sets the
     * date; nothing may touch it before that assignment.
     */
    com.obdario.view.custom.pickerview.view.SimpleWheelTime timePicker;
    private Button submitButton;
    private Button cancelButton;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Date the wheels are set to, or the current time when null. Only the constructor and
     * clampSelectedDate assign it, so it stays fixed after construction.
     */
    private Calendar selectedDate;
    /**
     * Both must be non-zero and ordered to take effect; the builder setters shown never change
     * them from 0.
     */
    private int startYear;
    private int endYear;
    /**
     * Six flags passed as-is to the wheel constructor.
     */
    private boolean[] type;
    private String submitText;
    private String cancelText;
    private float lineSpacing = 1.6F;
    private int textGravity = Gravity.CENTER;
    private int textSize;
    /**
     * Gravity for each wheel position, starting with left, center and right.
     */
    private int[] wheelTypes = new int[]{Gravity.LEFT, Gravity.CENTER, Gravity.RIGHT, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER};
    private boolean dialogMode;
    private boolean cyclic;
    private int textColorCenter;
    private int textColorOut;
    private boolean centerLabel;
    private boolean labelEnabled;
    private int dividerType;
    private String yearLabel;
    private String monthLabel;
    private String dayLabel;
    private String hourLabel;
    private String minuteLabel;
    private String secondLabel;
    private TextView worldTitle, chineseTitle;
    /**
     * True while the Chinese tab is active. It starts from the builder value, changes only in
     * switchTitle, and is passed to the listener with the date.
     */
    private boolean chineseSelected;

    /**
     * Does nothing without a listener. It parses the wheel's time string with
     * SimpleWheelTime.DATE_FORMAT, so the two must stay in step.
     */
    public void notifyTimeSelected() {
        if (this.timeSelectListener != null) {
            try {
                Date date = com.obdario.view.custom.pickerview.view.SimpleWheelTime.DATE_FORMAT.parse(this.timePicker.getTime());
                this.timeSelectListener.onTimeSelect(date, this.clickView, this.chineseSelected);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean isDialog() {
        return this.dialogMode;
    }

    /**
     * Dispatches on view id: cancel dismisses, submit reports and then dismisses, and the tabs
     * change mode through switchTitle, which ignores a tap on the active tab.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                this.dismiss();
                break;
            case R.id.btnSubmit:
                // Reporting happens before dismiss, while the picker is still showing.
                this.notifyTimeSelected();
                this.dismiss();
                break;
            case R.id.tv_title_chinese:
                this.switchTitle(true, false);
                break;
            case R.id.tv_title_world:
                this.switchTitle(false, false);
                break;
        }

    }

    public interface OnSimpleTimeSelectListener {
        void onTimeSelect(Date date, View view, boolean chineseSelected);
    }

    public static class SimpleTimePickerBuilder {
        /**
         * All six wheels are on by default; createDefault keeps only three.
         */
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String submitText;
        private String cancelText;
        /**
         * 17 equals Gravity.CENTER.
         */
        private int textGravity = 17;
        private int labelGravity = 17;
        private int itemGravity = 18;
        private int textSize = 18;
        private Context context;
        private String title;
        private OnSimpleTimeSelectListener timeSelectListener;
        private boolean cyclic = false;
        private boolean labelEnabled = true;
        private Calendar startDate;
        private Calendar endDate;
        private int startYear;
        private int endYear;
        private int textColorCenter;
        private int textColorOut;
        private boolean centerLabel = true;
        private int titleSize;
        private int titleBarColor;
        private int dividerType;
        private float lineSpacing = 1.6F;
        private Calendar selectedDate;
        private boolean dialogMode;
        /**
         * Public field, copied into the picker's decorView by the constructor.
         */
        public ViewGroup decorView;
        private String yearLabel;
        private String monthLabel;
        private String dayLabel;
        private String hourLabel;
        private String minuteLabel;
        private String secondLabel;
        /**
         * Starting mode, false meaning the world tab.
         */
        private boolean chineseSelected;

        /**
         * A null listener is allowed; submitting then only dismisses.
         */
        public SimpleTimePickerBuilder(Context context, OnSimpleTimeSelectListener timeSelectListener) {
            this.context = context;
            this.timeSelectListener = timeSelectListener;
        }

        /**
         * 设置选中时间 ,默认当前系统时间
         */
        public SimpleTimePickerBuilder setSelectedDate(Calendar date) {
            this.selectedDate = date;
            return this;
        }

        /**
         * 设置是否显示Label
         */
        public SimpleTimePickerBuilder setLabelEnabled(boolean enabled) {
            this.labelEnabled = enabled;
            return this;
        }

        /**
         * 设置可选范围
         */
        public SimpleTimePickerBuilder setRange(Calendar start, Calendar end) {
            this.startDate = start;
            this.endDate = end;
            return this;
        }

        /**
         * 设置是否默认选中阴历
         */
        public SimpleTimePickerBuilder setChineseSelected(boolean chineseSelected) {
            this.chineseSelected = chineseSelected;
            return this;
        }

        /**
         * Ready-made builder with fixed button texts, grey colours, text size 17, three wheels,
         * line spacing 2.8, labels on and non-dialog mode.
         */
        public static SimpleTimePickerBuilder createDefault(Context context, OnSimpleTimeSelectListener listener, Window window) {
            SimpleTimePickerBuilder builder = new SimpleTimePickerBuilder(context, listener);
            builder.submitText = "确定";
            builder.cancelText = "取消";
            builder.textColorCenter = 0xFF333333;
            builder.textColorOut = 0xFFA1A1A1;
            builder.textSize = 17;
            // Three true flags match the three widths in wheelArray.
            builder.type = new boolean[]{true, true, true, false, false, false};
            builder.lineSpacing = 2.8F;
            builder.centerLabel = true;
            builder.setLabelEnabled(true);
            builder.dialogMode = false;
            // Without a window, decorView stays null.
            if (window != null) {
                builder.decorView = (ViewGroup) window.getDecorView();
            }
            return builder;
        }
    }

    /**
     * Copies the builder options, sets up the base views, inflates the layout, builds and
     * configures the wheel, applies the range and date, and finally calls switchTitle, which needs
     * both the tabs and the wheel.
     */
    public SimpleTimePicker(SimpleTimePickerBuilder builder) {
        super(builder.context);
        this.timeSelectListener = builder.timeSelectListener;
        this.textGravity = builder.textGravity;
        this.type = builder.type;
        this.submitText = builder.submitText;
        this.cancelText = builder.cancelText;
        String title = builder.title;
        int titleSize = builder.titleSize;
        int titleBarColor = builder.titleBarColor;
        int labelGravity = builder.labelGravity;
        int itemGravity = builder.itemGravity;
        this.textSize = builder.textSize;
        this.startYear = builder.startYear;
        this.endYear = builder.endYear;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.selectedDate = builder.selectedDate;
        this.cyclic = builder.cyclic;
        this.centerLabel = builder.centerLabel;
        this.labelEnabled = builder.labelEnabled;
        this.yearLabel = builder.yearLabel;
        this.monthLabel = builder.monthLabel;
        this.dayLabel = builder.dayLabel;
        this.hourLabel = builder.hourLabel;
        this.minuteLabel = builder.minuteLabel;
        this.secondLabel = builder.secondLabel;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.lineSpacing = builder.lineSpacing;
        this.dialogMode = builder.dialogMode;
        this.dividerType = builder.dividerType;
        this.decorView = builder.decorView;
        this.chineseSelected = builder.chineseSelected;
        Context context = builder.context;
        this.setDialogOutSideCancelable(true);
        this.initViews(this.dividerType);
        this.init();
        this.initEvents();
        // Runs after initViews, init and initEvents since it inflates into the base class's
        // contentContainer.
        LayoutInflater.from(context).inflate(R.layout.pickerview_time_chinese, this.contentContainer);

        // Three columns share the screen width less 84dp. Example: a 720px screen at density 2
        // gives 720 - 168 = 552 and wid = 184, so the widths are 204, 174 and 174, which total
        // 552.
        int screenPx = ApplicationBase.screenWidth - DisplayUtils.dp2px(context, 84);//左右间距各42dp
        int wid = screenPx / 3;
        int[] wheelArray = new int[]{DisplayUtils.dp2px(context, 10) + wid, wid - DisplayUtils.dp2px(context, 5), wid - DisplayUtils.dp2px(context, 5)};
        //<editor-fold desc="标题">
        this.submitButton = (Button) this.findViewById(R.id.btnSubmit);
        this.cancelButton = (Button) this.findViewById(R.id.btnCancel);
        worldTitle = (TextView) this.findViewById(R.id.tv_title_world);
        chineseTitle = (TextView) this.findViewById(R.id.tv_title_chinese);
        worldTitle.setOnClickListener(this);
        chineseTitle.setOnClickListener(this);
        this.submitButton.setTag("submit");
        this.cancelButton.setTag("cancel");
        this.submitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // A null or empty text from the builder is replaced by the library's string resource.
        this.submitButton.setText(TextUtils.isEmpty(this.submitText) ? context.getResources().getString(R.string.pickerview_submit) : this.submitText);
        this.cancelButton.setText(TextUtils.isEmpty(this.cancelText) ? context.getResources().getString(R.string.pickerview_cancel) : this.cancelText);
        //</editor-fold>
        LinearLayout timePickerView = (LinearLayout) this.findViewById(R.id.timepicker);
        //防止触摸最外层取消选择器
        timePickerView.setOnClickListener(new PlaceholderClickListener(this));
        // Created before any range or time call below, with linkage enabled on the next line.
        this.timePicker = new com.obdario.view.custom.pickerview.view.SimpleWheelTime(timePickerView, this.type, this.wheelTypes, this.textGravity, this.textSize);
        this.timePicker.setLinkageEnabled(true);
        // Year limits are passed only for a non-zero, ordered pair.
        if (this.startYear != 0 && this.endYear != 0 && this.startYear <= this.endYear) {
            this.timePicker.setStartYear(this.startYear);
            this.timePicker.setEndYear(this.endYear);
        }

        // clampSelectedDate runs for an ordered pair, a lone start or a lone end. Start after end,
        // or no range, leaves the wheel without a range and selectedDate untouched.
        if (this.startDate != null && this.endDate != null) {
            if (this.startDate.getTimeInMillis() <= this.endDate.getTimeInMillis()) {
                this.clampSelectedDate();
            }
        } else if (this.startDate != null && this.endDate == null) {
            this.clampSelectedDate();
        } else if (this.startDate == null && this.endDate != null) {
            this.clampSelectedDate();
        }

        this.timePicker.setWheelWidths(wheelArray);
        // Puts selectedDate, or now, on the wheels; switchTitle does this again once the mode is
        // set.
        this.updateWheelDate();
        if (this.labelEnabled) {
            this.timePicker.setLabels(this.yearLabel, this.monthLabel, this.dayLabel, this.hourLabel, this.minuteLabel, this.secondLabel);
        } else {
            // With labels off, six empty strings are passed.
            this.timePicker.setLabels("", "", "", "", "", "");
        }
        this.setOutSideCancelable(true);
        this.timePicker.setCyclic(this.cyclic);
        this.timePicker.setLineSpacing(this.lineSpacing);
        this.timePicker.setTextColorOut(this.textColorOut);
        this.timePicker.setTextColorCenter(this.textColorCenter);
        this.timePicker.setCenterLabel(Boolean.valueOf(this.centerLabel));
        // isInit skips the same-state check so the initial mode is applied and the tabs are
        // styled.
        switchTitle(chineseSelected, true);
    }

    /**
     * 阴历、阳历切换
     *
     * @param isChineseType 是否为阴历切换
     */
    private void switchTitle(boolean isChineseType, boolean isInit) {
        // Returns when the tapped tab is already active; the initial call passes isInit to get
        // through.
        if (chineseSelected == isChineseType && !isInit) {//如果选择的和之前的状态一样，就不切换
            return;
        }
        chineseSelected = isChineseType;
        if (chineseSelected) {//阴历
            chineseTitle.setTextColor(Color.parseColor("#ffffff"));
            worldTitle.setTextColor(Color.parseColor("#888888"));
            chineseTitle.setBackgroundResource(R.drawable.bg_time_picker_chinese_title_chinese_h);
            worldTitle.setBackgroundResource(R.drawable.bg_time_picker_chinese_title_world_n);
        } else {//阳历
            chineseTitle.setTextColor(Color.parseColor("#888888"));
            worldTitle.setTextColor(Color.parseColor("#ffffff"));
            chineseTitle.setBackgroundResource(R.drawable.bg_time_picker_chinese_title_chinese_n);
            worldTitle.setBackgroundResource(R.drawable.bg_time_picker_chinese_title_world_h);
        }
        // The mode is set before updateWheelDate, which then applies the unchanged selectedDate.
        // Any scrolling done before the switch is therefore replaced by that date.
        this.timePicker.setChineseMode(chineseSelected);
        updateWheelDate();
    }

    /**
     * Sets the wheel range and pulls selectedDate into it. With both ends, a null date or one
     * outside the inclusive range becomes startDate: for example, with a range of 1 to 31 March, 5
     * February becomes 1 March. With one end only, that end replaces selectedDate unconditionally.
     */
    private void clampSelectedDate() {
        this.timePicker.setRange(this.startDate, this.endDate);
        if (this.startDate != null && this.endDate != null) {
            if (this.selectedDate == null || this.selectedDate.getTimeInMillis() < this.startDate.getTimeInMillis() || this.selectedDate.getTimeInMillis() > this.endDate.getTimeInMillis()) {
                // The startDate Calendar object itself becomes selectedDate.
                this.selectedDate = this.startDate;
            }
        } else if (this.startDate != null) {
            this.selectedDate = this.startDate;
        } else if (this.endDate != null) {
            this.selectedDate = this.endDate;
        }

    }

    /**
     * Reads six fields from selectedDate, falling back to the current time when it is null, and
     * sets all of them on the wheel at once.
     */
    private void updateWheelDate() {
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;
        int hour;
        int min;
        int second;
        if (this.selectedDate == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Constants are Calendar fields: 1 YEAR, 2 MONTH (zero-based, so January is 0), 5
            // DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND.
            year = calendar.get(1);
            month = calendar.get(2);
            day = calendar.get(5);
            hour = calendar.get(11);
            min = calendar.get(12);
            second = calendar.get(13);
        } else {
            year = this.selectedDate.get(1);
            month = this.selectedDate.get(2);
            day = this.selectedDate.get(5);
            hour = this.selectedDate.get(11);
            min = this.selectedDate.get(12);
            second = this.selectedDate.get(13);
        }

        this.timePicker.setTime(year, month, day, hour, min, second);
    }
}
