/*
 * Lets the user type a custom label and hands it back to the caller. The text watcher keeps
 * customLabel trimmed, and null when blank. saveResult packs the label into the result Intent but
 * does not finish the activity; finishing is left to whoever calls it.
 */
package com.obdario.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.view.CommonTitleView;
import com.obdario.view.BaseActivity;

/**
 * 自定义标签: the typed label is answered as "customLabel" with RESULT_OK.
 */
public class CustomLabelActivity extends BaseActivity {

    /** Null while the field is empty. */
    String customLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_label);
        CommonTitleView commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("自定义标签");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText editText = findViewById(R.id.et_custom_label);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so "  red " becomes "red" and a field holding only spaces
                // counts as empty.
                String text = s == null ? "" : s.toString().trim();
                customLabel = text.isEmpty() ? null : text;
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new CustomLabelConfirmListener(this));
    }

    void saveResult() {
        Intent intent = new Intent();
        // When nothing was typed, the extra is still put with a null value and RESULT_OK is still
        // set, so the receiver has to accept a null label.
        intent.putExtra("customLabel", customLabel);
        setResult(Activity.RESULT_OK, intent);
    }
}
