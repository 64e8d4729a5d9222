/*
 * Collects feedback text and a contact, sends both through SetFanngkAsyncTask, and turns the JSON
 * reply into a toast. submit checks the text and sets the submitting flag. The task reports back
 * through onResult with code 1, which clears the flag and reads the reply's errno and content
 * fields; only errno 0 closes the screen.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obdario.callback.ParamsCallback;
import com.obdario.more.asynctask.SetFanngkAsyncTask;
import com.obdario.view.BaseActivity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 意见反馈：输入反馈内容与联系方式后提交（SetFanngkAsyncTask，结果码 1）；标题右侧打开帮助。
 * 进入时联系方式输入框取得焦点并弹出键盘。
 */
public class SetFanngkActivity extends BaseActivity implements ParamsCallback {

    NewCommonTitleView titleView;
    EditText contentInput;
    EditText contactInput;
    /**
     * Set when a task starts and cleared in onResult, so repeated taps on submit while a reply is
     * pending start no second task.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_fanngk);
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setTitle("意见反馈");
        titleView.setLeftIvClickListener(new SetFanngkFinishListener(this));
        titleView.getRightTv().setText("帮助");
        titleView.getRightTv().setVisibility(View.VISIBLE);
        titleView.setRightTvClickListener(new SetFanngkHelpClickListener(this));
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        contactInput = (EditText) findViewById(R.id.et_feedback_contact);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        contactInput.requestFocus();
        // SetFanngkDelayedTask runs on the main thread 300 ms after the contact field asks for
        // focus.
        contactInput.postDelayed(new SetFanngkDelayedTask(this), 300L);
    }

    private void submit() {
        String content = contentInput.getText().toString().trim();
        // Only the content is required: empty or whitespace-only text stops here, while an empty
        // contact is sent as it is.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        // The task receives the contact first and the content second.
        new SetFanngkAsyncTask(this).execute(new String[]{contactInput.getText().toString().trim(), content});
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> map) {
        if (resultCode != 1 || isFinishing()) {
            return;
        }
        submitting = false;
        Object result = map.get("result");
        // The reply must be a non-empty string; anything else, including a missing key, counts as
        // a failure.
        if (!(result instanceof String) || TextUtils.isEmpty((String) result)) {
            ToastUtils.show("提交失败，请稍后重试");
            return;
        }
        try {
            JSONObject json = new JSONObject((String) result);
            String message = json.optString("content");
            // A missing errno reads as -1, so only an explicit 0 is success. For example,
            // {"errno":0} with no content shows 提交成功 and closes, while {"errno":3,"content":"x"}
            // shows x and keeps the page open.
            if (json.optInt("errno", -1) == 0) {
                ToastUtils.show(TextUtils.isEmpty(message) ? "提交成功" : message);
                finish();
            } else {
                ToastUtils.show(TextUtils.isEmpty(message) ? "提交失败，请稍后重试" : message);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON gets the generic failure toast; submitting is already
            // cleared, so the user can tap submit again.
            ToastUtils.show("提交失败，请稍后重试");
        }
    }
}
