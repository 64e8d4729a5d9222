/*
 * Picker dialog of up to three wheels, configured by a Builder. The constructor copies the
 * builder's values, inflates layoutId into contentContainer and, when no custom layout is given,
 * wires the top bar, check box and buttons. It then builds a WheelOptions over the optionspicker
 * layout and styles it. Callers load data through one of the loading methods, each of which
 * reapplies the stored text colors afterward. Submit or tv_ok reads the wheels' current indexes
 * and passes them to OnOptionsSelectListener before dismissing, while cancel and close only
 * dismiss. The checked field is the source of truth for the check box, and syncCheckBox pushes it
 * to the view.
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
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.BasePickerView implements View.OnClickListener {

    /**
     * Passed to the wheels as divider padding (xOffset) and divider radius (yOffset); create()
     * fills both with pixel values converted from dp.
     */
    private int xOffset = 0, yOffset = 0;
    private float lineSpacing = 1.6f;
    private OnOptionsSelectListener listener;
    private TextView titleView;
    private RelativeLayout topBarView;
    private TextView submitView;
    private ImageView closeView;
    private CheckBox checkBox;
    private Button submitButton;
    private Button cancelButton;
    /**
     * Created near the end of the constructor from the optionspicker layout; every data and
     * wheel-styling call on the picker goes through it.
     */
    WheelOptions<T> wheelOptions;

    private String submitText;
    private String titleText;
    private int submitColor;
    private int cancelColor;
    private int titleColor;
    private int backgroundColor;
    private int topBarColor;
    private int submitTextSize;
    private int titleTextSize;
    private int contentTextSize;
    private Typeface typeface;
    private boolean linkageFirst;
    private boolean linkageSecond;
    private boolean linkageThird;
    private boolean centerVisible;
    private boolean centerLabel;
    private boolean lineVisible;
    private String label1;
    private String label2;
    private String label3;
    private Typeface labelTypeface;
    private int textColorCenter;
    private int textColorOut;
    private int dividerColor;
    private boolean checkBoxVisible;
    private boolean checked;
    private boolean cyclic = true;
    private int centerColor;
    private int itemDividerColor;
    private int itemBackgroundColor;
    private int dividerColorItem;
    private int itemsVisibleCount;
    private com.bigkoo.pickerview.listener.CustomListener customLayout;
    private int layoutId;
    private boolean isCancelable;
    private WheelView2.DividerType dividerType;
    private int gravity;

    /**
     * Order matters: builder values are copied first, then the base view is set up with gravity,
     * then layoutId is inflated into contentContainer, and only after that can findViewById reach
     * the top-bar and wheel views.
     */
    public OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.submitText = builder.submitText;
        this.titleText = builder.titleText;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.titleColor = builder.titleColor;
        this.backgroundColor = builder.backgroundColor;
        this.topBarColor = builder.topBarColor;
        this.submitTextSize = builder.submitTextSize;
        this.titleTextSize = builder.titleTextSize;
        this.contentTextSize = builder.contentTextSize;
        this.typeface = builder.typeface;
        this.linkageFirst = builder.linkageFirst;
        this.linkageSecond = builder.linkageSecond;
        this.linkageThird = builder.linkageThird;
        this.centerVisible = builder.centerVisible;
        this.centerLabel = builder.centerLabel;
        this.lineVisible = builder.lineVisible;
        this.label1 = builder.label1;
        this.label2 = builder.label2;
        this.label3 = builder.label3;
        this.labelTypeface = builder.labelTypeface;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.dividerColor = builder.dividerColor;
        this.checkBoxVisible = builder.checkBoxVisible;
        this.checked = builder.checked;
        this.cyclic = builder.cyclic;
        this.centerColor = builder.centerColor;
        this.itemDividerColor = builder.itemDividerColor;
        this.itemBackgroundColor = builder.itemBackgroundColor;
        this.dividerColorItem = builder.dividerColorItem;
        this.xOffset = builder.xOffset;
        this.yOffset = builder.yOffset;
        this.itemsVisibleCount = builder.itemsVisibleCount;
        this.lineSpacing = builder.lineSpacing;
        this.customLayout = builder.customLayout;
        this.layoutId = builder.layoutId;
        this.isCancelable = builder.isCancelable;
        this.dividerType = builder.dividerType;
        this.gravity = builder.gravity;

        // decorView must be assigned before the navigation bar height lookup further down, which
        // measures it.
        decorView = builder.decorView;
        Context context = builder.context;
        // This call and setOutSideCancelable further down both receive centerVisible, which
        // create() sets to true.
        setDialogOutSideCancelable(centerVisible);
        initViews(gravity);

        init();
        initEvents();

        // The default layout must contain tvTitle, rv_topbar, tv_ok, iv_close, cb_select,
        // btnSubmit, btnCancel and ll_wheel_root, because each result is used at once.
        if (customLayout == null) {
            LayoutInflater.from(context).inflate(layoutId, contentContainer);
            titleView = (TextView) findViewById(R.id.tvTitle);
            topBarView = (RelativeLayout) findViewById(R.id.rv_topbar);
            submitView = (TextView) findViewById(R.id.tv_ok);
            submitView.setOnClickListener(this);
            closeView = (ImageView) findViewById(R.id.iv_close);
            closeView.setOnClickListener(this);
            checkBox = (CheckBox) findViewById(R.id.cb_select);
            checkBox.setOnClickListener(this);
            // A failure while setting the icon is only logged, so the picker is still built.
            try {
                CommonUtils2.setCheckBoxIcon(context, checkBox, R.drawable.search_cb_icon, DisplayUtils.dip2px(context, 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Visibility and checked state come from the builder; the view's checked state is
            // synced only when the check box is shown.
            if (checkBoxVisible) {
                checkBox.setVisibility(View.VISIBLE);
                syncCheckBox();
            } else {
                checkBox.setVisibility(View.GONE);
            }
            submitButton = (Button) findViewById(R.id.btnSubmit);
            // The submit button is hidden, yet it still gets its text, color, size and click
            // handler below.
            submitButton.setVisibility(View.GONE);
            cancelButton = (Button) findViewById(R.id.btnCancel);

            // A negative cached height counts as not measured. It is measured once from decorView and
            // stored in UserManager, so later pickers reuse it.
            if (UserManager.getInstance().getNavigationBarHeight() < 0) {
                UserManager.getInstance().setNavigationBarHeight(BarUtils.getNavigationBarHeightOfView(decorView));
            }
            // Bottom padding is the cached navigation bar height plus
            // ClipLayoutDimens.extraBottomPadding; for example, a 48 px bar with 12 px extra gives
            // 60 px.
            findViewById(R.id.ll_wheel_root).setPadding(0, 0, 0, UserManager.getInstance().getNavigationBarHeight() + ClipLayoutDimens.extraBottomPadding);
            findViewById(R.id.ll_wheel_root).setOnClickListener(new EmptyClickListener(this));
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            // A null or empty submitText falls back to the pickerview_submit string.
            submitButton.setText(TextUtils.isEmpty(submitText) ? context.getResources().getString(R.string.pickerview_submit) : submitText);
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);

            // Zero means unset, so a color is applied only when it is non-zero; otherwise the
            // layout's own color stays.
            if (submitColor != 0) submitButton.setTextColor(submitColor);
            if (cancelColor != 0) cancelButton.setTextColor(cancelColor);
            if (titleColor != 0) titleView.setTextColor(titleColor);
            if (topBarColor != 0) topBarView.setBackgroundColor(topBarColor);

            // Sizes are in dip. The cancel button also uses submitTextSize, which is 17 by
            // default.
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, submitTextSize);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, submitTextSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
            titleView.setText(titleText);
            if (typeface != null) {
                submitButton.setTypeface(typeface);
                cancelButton.setTypeface(typeface);
            }
        } else
            customLayout.customLayout(LayoutInflater.from(context).inflate(layoutId, contentContainer));

        // Looked up on both paths and used without a null check, so a custom layout also needs an
        // optionspicker LinearLayout.
        LinearLayout wheelLayout = (LinearLayout) findViewById(R.id.optionspicker);
        if (backgroundColor != 0) wheelLayout.setBackgroundColor(backgroundColor);

        wheelOptions = new WheelOptions<>(wheelLayout, centerLabel);
        wheelOptions.setTextSize(contentTextSize);
        wheelOptions.setLabels(label1, label2, label3);
        // The three linkage flags go to setCyclicAll, and the single cyclic flag is then passed to
        // setCyclic.
        wheelOptions.setCyclicAll(linkageFirst, linkageSecond, linkageThird);
        wheelOptions.setTypeface(labelTypeface);
        wheelOptions.setCyclic(cyclic);

        setOutSideCancelable(centerVisible);

        // titleView is null only with a custom layout; otherwise this sets titleText once more,
        // null included.
        if (titleView != null) titleView.setText(titleText);

        // Builder fields reach the wheels under other names: itemBackgroundColor goes to
        // setDividerColor, dividerColorItem goes to setDividerWidth only when non-zero,
        // itemDividerColor sets the outer text color, and centerColor sets the center text color.
        wheelOptions.setDividerColor(itemBackgroundColor);
        if (dividerColorItem != 0) {
            wheelOptions.setDividerWidth(dividerColorItem);
        }
        wheelOptions.setDividerPadding(xOffset);
        wheelOptions.setDividerRadius(yOffset);
        wheelOptions.setDividerType(dividerType);
        // Zero keeps WheelOptions' own visible-item count; create() sets 9.
        if (itemsVisibleCount != 0) wheelOptions.setItemsVisible(itemsVisibleCount);
        wheelOptions.setLineSpacingMultiplier(lineSpacing);
        wheelOptions.setTextColorOut(itemDividerColor);
        wheelOptions.setTextColorCenter(centerColor);
        // lineVisible is passed to setCenterLabel, and create() sets it to false; centerLabel was
        // already given to the WheelOptions constructor.
        wheelOptions.setCenterLabel(lineVisible);
    }

    /**
     * Passes the three values stored by setTextColors or setCenterTextColor to
     * wheelOptions.setCurrentItems. It runs after every data load, so the values are reapplied to
     * the new data.
     */
    private void applyTextColors() {
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(textColorCenter, textColorOut, dividerColor);
        }
    }

    private void syncCheckBox() {
        checkBox.setChecked(checked);
    }

    /**
     * Needs the default layout, because checkBox and cancelButton are found only there. Showing
     * the check box also hides cancelButton, and hiding the check box leaves cancelButton as it
     * is.
     */
    public void setCheckBoxState(boolean visible, boolean checked, boolean flag) {
        this.checkBoxVisible = visible;
        this.checked = checked;
        if (visible) {
            checkBox.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            syncCheckBox();
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Linked data: list2 and list3 hold the child lists of each parent. setOptions and
     * setLinkedOptions pass null for the levels they do not have.
     */
    public void setAllOptions(List<T> list, List<List<T>> list2, List<List<List<T>>> list3) {
        wheelOptions.setNestedItems(list, list2, list3);
        applyTextColors();
    }

    /**
     * Stores the new color, then reapplies all three stored values together.
     */
    public void setCenterTextColor(int i) {
        this.textColorCenter = i;
        applyTextColors();
    }

    /**
     * Needs the default layout, since checkBox is set only there.
     */
    public void setCheckBoxChecked(boolean b) {
        this.checked = b;
        syncCheckBox();
    }

    /**
     * Writes WheelOptions.linkageEnabled directly. Builder.setCyclic instead sets the cyclic value
     * that the constructor passes to wheelOptions.setCyclic.
     */
    public void setCyclic(boolean b) {
        wheelOptions.linkageEnabled = b;
    }

    /**
     * Returns isCancelable, which create() sets to false.
     */
    @Override
    public boolean isDialog() {
        return isCancelable;
    }

    /**
     * Reads the wheels' current indexes at the moment of the call and passes clickView from the
     * base view along unchanged. Nothing is sent when no listener was given.
     */
    public void notifySelection() {
        if (listener != null) {
            int[] currentItems = wheelOptions.getCurrentItems();
            if (checkBoxVisible) {
                // With the check box shown, the third value carries its checked state
                listener.onOptionsSelect(currentItems[0], currentItems[1], checked ? 1 : 0, clickView);
            } else {
                listener.onOptionsSelect(currentItems[0], currentItems[1], currentItems[2], clickView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel and close only call dismiss(). Submit and tv_ok notify the listener before
        // dismiss(), so the selection is read first.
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
            // Toggles the field first and then mirrors it onto the view, so notifySelection
            // reports the toggled state.
            case R.id.cb_select: {
                this.checked = !this.checked;
                syncCheckBox();
                break;
            }
        }
    }

    /**
     * position and idx receive the first two wheel indexes; type receives either the third index
     * or 1 or 0 for the check box, as chosen in notifySelection.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int position, int idx, int type, View v);
    }

    /**
     * Installs the given OnItemSelectedListener on the wheels; nothing happens while wheelOptions
     * is null.
     */
    public void setLabelFormatter(com.bigkoo.pickerview.listener.OnItemSelectedListener formatter) {
        if (wheelOptions != null) {
            wheelOptions.setItemSelectedListener(formatter);
        }
    }

    public void setOptions(List<T> items) {
        setAllOptions(items, (List<List<T>>) null, (List<List<List<T>>>) null);
    }

    public void setLinkedOptions(List<T> items0, List<List<T>> items1) {
        setAllOptions(items0, items1, (List<List<List<T>>>) null);
    }

    /**
     * Three independent lists are loaded through setLinearItems instead of linked data, and the
     * stored colors are reapplied afterward.
     */
    public void setTripleOptions(List<T> items0, List<T> items1, List<T> items2) {
        wheelOptions.setLinearItems(items0, items1, items2);
        applyTextColors();
    }

    /**
     * Holds the settings until the picker's constructor reads them once; assigning builder fields
     * after that does not reach an existing picker.
     */
    public static class Builder {

        public ViewGroup decorView;
        private Context context;
        private OnOptionsSelectListener listener;

        private String subtitle;
        private String submitText;
        private String titleText;

        private int submitColor;
        private int cancelColor;
        private int titleColor;
        private int backgroundColor;
        private int topBarColor;
        /**
         * Defaults: 17 dip buttons, 18 dip title and wheel text, and 1.6 line spacing; create()
         * changes the wheel text to 16 and the spacing to 2.4.
         */
        private int submitTextSize = 17;
        private int titleTextSize = 18;
        private int contentTextSize = 18;
        private Typeface typeface;

        private float lineSpacing = 1.6f;

        private boolean linkageFirst = false;
        private boolean linkageSecond = false;
        private boolean linkageThird = false;
        private boolean centerVisible = true;
        private boolean centerLabel = true;
        private boolean lineVisible = true;
        private boolean isCancelable;
        private String label1;
        private String label2;
        private String label3;

        private int itemDividerColor;
        private int centerColor;
        private int itemBackgroundColor;
        private Typeface labelTypeface;

        private int textColorCenter;
        private int textColorOut;
        private int dividerColor;
        private int dividerColorItem;
        private int xOffset = 0;
        private int yOffset = 0;
        private WheelView2.DividerType dividerType;
        private boolean checkBoxVisible = false;
        private boolean checked = false;
        private boolean linkageEnabled = false;
        private boolean cyclic = true;
        private com.bigkoo.pickerview.listener.OnItemSelectedListener itemSelectedListener;
        private int itemsVisibleCount;

        private com.bigkoo.pickerview.listener.CustomListener customLayout;
        /**
         * Default layout; it must provide every id the picker's constructor looks up on the
         * non-custom path.
         */
        private int layoutId = R.layout.pickerview_options2;
        private int gravity;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubtitleText(String subtitleText) {
            this.subtitle = subtitleText;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            this.submitText = textContentConfirm;
            return this;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained.
         */
        public void setCyclic(boolean b) {
            this.cyclic = b;
        }

        public Builder setSubmitTextSize(int textSizeSubmitCancel) {
            this.submitTextSize = textSizeSubmitCancel;
            return this;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            this.submitColor = textColorConfirm;
            return this;
        }

        public Builder setTopBarColor(int topBarColor) {
            this.topBarColor = topBarColor;
            return this;
        }

        public Builder setTitleColor(int textColorCenter) {
            this.titleColor = textColorCenter;
            return this;
        }

        public Builder setBackgroundColor(int bgColorWheel) {
            this.backgroundColor = bgColorWheel;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setTitleText(String textContentTitle) {
            this.titleText = textContentTitle;
            return this;
        }

        public Builder setCenterVisible(boolean centerVisible) {
            this.centerVisible = centerVisible;
            return this;
        }

        public Builder setLinkage(boolean linkage1, boolean linkage2, boolean linkage3) {
            this.linkageFirst = linkage1;
            this.linkageSecond = linkage2;
            this.linkageThird = linkage3;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.cancelColor = textColorCancel;
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            this.contentTextSize = textSizeContent;
            return this;
        }

        /**
         * Stored for applyTextColors, which hands them to wheelOptions after each data load.
         */
        public Builder setTextColors(int textColorCenter, int textColorOut, int dividerColor) {
            this.textColorCenter = textColorCenter;
            this.textColorOut = textColorOut;
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setLineVisible(boolean lineVisible) {
            this.lineVisible = lineVisible;
            return this;
        }

        /**
         * Preset used by callers: 9 visible items, 2.4 line spacing, 16 dip wheel text, divider
         * padding 20 dp and radius 10 dp converted to pixels, center and divider colors from app
         * resources, and no linkage. Outside taps are enabled through centerVisible, and isDialog
         * returns false.
         */
        public static Builder create(Context context, OnOptionsSelectListener listener, Window window) {
            Builder builder = new Builder(context, listener);
            builder.contentTextSize = 16;
            builder.centerColor = ApplicationBase.instance.getResources().getColor(R.color.pl_color_19202f);
            builder.itemDividerColor = 0x6619202F;
            builder.itemBackgroundColor = ApplicationBase.instance.getResources().getColor(R.color.pl_color_f7f7f9);
            builder.yOffset = DensityUtil.dip2px(context, 10.0F);
            builder.xOffset = DensityUtil.dip2px(context, 20.0F);
            builder.itemsVisibleCount = 9;
            builder.lineSpacing = 2.4f;
            builder.lineVisible = false;
            builder.setLinkage(false, false, false);
            builder.centerVisible = true;
            builder.isCancelable = false;
            // With a null window, decorView stays null, and the constructor then passes null to
            // BarUtils whenever the navigation height has not been cached yet.
            if (window != null) {
                // Uses the decor view itself when it is a ViewGroup; otherwise it uses the decor
                // view's android.R.id.content child.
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
