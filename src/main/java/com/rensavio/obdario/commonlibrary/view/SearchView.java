/*
 * Builds the search bar entirely in code. The shorter constructors chain into the three-argument
 * one, which creates searchLayout and the EditText. It also adds a TextWatcher that forwards
 * afterTextChanged to whichever listener is set at that moment. Screens reach the input through
 * getEt_search, for example to read the text or handle the search key.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A search bar: one line of input in a rounded box (searchLayout). The listener hears the text
 * after every edit.
 */
public class SearchView extends RelativeLayout {

    /** Told the text after every edit of the search box. */
    public interface OnSearchViewListener {
        void afterTextChanged(Editable s);
    }

    /** The box around the input; screens adjust its margins and padding. */
    public LinearLayout searchLayout;
    private final EditText etSearch;
    private OnSearchViewListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and converted here. At density 3, pad is 30 px, the box is 108 px
        // high, and its top and bottom margins are 15 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        searchLayout.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density));
        boxParams.setMargins(pad, pad / 2, pad, pad / 2);
        addView(searchLayout, boxParams);

        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        // With no background of its own, the EditText shows no underline, and the box behind it
        // sets the look.
        etSearch.setBackground(null);
        // A single line together with this option shows a search key on the keyboard instead of
        // inserting a new line.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 gives the EditText all the width left in the box.
        searchLayout.addView(etSearch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported.
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public EditText getEt_search() {
        return etSearch;
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        this.listener = listener;
    }
}
