/*
 * Combines an EditText with an optional clear button by inflating a layout into a FrameLayout. The
 * constructor reads a length limit and a clear flag from styled attributes, adds a text watcher
 * and a click handler that empties the field, and installs a length filter only when the limit is
 * positive. updateClearVisibility decides whether the button shows from useClear and whether the
 * text is blank.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.util.SimpleTextWatcher;

public class InputClearView extends FrameLayout {


    /**
     * setUseClear only stores the flag, so the button's visibility changes only the next time
     * updateClearVisibility runs.
     */
    boolean useClear = false;

    EditText etContent;
    ImageView ivClear;
    /**
     * Read only by the constructor to build the filter, so calling setLimitSize later does not
     * change the filter.
     */
    private int limitSize = 0;
    /**
     * Only stored and returned here; nothing in this class adds it to etContent.
     */
    SimpleTextWatcher simpleTextWatcher;

    public EditText getEtContent() {
        return etContent;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public SimpleTextWatcher getSimpleTextWatcher() {
        return simpleTextWatcher;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    public void setSimpleTextWatcher(SimpleTextWatcher simpleTextWatcher) {
        this.simpleTextWatcher = simpleTextWatcher;
    }

    public void setUseClear(boolean useClear) {
        this.useClear = useClear;
    }

    // 有内容且启用清除时才显示清除按钮
    static void updateClearVisibility(InputClearView view) {
        // Both hiding branches use GONE, so the hidden button takes no layout space.
        if (view.useClear) {
            if (CommonUtils.isNotBlank(view.etContent.getText().toString())) {
                view.ivClear.setVisibility(View.VISIBLE);
            } else {
                view.ivClear.setVisibility(View.GONE);
            }
        } else {
            view.ivClear.setVisibility(View.GONE);
        }
    }

    public InputClearView(@NonNull Context context) {
        this(context, null);

    }

    public InputClearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public InputClearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index 0 and 1, so the attribute order in the styleable must stay
        // limit first, clear flag second.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.InputClearView);
        limitSize = typedArray.getInteger(0, 0);
        useClear = typedArray.getBoolean(1, false);
        // The TypedArray must be recycled after its last read.
        typedArray.recycle();


        // Passing this as root attaches the inflated children directly, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.input_clear_view, this);
        etContent = findViewById(R.id.et_content);
        ivClear = findViewById(R.id.iv_clear);

        etContent.addTextChangedListener(new InputClearTextWatcher(this));
        // setText("") fires the text watchers, so they see the emptied content too.
        ivClear.setOnClickListener(v -> etContent.setText(""));

        if(limitSize > 0){
            LengthInputFilter inputFilter = new LengthInputFilter(limitSize);
            inputFilter.setRegexEnabled(false);
            etContent.setFilters(new InputFilter[]{inputFilter});
        }else {
            // An empty array replaces every filter, including any length limit the layout itself
            // declared.
            etContent.setFilters(new InputFilter[]{});
        }



    }
}
