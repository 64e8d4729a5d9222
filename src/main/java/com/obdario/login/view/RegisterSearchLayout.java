/*
 * Search box made of an edit field and a clear icon. The layout is its own text watcher and click
 * handler. Each text change shows the icon only while the field has text, then passes the field
 * and its current text to the listener. A click on the icon empties the field, which in turn hides
 * the icon and reports an empty string.
 */
package com.obdario.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;

/**
 * description ：搜索框
 */
public class RegisterSearchLayout extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText searchEdit;
    private ImageView clearView;

    /**
     * A single listener; while it is null, text changes only update the clear icon.
     */
    private OnSearchTextChangedListener textChangedListener;

    public interface OnSearchTextChangedListener {
        void onSearchTextChanged(EditText searchEt, String text);
    }

    public RegisterSearchLayout(Context context) {
        this(context, null);
    }

    public RegisterSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_register_search, this);
        searchEdit = findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(this);

        clearView = findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
    }


    public void setOnTextChangedListener(OnSearchTextChangedListener listener) {
        textChangedListener = listener;
    }

    /**
     * Gives callers the field itself so they can change it directly; such changes still pass
     * through afterTextChanged.
     */
    public EditText getEdt_search(){
        return searchEdit;
    }

    public void setHint(String hint) {
        if (searchEdit != null) {
            searchEdit.setHint(hint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int afterCount) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int beforeCount, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        clearView.setVisibility(searchEdit.length() > 0 ? View.VISIBLE : View.GONE);

        if (textChangedListener != null) {
            textChangedListener.onSearchTextChanged(searchEdit, searchEdit.getText().toString());
        }
    }

    @Override
    public void onClick(View view) {
        searchEdit.setText("");
    }

    /**
     * Setting text fires afterTextChanged just as typing does; the cursor then moves to the end,
     * and any exception from setSelection is ignored.
     */
    public void setText (String text){
        if(searchEdit != null){
            searchEdit.setText(text);
            try {
                searchEdit.setSelection(searchEdit.getText().length());
            }catch (Exception e){}
        }

    }
}
