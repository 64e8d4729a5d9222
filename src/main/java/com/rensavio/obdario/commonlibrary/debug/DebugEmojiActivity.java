package com.rensavio.obdario.commonlibrary.debug;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;

/**
 * Debug screen for emoji: what is typed is shown again below with the app's emoji markup turned
 * into pictures (the provider is installed by the debug start screen before this one opens).
 */
public class DebugEmojiActivity extends BaseCommonActivity {

    private EditText inputText;
    private RensaVioEmojiTextView emojiText;

    @Override
    protected int initContentView() {
        return R.layout.common_activity_debug_emoji;
    }

    @Override
    protected void initViews() {
        inputText = findViewById(R.id.et_input);
        emojiText = findViewById(R.id.tv_emoji);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                emojiText.setRensaVioText(s);
            }
        });
    }

    @Override
    protected void initDatas() {
    }
}
