/*
 * Edits a signature text, limiting input by its GB18030 byte length and showing a running count.
 * Saving follows one of two paths chosen by the KEY_FROM extra. With value 1 the text goes to the
 * server through SetUserFieldTask, and the screen finishes in doAfterAscTask after the reply.
 * Otherwise the text goes back to the caller as result 5 in the "interest" and
 * "interest_sync_to_blog" extras. The sync choice counts only when the config value is "1", the
 * sync row is visible and its box is checked.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.SetUserFieldTask;

import java.io.UnsupportedEncodingException;

public class setInternalActivity extends BaseActivity implements View.OnClickListener, AscTaskCallback {
    EditText inputEditText;
    TextView maxLengthView;
    /**
     * Holds the initial text from the "interest" extra; the save methods compare the edited text
     * with it to detect a change.
     */
    private String originalText;
    private CommonTitleView titleView;
    /**
     * Comes from the KEY_FROM extra and defaults to 0; the value 1 selects the server save path.
     */
    private int sourceFrom;
    LinearLayout syncLayout;
    CheckBox syncCheckBox;
    /**
     * Holds the text sent to the server until doAfterAscTask applies it to the local user info on
     * success.
     */
    private String pendingSigntext;

    //按GB18030编码计算字节数限制输入长度，一个汉字占两个字节，总长度不超过72字节
    InputFilter lengthFilter = new InputFilter() {
        @Override // android.text.InputFilter
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //dest是原字符串，source是字符串的扩展，dest.toString().getBytes("GB18030").length输入框当前字符串的字节数
            try {
                // The count adds the whole current text to the inserted text without subtracting
                // the replaced range, so a replacement or deletion is measured on the text before
                // the edit. For example, current "你好" (4 bytes) plus typed "ab" (2 bytes) gives 6,
                // which is accepted, and the counter shows "6/36".
                int destLen = dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length;
                // Above 72 bytes the whole insertion is rejected, not cut short. With 71 bytes
                // present, typing one Chinese character (2 bytes) gives 73, and nothing is
                // inserted.
                if (destLen > 72) {
                    return "";
                }
                // The counter here shows raw bytes, while onCreate shows bytes divided by two.
                setInternalActivity.this.maxLengthView.setText(destLen + "/36");
                // An empty source over a non-empty range is a deletion, and returning empty lets
                // it through, just as returning the source would.
                return source.length() < 1 && dend - dstart >= 1 ? "" : source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset is unavailable, every edit is rejected.
                return "";
            }
        }
    };

    /**
     * Save triggered by the back key. For KEY_FROM 1 it either closes without saving (age or
     * gender missing, or empty input) or starts the server save and returns, leaving finish to
     * doAfterAscTask. For any other source it sets result 5 only when the text differs from
     * originalText, so an unchanged text closes with no result data.
     */
    final void saveAndFinish() {
        boolean isSync = false;
        if ("1".equals(ApplicationBase.getAppConfig().getShow_sync_to_blog()) && syncLayout.getVisibility() == View.VISIBLE && syncCheckBox.isChecked()) {
            isSync = true;
        }
        String input = this.inputEditText.getText().toString();
        if (sourceFrom == 1) {
            // Without both age and gender on the user info, the signature is not saved at all and
            // the screen just closes.
            if (StringUtil2.isEmpty(ApplicationBase.getUserInfo().getAge()) || StringUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                finish();
                return;
            } else {
                if (!StringUtils2.isNullOrEmpty(input)) {
                    showCustomizeDialog();
                    pendingSigntext = StringUtils2.emptyToDefault(input);
                    // Finishing waits for doAfterAscTask; the signature is set locally once the
                    // server accepts it. Arguments are the text and the "1"/"0" sync flag.
                    new SetUserFieldTask(this).executeTask(new String[]{input, isSync ? "1" : "0"});
                    return;
                }
                finish();
                return;
            }
        }
        // A null originalText never equals the input, so in that case the result is always set.
        if (input == null || !input.equals(this.originalText)) {
            Intent i = new Intent();
            i.putExtra("interest", input);
            i.putExtra("interest_sync_to_blog", isSync);
            setResult(5, i);
        }
        finish();
    }

    /**
     * Works like saveAndFinish, but on the caller path it always returns result 5 with the text.
     * The sync flag is true only if the text changed and sync was chosen, so an unchanged text
     * with the box checked still returns false.
     */
    final void saveAndReturn() {
        boolean isSync = false;
        if ("1".equals(ApplicationBase.getAppConfig().getShow_sync_to_blog()) && syncLayout.getVisibility() == View.VISIBLE && syncCheckBox.isChecked()) {
            isSync = true;
        }

        String input = inputEditText.getText().toString();
        if (sourceFrom == 1) {
            if (StringUtil2.isEmpty(ApplicationBase.getUserInfo().getAge()) || StringUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                finish();
                return;
            } else {
                if (!StringUtils2.isNullOrEmpty(input)) {
                    showCustomizeDialog();
                    pendingSigntext = StringUtils2.emptyToDefault(input);
                    new SetUserFieldTask(this).executeTask(new String[]{input, isSync ? "1" : "0"});
                    return;
                }
                finish();
                return;
            }
        }
        boolean should_sync_to_blog;
        if (input == null || !input.equals(this.originalText)) {
            should_sync_to_blog = isSync;
        } else {
            should_sync_to_blog = false;
        }
        Intent i = new Intent();
        i.putExtra("interest", input);
        i.putExtra("interest_sync_to_blog", should_sync_to_blog);
        setResult(5, i);
        finish();
    }

    /**
     * Called when SetUserFieldTask completes. Only a SetUserInfoBean reply is handled; any other
     * bean just closes the progress dialog and leaves the screen open.
     */
    @Override // com.obdario.callback.AscTaskCallback
    public void doAfterAscTask(BaseBean baseBean) {
        dismissCustomizeDialog();
        if (baseBean instanceof SetUserInfoBean) {
            // Errno 0 means the server accepted the text: the pending text becomes the local
            // signature and the user info is persisted. For any errno, the server content is
            // toasted if present.
            if (baseBean.getErrno() == 0) {
                UserInfo userInfo = ApplicationBase.getUserInfo();
                userInfo.setSigntext(pendingSigntext);
                AppUtils.logPrefValue(ApplicationBase.instance, "userid", AppUtils.newStringBuilder("=insertUserInfo="), 5, "Morgan");
                AppUtils.saveUserInfo(ApplicationBase.instance, "userid", userInfo);
            }
            if (!TextUtils.isEmpty(baseBean.getContent())) {
                ToastUtils.show(baseBean.getContent());
            }
            // The event is sent whether or not the save succeeded, and then the screen closes.
            EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_002", "obdario://text_signature"));
            finish();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_interest_layout);
        originalText = getIntent().getStringExtra("interest");
        sourceFrom = getIntent().getIntExtra("KEY_FROM", 0);

        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("个性签名");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new SetInternalClickListener(this));

        titleView.getTv_right().setText("保存");
        titleView.getTv_right().setTextColor(getResources().getColor(R.color.save_text_color));
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setOnClickListener(new SetInternalRefreshListener(this));

        inputEditText = (EditText) findViewById(R.id.et_input);
        if (!StringUtils2.isNullOrEmpty(originalText)) {
            inputEditText.setText(originalText);
            inputEditText.setSelection(originalText.length());
        }
        int strLen = 0;
        try {
            // The initial counter is bytes divided by two; for example, "你好ab" is 6 bytes and
            // shows "3/36".
            strLen = (inputEditText.getText().toString().getBytes("GB18030").length / 2) + 0;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        maxLengthView = (TextView) findViewById(R.id.tv_maxLength);
        maxLengthView.setText(strLen + "/36");
        // The original text is set before the filter and watcher are attached, so an original text
        // over 72 bytes is shown unchanged and does not trigger the watcher.
        inputEditText.setFilters(new InputFilter[]{lengthFilter});
        inputEditText.addTextChangedListener(new SyncToBlogTextWatcher(this));
        //延时300毫秒执行
        inputEditText.postDelayed(new SetInternalRunnable(this), 300L);
        syncLayout = (LinearLayout) findViewById(R.id.ll_sync);
        syncCheckBox = (CheckBox) findViewById(R.id.cb_sync);
        //是否显示同步至动态的开关，1为开启
        if ("1".equals(ApplicationBase.getAppConfig().getShow_sync_to_blog())) {
            int strLen2 = 0;
            try {
                strLen2 = (inputEditText.getText().toString().getBytes("GB18030").length / 2) + 0;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            // The sync row appears only when the halved byte length is greater than the configured
            // limit: 3 against a limit of 2 shows it, and 2 against 2 hides it.
            if (strLen2 > StringUtils2.parseIntSafe(ApplicationBase.getAppConfig().getShow_sync_to_blog_limit())) {
                syncLayout.setVisibility(View.VISIBLE);
            } else {
                syncLayout.setVisibility(View.GONE);
            }
            syncLayout.setOnClickListener(new InternalCheckToggleListener(this));
            // Returning here keeps the visibility chosen above; when the config value isn't "1",
            // the row is always hidden.
            return;
        }
        syncLayout.setVisibility(View.GONE);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves through saveAndFinish and consumes the event.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        saveAndFinish();
        return true;
    }
}
