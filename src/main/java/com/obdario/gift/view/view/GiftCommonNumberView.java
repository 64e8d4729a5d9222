/*
 * Gift quantity picker that shows five fixed counts (1, 10, 30, 66, 188) plus an "other" area as
 * cells, with at most one cell highlighted at a time. A tap on a fixed cell goes through
 * selectNumber. There the callback's interceptorClick can veto it; if not vetoed, the highlight
 * moves and onNumberClick receives the cell's tag. A tap on the other area only reports
 * onOtherClick and leaves the highlight alone. setNumber lets the owner move the highlight without
 * any callback, and shows counts outside the fixed five in the other label. After every layout
 * pass the fixed cells get a height equal to their width.
 */
package com.obdario.gift.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.giftpanel.callback.NumberPickerCallback;

/**
 * 功能描述 礼物数量选择控件
 */
public class GiftCommonNumberView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private Context context;
    private TextView number1Text;
    private TextView number10Text;
    private TextView number30Text;
    private TextView number66Text;
    private TextView number188Text;
    /**
     * Holds either the 更多 label with its arrow drawable or a custom count written by setNumber.
     */
    private TextView otherText;          //其他文字View

    private NumberPickerCallback callback;

    /**
     * The tappable, highlightable region around otherText; it carries no tag, unlike the fixed
     * cells.
     */
    private View otherLayout;    //其他布局click区域
    /**
     * Loaded once and reattached each time selectNumber restores the 更多 label.
     */
    private Drawable moreDrawable;

    public GiftCommonNumberView(Context context) {
        this(context, null);
    }

    public GiftCommonNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCommonNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root puts the layout's children directly inside this
        // LinearLayout, so later lookups go through rootView.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_gift_common_number_view, this);
        number1Text = (TextView) rootView.findViewById(R.id.tv_number_1);
        // Each fixed cell's tag is the count string that selectNumber reads and passes to
        // interceptorClick and onNumberClick.
        number1Text.setTag("1");
        number10Text = (TextView) rootView.findViewById(R.id.tv_number_10);
        number10Text.setTag("10");
        number30Text = (TextView) rootView.findViewById(R.id.tv_number_30);
        number30Text.setTag("30");
        number66Text = (TextView) rootView.findViewById(R.id.tv_number_66);
        number66Text.setTag("66");
        number188Text = (TextView) rootView.findViewById(R.id.tv_number_188);
        number188Text.setTag("188");
        otherText = (TextView) rootView.findViewById(R.id.tv_number_other);
        otherLayout = rootView.findViewById(R.id.ll_number_other);
        number1Text.setOnClickListener(this);
        number10Text.setOnClickListener(this);
        number30Text.setOnClickListener(this);
        number66Text.setOnClickListener(this);
        number188Text.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        moreDrawable = getResources().getDrawable(R.drawable.gift_choice_more);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_number_1:
            case R.id.tv_number_10:
            case R.id.tv_number_30:
            case R.id.tv_number_66:
            case R.id.tv_number_188:
                selectNumber(v, true);
                break;
            // The other area skips selectNumber, so tapping it changes neither the highlight nor
            // the label; the owner reacts through onOtherClick.
            case R.id.ll_number_other:
                if (callback != null) {
                    callback.onOtherClick(v);
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass so the fixed cells are made square again.
        adjustItemHeights();
    }

    public void setGiftNumberCallBack(NumberPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * needCallBack is false only when called from setNumber; the default tag "1" is replaced by
     * the view's tag only on the callback path.
     */
    private void selectNumber(View v, boolean needCallBack) {
        String tag = "1";
        if (needCallBack && v.getTag() instanceof String) {
            tag = (String) v.getTag();
            // A true from interceptorClick returns before any background changes, so the previous
            // selection stays highlighted.
            if (callback != null && callback.interceptorClick(tag)) {
                return;
            }
        }
        // All six backgrounds are cleared before the chosen view gets the selected background, so
        // exactly one cell ends up highlighted.
        number1Text.setBackgroundResource(0);
        number10Text.setBackgroundResource(0);
        number30Text.setBackgroundResource(0);
        number66Text.setBackgroundResource(0);
        number188Text.setBackgroundResource(0);
        otherLayout.setBackgroundResource(0);
        v.setBackgroundResource(R.drawable.bg_gift_common_number_selected);
        // The label is reset only when a fixed cell is chosen while it shows a custom count. For
        // example, after setNumber("520") the label reads 520, and choosing 10 turns it back to 更多
        // with the arrow.
        if (v.getId() == R.id.ll_number_other || "更多".equals(otherText.getText().toString())) {
        } else {
            //复原textView
            otherText.setText("更多");
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first.
            moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
            otherText.setCompoundDrawables(null, null, moreDrawable, null);
        }
        // The setNumber path stops here, so programmatic selection never triggers onNumberClick or
        // onOtherClick.
        if (!needCallBack) return;
        switch (v.getId()) {
            case R.id.tv_number_1:
            case R.id.tv_number_10:
            case R.id.tv_number_30:
            case R.id.tv_number_66:
            case R.id.tv_number_188:
                if (callback != null) {
                    callback.onNumberClick(tag);
                }
                break;
            case R.id.ll_number_other:
                if (callback != null) {
                    callback.onOtherClick(v);
                }
                break;
        }
    }


    /**
     * 外部调用 选择应该选的控件 不触发任何回调
     */
    public void setNumber(String number) {
        // A null number is ignored and leaves the current highlight unchanged.
        if (number == null) return;
        switch (number) {
            case "1":
                selectNumber(number1Text, false);
                break;
            case "10":
                selectNumber(number10Text, false);
                break;
            case "30":
                selectNumber(number30Text, false);
                break;
            case "66":
                selectNumber(number66Text, false);
                break;
            case "188":
                selectNumber(number188Text, false);
                break;
            default:
                // selectNumber runs first, and because v is the other layout it skips the label
                // reset, so the custom count written next is kept. For example, setNumber("99")
                // highlights the other area and shows 99 with no arrow.
                selectNumber(otherLayout, false);
                otherText.setText(number);
                otherText.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    /**
     * Each post runs after the current layout pass, when measured widths exist. A width of 0 means
     * the cell is not measured yet, and its height is left as is. The cast requires each cell's
     * layout params to be LinearLayout params.
     */
    public void adjustItemHeights() {

        number1Text.post(new Runnable() {
            @Override
            public void run() {
                int width = number1Text.getMeasuredWidth();
                if (width != 0) {
                    LayoutParams layoutParams = (LinearLayout.LayoutParams) number1Text.getLayoutParams();
                    layoutParams.height = width;
                    number1Text.setLayoutParams(layoutParams);
                }
            }
        });

        number10Text.post(new Runnable() {
            @Override
            public void run() {
                int width = number10Text.getMeasuredWidth();
                if (width != 0) {
                    LayoutParams layoutParams = (LinearLayout.LayoutParams) number10Text.getLayoutParams();
                    layoutParams.height = width;
                    number10Text.setLayoutParams(layoutParams);
                }
            }
        });

        number30Text.post(new Runnable() {
            @Override
            public void run() {
                int width = number30Text.getMeasuredWidth();
                if (width != 0) {
                    LayoutParams layoutParams = (LinearLayout.LayoutParams) number30Text.getLayoutParams();
                    layoutParams.height = width;
                    number30Text.setLayoutParams(layoutParams);
                }
            }
        });

        number66Text.post(new Runnable() {
            @Override
            public void run() {
                int width = number66Text.getMeasuredWidth();
                if (width != 0) {
                    LayoutParams layoutParams = (LinearLayout.LayoutParams) number66Text.getLayoutParams();
                    layoutParams.height = width;
                    number66Text.setLayoutParams(layoutParams);
                }
            }
        });
        number188Text.post(new Runnable() {
            @Override
            public void run() {
                int width = number188Text.getMeasuredWidth();
                if (width != 0) {
                    LayoutParams layoutParams = (LinearLayout.LayoutParams) number188Text.getLayoutParams();
                    layoutParams.height = width;
                    number188Text.setLayoutParams(layoutParams);
                }
            }
        });

    }


}
