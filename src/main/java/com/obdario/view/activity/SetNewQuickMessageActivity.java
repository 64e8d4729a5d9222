/*
 * Lets the user write one quick message and handles the request's outcome in onResult, which shows
 * any server text and closes with RESULT_OK only on success.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;

import java.util.Map;

/**
 * 新增快捷话术：输入内容后提交（QuickMessageTask2，结果码 1）；提交成功后关闭页面并返回 RESULT_OK
 */
public class SetNewQuickMessageActivity extends BaseActivity implements ParamsCallback {

    NewCommonTitleView titleView;
    EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_quick_message);
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setTitle("新增快捷话术");
        titleView.setLeftIvClickListener(new SetNewQuickMessageCloseListener(this));
        contentEdit = (EditText) findViewById(R.id.et_quick_message);
        findViewById(R.id.tv_quick_message_send).setOnClickListener(new QuickMessageSendClickListener(this));
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> map) {
        if (resultCode != 1 || isFinishing()) {
            return;
        }
        // Any non-empty content is shown whether the request succeeded or not.
        Object content = map.get("content");
        if (content instanceof String && !((String) content).isEmpty()) {
            ToastUtils.show((String) content);
        }
        // Only a Boolean true closes the page; false, a missing value or the string "true" leave
        // it open for another try.
        if (Boolean.TRUE.equals(map.get("result"))) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
