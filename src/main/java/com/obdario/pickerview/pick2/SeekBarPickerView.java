/*
 * Range picker built around a two-thumb ProgressSeekBar. The constructor copies a
 * SeekBarPickerBuilder's settings, inflates layoutId into contentContainer and, without a custom
 * layout, wires the top bar, check box and buttons as the options picker does. setupSeekBar must
 * then be called to apply the minimum, maximum and starting thumbs and to install the change
 * listener. That listener keeps selectedStart no larger than selectedEnd and refreshes valueView
 * through buildLabel. Submit or tv_ok passes the stored start and end to OnSeekBarSelectListener
 * before dismissing.
 */
package com.obdario.pickerview.pick2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.ProgressSeekBar;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;

/**
 * 条件选择器
 */
public class SeekBarPickerView<T> extends com.bigkoo.pickerview.view.BasePickerView implements View.OnClickListener {


    private OnSeekBarSelectListener listener;
    private TextView titleView;
    private ProgressSeekBar seekBar;
    private TextView valueView;
    private RelativeLayout topBarView;
    private TextView submitView;
    private ImageView closeView;
    private CheckBox checkBox;
    private Button submitButton;
    private Button cancelButton;

    private String submitText;
    private String titleText,valueLabel = "";
    private int submitColor;
    private int cancelColor;
    private int titleColor;
    private int backgroundColor;
    private int topBarColor;
    private int submitTextSize;
    private int titleTextSize;
    private Typeface typeface;
    private boolean cancelableOutside;
    private boolean checkBoxVisible;
    private boolean checked;
    private boolean visibleLabel;
    private com.bigkoo.pickerview.listener.CustomListener customListener;
    private int layoutId;
    private int gravity;
    /**
     * Seeded from the builder, -1 when unset, and rewritten by the seek bar listener;
     * notifySelection reports whatever they hold at the time.
     */
    private int selectedEnd = - 1;
    private int selectedStart = - 1;
    /**
     * Both are -1 unless set; setupSeekBar applies the range only when max is above 0 and min is
     * at least 0.
     */
    private int maxValue = - 1;
    private int minValue = - 1;
    private String suffix = "";

