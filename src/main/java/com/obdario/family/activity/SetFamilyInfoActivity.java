/*
 * Edits a single text value for a family or chat room; the intent extra "index" picks the mode,
 * the length limit, the title and the button text. Tapping the right button sends the text through
 * FamilyOperationAsyncTask (actions 5, 6 and 7) or FamilyNoticeTask. The result comes back through
 * onResult, which shows the server's message. When errno is "0", onResult broadcasts the change,
 * returns the text to the caller and closes. Length is counted as GB18030 bytes divided by two,
 * both in the counter and in lengthFilter.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.common.view.CommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.ToastHelper;
import com.obdario.family.asynctask.FamilyNoticeTask;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.callback.ParamsCallback;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class SetFamilyInfoActivity extends BaseActivity implements View.OnClickListener, ParamsCallback {
    private String familyId;
    private EditText inputEdit;
    private TextView rightText;
    private TextView titleText;
    private String role;
    private TextView maxLengthText;
    private String initialInput;
    private CommonTitleView titleView;
    private ImageView leftButton;
    /**
     * Used only when index is outside 0..4. The unit is half a GB18030 byte count, so the limit
     * allows twice as many bytes.
     */
    private int maxLength = 72;
    private String inputText;
    /**
     * 加载框
     */
    private WaitDialog loadingDialog;
    /**
     * Mode from the intent: 0 manifesto, 1 name, 2 dissolution request, 3 family announcement, 4
     * chat room announcement, matching the titles set in init. Any other value keeps the defaults
     * and sends nothing on save.
     */
    private int index;
    private RelativeLayout rootLayout;
    private boolean isNormalChatRoom;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getIntent().getStringExtra("familyId");
        initialInput = getIntent().getStringExtra("str_input");
        role = getIntent().getStringExtra("role");
        isNormalChatRoom = getIntent().getBooleanExtra("isNormalChatRoom", false);
        index = getIntent().getIntExtra("index", 0);
        // Roles "15", "10" and "1" are the same values that get editing rights for index 3 in
        // init. For them the keyboard stays open and the window resizes; the soft input mode is
        // set before the content view is inflated.
        if (index == 3 && StringUtils2.isNotNullOrEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        setContentView(R.layout.set_info_layout);
        // Example: index 1 in a normal chat room gives 10; the same index otherwise gives 20.
        if (index == 0) {
            maxLength = 200;
        } else if (index == 1) {
            maxLength = isNormalChatRoom ? 10 : 20;
        } else if (index == 2) {
            maxLength = 30;
        } else if (index == 3) {
            maxLength = isNormalChatRoom ? 100 : 200;
        } else if (index == 4) {
            maxLength = 100;
        }
        // init runs after maxLength is final, because setting the initial text in init fires the
        // counter watcher, which reads maxLength.
        init();
    }
    @Override
    public void finish() {
        super.finish();
    }
    public void init() {
        rootLayout = findViewById(R.id.rl_layout2);
        titleView = (CommonTitleView)findViewById(R.id.commonTitleView);
        titleText = titleView.getTv_title();
        rightText = titleView.getTv_right();
        titleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_333333));
        rightText.setVisibility(View.VISIBLE);
        inputEdit = (EditText) findViewById(R.id.et_input);
        leftButton = titleView.getIv_left();

        rightText.setOnClickListener(this);
        // The next call replaces this listener, since a view holds a single click listener; either
        // way the left button ends the activity.
        leftButton.setOnClickListener(this);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (index == 0) {
            rightText.setText("保存");
            titleText.setText("编辑家族宣言");
        } else if (index == 1) {
            rightText.setText("保存");
            titleText.setText(isNormalChatRoom ? "更改聊天室名称" : "更改家族名称");
        } else if (index == 2) {
            rightText.setText("提交");
            titleText.setText("申请解散家族");
        } else if (index == 3) {
            titleText.setText(isNormalChatRoom ? "编辑聊天室公告" : "家族公告");
            // Other roles get a read-only view: no right button and a field that cannot take
            // focus. With no existing text, the view shows a centered placeholder on a cleared
            // background.
            if (StringUtils2.isNotNullOrEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
                rightText.setText(isNormalChatRoom ? "保存" : "发布");
                rightText.setVisibility(View.VISIBLE);
                inputEdit.setHint("请输入公告内容");
            } else {
                rightText.setVisibility(View.GONE);
                if (StringUtils2.isNullOrEmpty(initialInput)) {
                    inputEdit.setHint("暂无公告内容");
                    rootLayout.setBackgroundResource(0);
                    inputEdit.setGravity(Gravity.CENTER);
                }
                inputEdit.setFocusable(false);
                inputEdit.setClickable(false);
            }
        } else if (index == 4) {
            titleText.setText("编辑聊天室公告");
            rightText.setText("保存");
            inputEdit.setHint("写点什么...");
        }
        maxLengthText = ((TextView) findViewById(R.id.tv_maxLength));
        // Counter shown as "n/max". n is the trimmed text's GB18030 byte length halved, with
        // integer division, and capped at max. Examples: "哈哈" is 4 bytes, giving 2; "abc" is 3
        // bytes, giving 1.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int max = maxLength;
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    try {
                        int length = inputEdit.getText().toString().trim().getBytes("GB18030").length /2;
                        if (length >= max) {
                            // The cap keeps the counter at max even when the text is longer. This
                            // can happen because the initial text is set before any filter is
                            // installed.
                            length = max;
                        }
                        maxLengthText.setText(length + "/" + max);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    maxLengthText.setText("0/" + max);
                }

            }
        });
        // This setText fires the watcher once, so the counter starts filled; the selection puts
        // the cursor at the end.
        if (!StringUtils2.isNullOrEmpty(initialInput)) {
            inputEdit.setText(initialInput);
            inputEdit.setSelection(inputEdit.getText().toString().length());
        } else {
            inputEdit.setText("");
            inputEdit.setSelection(0);
        }
        // Filters are installed after the initial text, so that text is never cut. In read-only
        // index 3 mode there is no filter and the counter is hidden.
        if (index == 3) {
            if (StringUtils2.isNotNullOrEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
                maxLengthText.setVisibility(View.VISIBLE);
                inputEdit.setFilters(new InputFilter[]{lengthFilter});
            } else {
                maxLengthText.setVisibility(View.GONE);
            }
        } else {
            inputEdit.setFilters(new InputFilter[]{lengthFilter});
        }
    }
    /**
     * 长度过滤器
     */
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            /**
             * source : [身]
             * start : 0
             * end : 1
             * dest : 哈哈哈
             * dstart : 2
             * dend : 3
             */
            byte[] dest_bytes;
            byte[] source_bytes;
            try {
                dest_bytes = dest.toString().getBytes("GB18030");
                source_bytes = source.toString().getBytes("GB18030");

                if (dest_bytes.length + source_bytes.length <= maxLength * 2) {
                    // On a deletion nothing is returned, so the whole range dstart..dend is
                    // removed. In the example above, one character goes.
                    if (source.length() < 1 && (dend - dstart >= 1)) {
                        return "";
                    }
                    // Returning source keeps the typed text unchanged.
                    return source;
                } else {
                    // Returning "" drops the insertion and leaves dest as it was.
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If encoding fails, every insertion is refused.
                return "";
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.tv_right:
                // Kept in a field because onResult later puts this text into the broadcast and the
                // result intent.
                inputText = inputEdit.getText().toString();
                if (StringUtils2.isNullOrEmpty(inputText)) {
                    ToastHelper.getInstance().showToast(this, "内容不能为空");
                    return;
                }
                // Unchanged text counts as saved: a toast is shown and the activity closes without
                // any request.
                if (inputText.equals(initialInput)) {
                    ToastHelper.getInstance().showToast(this, "保存成功");
                    finish();
                    return;
                }
                // The action codes 5, 6 and 7 given to FamilyOperationAsyncTask are the ones
                // onResult checks. Index 0 sends "2" with the text in the third slot, and index 1
                // sends "1" with the text in the fourth.
                if (index == 0) {
                    String family_manifesto = inputText;
                    //修改家族宣言
                    showLoadingDialog();
                    new FamilyOperationAsyncTask(this, 5, isNormalChatRoom).executeTask(new String[]{familyId, "2", family_manifesto, ""});
                } else if (index == 1) {
                    String name = inputText;
                    //修改家族名称
                    showLoadingDialog();
                    new FamilyOperationAsyncTask(this, 6, isNormalChatRoom).executeTask(new String[]{familyId, "1", "", name});
                } else if (index == 2) {
                    String reason = inputText;
                    //解散家族
                    showLoadingDialog();
                    new FamilyOperationAsyncTask(this, 7, isNormalChatRoom).executeTask(new String[]{familyId, reason});
                } else if (index == 3) {
                    String announce = inputText;
                    //发布家族公告
                    showLoadingDialog();
                    new FamilyNoticeTask(SetFamilyInfoActivity.this, isNormalChatRoom).executeTask(new String[]{familyId, announce});
                } else if (index == 4) {
                    String announce = inputText;
                    //编辑聊天室公告
                    showLoadingDialog();
                    new FamilyNoticeTask(SetFamilyInfoActivity.this, isNormalChatRoom).executeTask(new String[]{familyId, announce});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(final int action, Map<String, Object> map) {
        // Dismissed before any parsing, so the dialog closes whatever the outcome; nulling the
        // field keeps it from being dismissed a second time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        final String resultStr = (String) map.get("resultStr");
        // A missing or empty resultStr gives a failure toast with the code, for example "操作失败(6)".
        if (StringUtils2.isNotNullOrEmpty(resultStr)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any action other than 5 to 8 produces no toast and no change.
                        if(action == 5 || action == 6 || action == 7 ||  action == 8) {
                            JSONObject jsonObject = CommonUtils.parseJsonObject(resultStr, false);
                            // Shows the server's non-empty "content" as the message; a missing or
                            // empty content shows the failure toast with the action code.
                            if (jsonObject != null && jsonObject.has("content")) {
                                String content = jsonObject.optString("content");
                                if (StringUtils2.isNotNullOrEmpty(content)) {
                                    ToastUtils.showToast(content);
                                } else {
                                    ToastHelper.getInstance().showToast(SetFamilyInfoActivity.this, "操作失败(" + action + ")");
                                }
                            } else {
                                ToastHelper.getInstance().showToast(SetFamilyInfoActivity.this, "操作失败(" + action + ")");
                            }

                            // Only errno "0" counts as success. Any other errno leaves the
                            // activity open after the toast.
                            if (jsonObject != null && jsonObject.has("errno")) {
                                String errno = jsonObject.optString("errno");
                                if (StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)) {
                                    //解散家族后清除加入申请角标
                                    if (action == 7) {
                                        // After a dissolution, both per-user counters, whose keys
                                        // start with the user id, reset to 0. Not-disturb is set
                                        // to "0" and a dissolved broadcast goes out before the
                                        // general change broadcast.
                                        PrefsStore.saveInt(ApplicationBase.getUserInfo().getUserid() + "_joinHandleFamilyNum", 0);
                                        PrefsStore.saveInt(ApplicationBase.getUserInfo().getUserid() + "_joinFamilyNum", 0);
                                        ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_FAMILY_DISSOLVED));
                                    }
                                    // Sent for every successful action, carrying the mode index
                                    // and the submitted text.
                                    Intent intent_broadcast = new Intent(BroadcastActions.ACTION_FAMILY_INFO_CHANGED);
                                    intent_broadcast.putExtra("index", index);
                                    intent_broadcast.putExtra("str", inputText);
                                    ApplicationBase.instance.sendBroadcast(intent_broadcast);
                                    Intent intent1 = new Intent();
                                    // The result codes are 1001 for the manifesto, 1002 for the
                                    // name and 1003 for the announcement, each with its text under
                                    // its key. Action 7 closes without setting a result.
                                    switch (action) {
                                        case 5:
                                            intent1.putExtra("KEY_PUBLIC", inputText);
                                            SetFamilyInfoActivity.this.setResult(1001, intent1);
                                            finish();
                                            break;
                                        case 6:
                                            intent1.putExtra("KEY_NAME", inputText);
                                            SetFamilyInfoActivity.this.setResult(1002, intent1);
                                            finish();
                                            break;
                                        case 7:
                                            finish();
                                            break;
                                        case 8:
                                            intent1.putExtra("KEY_ANNOUNCE", inputText);
                                            SetFamilyInfoActivity.this.setResult(1003, intent1);
                                            finish();
                                            break;

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or reacting is printed, and the activity
                        // stays open.
                        e.printStackTrace();
                    }

                }
            });

        } else {
            ToastHelper.getInstance().showToast(this, "操作失败(" + action + ")");
        }
    }
    private void showLoadingDialog() {
        // A new dialog is created on each call and replaces the field's reference.
        loadingDialog = new WaitDialog(this);
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }
}
