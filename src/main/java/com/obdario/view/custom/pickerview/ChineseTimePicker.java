/*
 * Date picker on BasePickerView whose wheels can switch between a Chinese mode and a world mode
 * through two title tabs, shown as a dialog only when dialogMode is set. ChineseTimePickerBuilder
 * collects the options. The constructor copies them, inflates the layout, builds a
 * ChineseWheelTime over the wheel container, clamps the start date to the range and styles the
 * tabs. Confirming parses the wheel's time string into a Date and passes it, together with the
 * mode flag, to the listener. selectedDate and chineseSelected are shared by switchTitle,
 * clampSelectedDate and updateWheelDate, and each of these needs the wheel to exist first.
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

public class ChineseTimePicker extends BasePickerView implements View.OnClickListener {
    private OnChineseTimeSelectListener timeSelectListener;
    /**
     * Wheel widget created once in the constructor. notifyTimeSelected, switchTitle,
     * clampSelectedDate and updateWheelDate all call into it, so none of them may run before it is
     * assigned.
     */
    com.obdario.view.custom.pickerview.view.ChineseWheelTime timePicker;
    private Button submitButton;
    private Button cancelButton;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Date that updateWheelDate puts on the wheels, where null means the current system time.
     * clampSelectedDate may replace it with startDate or endDate, and switchTitle overwrites it
     * with the wheel's current calendar.
     */
    private Calendar selectedDate;
    /**
     * Used only when both are non-zero and startYear is not greater than endYear; no builder
     * setter here changes them from 0.
     */
    private int startYear;
    private int endYear;
    /**
     * Six flags handed unchanged to the wheel constructor.
     */
    private boolean[] type;
    private String submitText;
    private String cancelText;
    private float lineSpacing = 1.6F;
    private int textGravity = Gravity.CENTER;
    private int textSize;
    /**
     * One gravity value per wheel position; the first three are left, center and right.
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
     * Current mode, where true means the Chinese tab is active. It is seeded from the builder,
     * changed only by switchTitle, and sent to the listener with each confirmed date.
     */
    private boolean chineseSelected;

    /**
     * Skips everything without a listener. Otherwise it reads the wheel's time string and parses
     * it with ChineseWheelTime.DATE_FORMAT, so that string must keep matching that pattern.
     */
    public void notifyTimeSelected() {
        if (this.timeSelectListener != null) {
            try {
                Date date = com.obdario.view.custom.pickerview.view.ChineseWheelTime.DATE_FORMAT.parse(this.timePicker.getTime());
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
     * Routes clicks by view id: cancel only dismisses, submit reports and then dismisses, and each
     * title tab switches mode. A tap on the tab that is already active is dropped inside
     * switchTitle.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                this.dismiss();
                break;
            case R.id.btnSubmit:
                // The listener runs before dismiss, while the picker is still showing.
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

    public interface OnChineseTimeSelectListener {
        void onTimeSelect(Date date, View view, boolean chineseSelected);
    }

    public static class ChineseTimePickerBuilder {
        /**
         * By default all six wheels are shown; createDefault narrows this to three.
         */
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String submitText;
        private String cancelText;
        /**
         * 17 is the value of Gravity.CENTER.
         */
        private int textGravity = 17;
        private int labelGravity = 17;
        private int itemGravity = 18;
        private int textSize = 18;
        private Context context;
        private String title;
        private OnChineseTimeSelectListener timeSelectListener;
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
         * Public, unlike the other fields; the constructor copies it into the picker's decorView.
         */
        public ViewGroup decorView;
        private String yearLabel;
        private String monthLabel;
        private String dayLabel;
        private String hourLabel;
        private String minuteLabel;
        private String secondLabel;
        /**
         * Starting mode; false means the world tab is active when the picker opens.
         */
        private boolean chineseSelected;

        /**
         * The listener may be null, in which case confirming only dismisses.
         */
        public ChineseTimePickerBuilder(Context context, OnChineseTimeSelectListener timeSelectListener) {
            this.context = context;
            this.timeSelectListener = timeSelectListener;
        }

        /**
         * 设置选中时间 ,默认当前系统时间
         */
        public ChineseTimePickerBuilder setSelectedDate(Calendar date) {
            this.selectedDate = date;
            return this;
        }

        /**
         * 设置是否显示Label
         */
        public ChineseTimePickerBuilder setLabelEnabled(boolean enabled) {
            this.labelEnabled = enabled;
            return this;
        }

        /**
         * 设置可选范围
         */
        public ChineseTimePickerBuilder setRange(Calendar start, Calendar end) {
            this.startDate = start;
            this.endDate = end;
            return this;
        }

        /**
         * 设置是否默认选中阴历
         */
        public ChineseTimePickerBuilder setChineseSelected(boolean chineseSelected) {
            this.chineseSelected = chineseSelected;
            return this;
        }

        /**
         * Preset with fixed button texts, grey text colours, text size 17, three wheels, wider
         * line spacing, labels on and non-dialog mode.
         */
        public static ChineseTimePickerBuilder createDefault(Context context, OnChineseTimeSelectListener listener, Window window) {
            ChineseTimePickerBuilder builder = new ChineseTimePickerBuilder(context, listener);
            builder.submitText = "确定";
            builder.cancelText = "取消";
            builder.textColorCenter = 0xFF333333;
            builder.textColorOut = 0xFFA1A1A1;
            builder.textSize = 17;
            // Only the first three flags are true, which matches the three widths built into
            // wheelArray in the constructor.
            builder.type = new boolean[]{true, true, true, false, false, false};
            builder.lineSpacing = 2.8F;
            builder.centerLabel = true;
            builder.setLabelEnabled(true);
            builder.dialogMode = false;
            // A null window leaves decorView null.
            if (window != null) {
                builder.decorView = (ViewGroup) window.getDecorView();
            }
            return builder;
        }
    }

    /**
     * Order matters here. Options are copied first and the base views are set up. Then the layout
     * is inflated, the views are looked up, the wheel is built, and the range and date are
     * applied. switchTitle runs last because it needs both the tabs and the wheel.
     */
    public ChineseTimePicker(ChineseTimePickerBuilder builder) {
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
        // Inflation comes after initViews, init and initEvents because it targets the base class's
        // contentContainer.
        LayoutInflater.from(context).inflate(R.layout.pickerview_time_chinese, this.contentContainer);

        // The usable width is the screen width minus 84dp, split into three. Example: a 1080px
        // screen at density 3 gives 1080 - 252 = 828 and wid = 276. The widths are then 306, 261
        // and 261, which add back to 828.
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
        // A null or empty builder text falls back to the library's string resource.
        this.submitButton.setText(TextUtils.isEmpty(this.submitText) ? context.getResources().getString(R.string.pickerview_submit) : this.submitText);
        this.cancelButton.setText(TextUtils.isEmpty(this.cancelText) ? context.getResources().getString(R.string.pickerview_cancel) : this.cancelText);
        //</editor-fold>
        LinearLayout timePickerView = (LinearLayout) this.findViewById(R.id.timepicker);
        //防止触摸最外层取消选择器
        timePickerView.setOnClickListener(new ChinesePlaceholderClickListener(this));
        // Linkage is turned on right away. setStartYear, setRange and setTime below all act on
        // this instance.
        this.timePicker = new com.obdario.view.custom.pickerview.view.ChineseWheelTime(timePickerView, this.type, this.wheelTypes, this.textGravity, this.textSize);
        this.timePicker.setLinkageEnabled(true);
        // Year bounds reach the wheel only when both are set and ordered.
        if (this.startYear != 0 && this.endYear != 0 && this.startYear <= this.endYear) {
            this.timePicker.setStartYear(this.startYear);
            this.timePicker.setEndYear(this.endYear);
        }

        // Three cases reach clampSelectedDate: an ordered pair, only a start, or only an end. A
        // pair with start after end, or no range at all, skips it, so no range is set and
        // selectedDate stays as given.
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
        // Sets the wheels to selectedDate, or to now when it is null; switchTitle repeats this
        // after setting the mode.
        this.updateWheelDate();
        if (this.labelEnabled) {
            this.timePicker.setLabels(this.yearLabel, this.monthLabel, this.dayLabel, this.hourLabel, this.minuteLabel, this.secondLabel);
        } else {
            // Disabled labels are sent as six empty strings.
            this.timePicker.setLabels("", "", "", "", "", "");
        }
        this.setOutSideCancelable(true);
        this.timePicker.setCyclic(this.cyclic);
        this.timePicker.setLineSpacing(this.lineSpacing);
        this.timePicker.setTextColorOut(this.textColorOut);
        this.timePicker.setTextColorCenter(this.textColorCenter);
        this.timePicker.setCenterLabel(Boolean.valueOf(this.centerLabel));
        // isInit bypasses the same-state guard so the tabs are styled and the mode is applied even
        // though chineseSelected has not changed. It also keeps selectedDate from being read back
        // from the wheel.
        switchTitle(chineseSelected, true);
    }

    /**
     * 阴历、阳历切换
     *
     * @param isChineseType 是否为阴历切换
     */
    private void switchTitle(boolean isChineseType, boolean isInit) {
        // A tap on the tab that is already active returns here; the constructor passes isInit to
        // get past this.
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
        //非初始化，就把先前的时间保存起来
        if (!isInit) {
            // The wheel's current calendar is saved before the mode changes, so updateWheelDate
            // below puts the wheels back on the date the user had already scrolled to.
            selectedDate = this.timePicker.getSelectedCalendar();
        }
        this.timePicker.setChineseMode(chineseSelected);
        updateWheelDate();
    }

    /**
     * Sets the wheel range, then forces selectedDate inside it. With both ends, a null or
     * out-of-range date becomes startDate; the bounds are inclusive, so a date equal to endDate is
     * kept. Example: for a range of 1 to 31 March, a selected 15 April becomes 1 March. With only
     * one end, selectedDate is replaced by that end even when the given date was fine.
     */
    private void clampSelectedDate() {
        this.timePicker.setRange(this.startDate, this.endDate);
        if (this.startDate != null && this.endDate != null) {
            if (this.selectedDate == null || this.selectedDate.getTimeInMillis() < this.startDate.getTimeInMillis() || this.selectedDate.getTimeInMillis() > this.endDate.getTimeInMillis()) {
                // Stores the startDate object itself, so both fields refer to one Calendar.
                this.selectedDate = this.startDate;
            }
        } else if (this.startDate != null) {
            this.selectedDate = this.startDate;
        } else if (this.endDate != null) {
            this.selectedDate = this.endDate;
        }

    }

    /**
     * Takes six fields from selectedDate, or from the current time when it is null, and passes
     * them to the wheel in one setTime call.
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
            // Calendar field constants: 1 YEAR, 2 MONTH (zero-based, so March is 2), 5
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