    /**
     * Same build order as the options picker: copy the builder values, set up the base view,
     * inflate, then look up views.
     */
    public SeekBarPickerView(SeekBarPickerBuilder builder) {
        super(builder.context);
        this.listener = builder.listener;
        // submitText is read from builder.subtitle, which none of the builder's setters assign, so
        // submitButton shows pickerview_submit.
        this.submitText = builder.subtitle;
        this.titleText = builder.titleText;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.titleColor = builder.titleColor;
        this.backgroundColor = builder.backgroundColor;
        this.topBarColor = builder.topBarColor;
        this.submitTextSize = builder.submitTextSize;
        // The title size is taken from titleTextSize, which is 18 unless changed.
        this.titleTextSize = builder.titleTextSize;
        this.typeface = builder.typeface;
        this.checkBoxVisible = builder.checkBoxVisible;
        this.checked = builder.checked;
        float lineSpacing = builder.lineSpacing;
        this.customListener = builder.customListener;
        this.layoutId = builder.layoutId;
        this.cancelableOutside = builder.cancelable;
        this.visibleLabel = builder.visibleLabel;
        this.gravity = builder.gravity;
        this.selectedEnd = builder.selectedEnd;
        this.selectedStart = builder.selectedStart;
        this.valueLabel = builder.valueLabel;
        this.maxValue = builder.maxValue;
        this.minValue = builder.minValue;
        this.suffix = builder.suffix;
        decorView = builder.decorView;
        Context context = builder.context;
        // visibleLabel feeds both outside-cancel calls; create() sets it to true.
        setDialogOutSideCancelable(visibleLabel);
        initViews(gravity);

        init();
        initEvents();

        // Besides the top-bar ids, the default layout needs seek_bar and tv_value. With a custom
        // layout, seekBar, valueView and titleView stay null, so setupSeekBar needs the default
        // layout.
        if (customListener == null) {
            LayoutInflater.from(context).inflate(layoutId, contentContainer);
            titleView = (TextView) findViewById(R.id.tvTitle);
            seekBar = (ProgressSeekBar) findViewById(R.id.seek_bar);
            valueView = (TextView) findViewById(R.id.tv_value);
            topBarView = (RelativeLayout) findViewById(R.id.rv_topbar);
            submitView = (TextView) findViewById(R.id.tv_ok);
            submitView.setOnClickListener(this);
            closeView = (ImageView) findViewById(R.id.iv_close);
            closeView.setOnClickListener(this);
            checkBox = (CheckBox) findViewById(R.id.cb_select);
            checkBox.setOnClickListener(this);
            try {
                CommonUtils2.setCheckBoxIcon(context, checkBox, R.drawable.search_cb_icon, DisplayUtils.dip2px(context, 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkBoxVisible) {
                checkBox.setVisibility(View.VISIBLE);
                syncCheckBox();
            } else {
                checkBox.setVisibility(View.GONE);
            }
            submitButton = (Button) findViewById(R.id.btnSubmit);
            submitButton.setVisibility(View.GONE);
            cancelButton = (Button) findViewById(R.id.btnCancel);

            // Shares the cached navigation bar height with the options picker through UserManager;
            // a negative value triggers a single measurement from decorView.
            if (UserManager.getInstance().getNavigationBarHeight() < 0) {
                UserManager.getInstance().setNavigationBarHeight(BarUtils.getNavigationBarHeightOfView(decorView));
            }
            findViewById(R.id.ll_wheel_root).setPadding(0, 0, 0, UserManager.getInstance().getNavigationBarHeight() + ClipLayoutDimens.extraBottomPadding);
            // Taps on the root go to EmptyClickListener2, whose onClick does nothing.
            findViewById(R.id.ll_wheel_root).setOnClickListener(new EmptyClickListener2(this));
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            // A null or empty submitText falls back to the pickerview_submit string.
            submitButton.setText(TextUtils.isEmpty(submitText) ? context.getResources().getString(R.string.pickerview_submit) : submitText);
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);

            // Zero means unset, so a color is applied only when non-zero.
            if (submitColor != 0) submitButton.setTextColor(submitColor);
            if (cancelColor != 0) cancelButton.setTextColor(cancelColor);
            if (titleColor != 0) titleView.setTextColor(titleColor);
            if (topBarColor != 0) topBarView.setBackgroundColor(topBarColor);

            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, submitTextSize);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, submitTextSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
            titleView.setText(titleText);
            if (typeface != null) {
                submitButton.setTypeface(typeface);
                cancelButton.setTypeface(typeface);
            }
        } else
            customListener.customLayout(LayoutInflater.from(context).inflate(layoutId, contentContainer));

        // Only the background is set here, so a custom layout needs an optionspicker view only
        // when backgroundColor is non-zero.
        LinearLayout wheelLayout = (LinearLayout) findViewById(R.id.optionspicker);
        if (backgroundColor != 0) wheelLayout.setBackgroundColor(backgroundColor);

        setOutSideCancelable(visibleLabel);

        if (titleView != null) titleView.setText(titleText);

    }

    private void syncCheckBox() {
        checkBox.setChecked(checked);
    }

    /**
     * Example with min 0, max 100 and suffix km: a range of 20 to 20 gives 20km, 10 to 30 gives
     * 10~30km, and 0 to 100 gives the no-limit text.
     */
    private String buildLabel() {
        // The whole range is selected: no limit
        if (selectedEnd == maxValue && selectedStart == minValue) {
            return "不限";
        }
        if (selectedEnd == selectedStart) {
            return selectedEnd + suffix;
        }
        return selectedStart + "~" + selectedEnd + suffix;
    }

    @Override
    public boolean isDialog() {
        return cancelableOutside;
    }

    /**
     * Call after construction and before showing; it needs the default layout. The title is
     * replaced by valueLabel, passed through CommonUtils.emptyIfNull.
     */
    public void setupSeekBar() {
        titleView.setText(CommonUtils.emptyIfNull(valueLabel));
        // If the maximum is zero or negative, or the minimum is negative, the range, initial thumbs
        // and change listener are all skipped and valueView keeps its layout text.
        if (maxValue <= 0 || minValue < 0) {
            return;
        }
        seekBar.setProgressMin(minValue);
        seekBar.setProgressMax(maxValue);

        // Negative starting values are not applied to the seek bar, and the fields keep them until
        // the listener first fires.
        if (selectedStart >= 0) {
            seekBar.setProgress(selectedStart);
        }
        if (selectedEnd >= 0) {
            seekBar.setProgress2(selectedEnd);
        }
        // The callback gives the two thumbs in either order, and the larger becomes selectedEnd.
        // For example, left 70 and right 30 give selectedEnd 70 and selectedStart 30; equal values
        // give the same number for both.
        seekBar.setOnSeekBarChangedListener((left, right) -> {
            int [] selected = {right, left};
            if (left > right) {
                selected[0] = left;
                selected[1] = right;
            }
            selectedEnd = selected[0];
            selectedStart = selected[1];
            valueView.setText(buildLabel());
        });
        // Shows the label for the starting values before any drag.
        valueView.setText(buildLabel());
    }

    /**
     * type is always 0, and the check box state is not passed on; nothing is sent without a
     * listener.
     */
    public void notifySelection() {
        if (listener != null) {
            listener.onSeekBarSelect(selectedStart, selectedEnd, 0, clickView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.iv_close: {
                dismiss();
            }
            break;
            case R.id.btnSubmit:
            case R.id.tv_ok:
                String tag = (String) view.getTag();
                notifySelection();
                dismiss();
                break;
            // Toggles the field and then sets the view from it, so the field leads.
            case R.id.cb_select: {
                this.checked = !this.checked;
                checkBox.setChecked(this.checked);
                break;
            }
        }
    }

    /**
     * position receives selectedStart, idx receives selectedEnd, and type is 0.
     */
    public interface OnSeekBarSelectListener {
        void onSeekBarSelect(int position, int idx, int type, View v);
    }

    /**
     * Holds settings that the picker's constructor reads once; the range fields default to -1 and
     * the layout to pickerview_progress_seek.
     */
    public static class SeekBarPickerBuilder {

        public ViewGroup decorView;
        private Context context;
        private OnSeekBarSelectListener listener;

        private String subtitle;
        private String titleText;

        private int submitColor;
        private int cancelColor;
        private int titleColor;
        private int backgroundColor;
        private int topBarColor;
        private int submitTextSize = 17;
        private int titleTextSize = 18;
        private Typeface typeface;
        private Typeface titleTypeface;

        private float lineSpacing = 1.6f;

        private boolean cancelable;
        private boolean visibleLabel = true;
        private boolean checkBoxVisible = false;
        private boolean checked = false;
        private boolean flag = false;

        private com.bigkoo.pickerview.listener.CustomListener customListener;
        /**
         * Default layout; it must provide every id the constructor and setupSeekBar look up.
         */
        private int layoutId = R.layout.pickerview_progress_seek;
        private int gravity;
        private int selectedEnd = -1;
        private int selectedStart = -1;
        private String valueLabel = "";
        private int maxValue = -1;
        private int minValue = -1;
        private String suffix = "";

        private int cancelTextSize = 18;

        public SeekBarPickerBuilder(Context context, OnSeekBarSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public SeekBarPickerBuilder setValueLabel(String valueLabel) {
            this.valueLabel = valueLabel;
            return this;
        }

        public SeekBarPickerBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public SeekBarPickerBuilder setSelectedEnd(int selectedEnd) {
            this.selectedEnd = selectedEnd;
            return this;
        }

        public SeekBarPickerBuilder setSelectedStart(int selectedStart) {
            this.selectedStart = selectedStart;
            return this;
        }

        public SeekBarPickerBuilder setMaxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public SeekBarPickerBuilder setMinValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        /**
         * Preset used by callers: 16 dip title, 2.4 line spacing, outside taps on and isDialog
         * false. decorView is taken from the window as in the options builder, and stays null when
         * the window is null.
         */
        public static SeekBarPickerBuilder create(Context context, OnSeekBarSelectListener listener, Window window) {
            SeekBarPickerBuilder builder = new SeekBarPickerBuilder(context, listener);
            builder.titleTextSize = 16;
            builder.lineSpacing = 2.4f;
            builder.visibleLabel = true;
            builder.cancelable = false;
            if (window != null) {
                if (window.getDecorView() instanceof ViewGroup) {
                    builder.decorView = (ViewGroup) window.getDecorView();
                } else {
                    builder.decorView = (ViewGroup) (window.getDecorView().findViewById(android.R.id.content));
                }
            }
            return builder;
        }
    }
}
