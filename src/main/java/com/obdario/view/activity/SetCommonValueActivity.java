/*
 * An Android screen for editing one short text value, picked by the "index" extra: nickname, job,
 * remark name or industry. onCreate reads the intent extras and sets up the title bar, then init
 * sets the byte budget for the chosen mode, fills in the starting text and keeps the counter and
 * clear button in step with the text. On leaving, handleBack checks the text for the current mode.
 * It then either returns the trimmed text through returnResult as an activity result, or, in mode
 * 2, sends a remark request in the background before finishing.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.me.asynctask.SetRemarkTask;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.callback.AscTaskCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.bean.RemarkChangeBean;

import java.io.UnsupportedEncodingException;

public class SetCommonValueActivity extends BaseActivity implements View.OnClickListener, AscTaskCallback {
    /**
     * Replaced in onCreate by the "edit_text" extra, which may be null; the isEmpty checks and
     * equals calls below accept null.
     */
    String originalText = "";
    String userId;
    String nickname;
    int index;//0：设置昵称  1：设置职业
    EditText inputEditText;
    private ImageView clearNumberView;
    private NewCommonTitleView titleView;
    TextView leftCountView;

    /**
     * A budget in GB18030 bytes, not characters; the counter shows half of it, so 20 bytes appear
     * as 10 characters, since a CJK character takes two bytes.
     */
    private int maxLength = 20;
    /**
     * The filter reads maxLength each time it runs, so init can change the limit after installing
     * the filter.
     */
    InputFilter byteLengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            try {
                // 按 GB18030 字节数限制长度
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > maxLength) {
                    return "";
                }else if(source.length() < 1){
                    if(dend-dstart>=1){
                        return "";
                    }
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If the encoding is unavailable, every edit is refused.
            return "";
        }
    };

    /**
     * Acts only in mode 0. Text that is empty or only whitespace shows a toast and keeps the
     * screen open; otherwise the text is returned under "nickName" with result code 1.
     */
    static void saveNickname(SetCommonValueActivity activity) {
        if (activity.index == 0) {
            if (TextUtils.isEmpty(CommonUtils.emptyIfNull(activity.inputEditText.getText().toString()).trim())) {
                AppHelper.showToast("请输入昵称");
            } else {
                activity.returnResult("nickName", 1);
            }
        }
    }

    /**
     * Unlike saveNickname, this does not check index. Non-blank text is returned under
     * "JobIndustry" with result code 18006.
     */
    static void saveIndustry(SetCommonValueActivity activity) {
        if (TextUtils.isEmpty(CommonUtils.emptyIfNull(activity.inputEditText.getText().toString()).trim())) {
            AppHelper.showToast("请输入行业名称");
        } else {
            activity.returnResult("JobIndustry", 18006);
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {



    }

    /**
     * Must run after onCreate has set titleView and leftCountView, because the switch uses both.
     */
    public void init(){
        inputEditText = (EditText) findViewById(R.id.et_input);
        clearNumberView = (ImageView) findViewById(R.id.clearNumberImageView);
        clearNumberView.setOnClickListener(this);
        // Filters also apply to setText, so a starting text over the mode's byte budget is refused
        // by the filter when it is filled in below.
        inputEditText.setFilters(new InputFilter[]{byteLengthFilter});
        switch (index) {
            case 0:
                maxLength = 20;
                leftCountView.setVisibility(View.VISIBLE);
                leftCountView.setText("0/"+maxLength/2);
                titleView.getTitleTv().setText("昵称");
                break;
            case 1:
                maxLength = 12;
                leftCountView.setVisibility(View.VISIBLE);
                leftCountView.setText("0/"+maxLength/2);
                titleView.getTitleTv().setText("职业");
                break;
            case 2:
                maxLength = 20;
                leftCountView.setVisibility(View.VISIBLE);
                leftCountView.setText("0/"+maxLength/2);
                titleView.getTitleTv().setText("备注名");
                break;
            case 3:
                maxLength = 20;
                leftCountView.setVisibility(View.VISIBLE);
                leftCountView.setText("0/"+maxLength/2);

                titleView.getTitleTv().setText("行业");
                inputEditText.setHint("请输入行业名称");
                break;
            default:
                break;
        }

        // This counter uses the character count, not bytes/2. The watcher is attached only after
        // the text is filled in, so this value stays until the first edit.
        if (!TextUtils.isEmpty(originalText)){
            leftCountView.setText(originalText.length()+"/"+maxLength/2);
        }

        if (StringUtil2.isNotEmpty(originalText)) {
            if (index == 3) {
                inputEditText.setText(originalText);
                inputEditText.setSelection(originalText.length()); // 将光标移至文字末尾
            } else {
                inputEditText.setText(originalText);
                inputEditText.setSelection(originalText.length()); // 将光标移至文字末尾
            }
        }
        // Installed last, so filling in the starting text does not fire it.
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear button is shown only while there is text; clearing through onClick
                // hides it again by this path.
                if (TextUtils.isEmpty(inputEditText.getText())){
                    clearNumberView.setVisibility(View.GONE);
                } else {
                    clearNumberView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //实时显示
                int realLength = maxLength/2;
                if (!TextUtils.isEmpty(inputEditText.getText())){
                    try{
                        //换算成GB18030 双字节显示
                        int gb18030 = (inputEditText.getText().toString().trim().getBytes("GB18030").length/2);
                        // Clamped so the shown count never exceeds the limit, e.g. 11 is shown as
                        // 10/10.
                        int leftLenth = gb18030 >= realLength ? realLength:gb18030;
                        leftCountView.setText(leftLenth+"/"+realLength);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    leftCountView.setText("0/"+realLength);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clearNumberImageView) {
            inputEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_nickname_layout);
        leftCountView = (TextView) findViewById(R.id.tv_left_count);
        // A missing "index" extra falls back to mode 0 (nickname).
        index = this.getIntent().getIntExtra("index",0);
        originalText = this.getIntent().getStringExtra("edit_text");
        nickname = this.getIntent().getStringExtra("nickname");
        userId = this.getIntent().getStringExtra("userid");
        // Opens the soft keyboard and resizes the layout so the input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        titleView = (NewCommonTitleView) findViewById(R.id.commonTitleView);
        titleView.setLeftIvClickListener(new SetCommonValueActionListener(this));
        // Only the nickname and industry modes get a save button; the other modes save through the
        // back path.
        if(index == 0 || index == 3){
            titleView.getRightTv().setText("保存");
            titleView.getRightTv().setTextColor(ContextCompat.getColor(this, R.color.common_c_feca77));
            titleView.getRightTv().setVisibility(View.VISIBLE);
            titleView.setRightTvClickListener(new SetCommonValueModeListener(this));
        }
        init();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so that leaving always goes through handleBack's checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void handleBack() {
    	AppLogs.log(5, "Morgan", "editText.getText().toString()=="+inputEditText.getText().toString());
        switch (index) {
            case 0:
                // A blank nickname blocks leaving. An unchanged one finishes without setting a
                // result. Any other value is returned under "nickName" with code 1.
                if (TextUtils.isEmpty(StringUtils2.emptyToDefault(inputEditText.getText().toString()).trim())) {
                    AppHelper.showToast( "请输入昵称");
                    return;
                } else if (inputEditText.getText().toString().equals(originalText)) {
                    finish();
                    return;
                }
                returnResult("nickName", 1);
                break;
            case 1:
                // After this toast there is no return, so control still reaches returnResult and a
                // blank job is returned as "".
                if (TextUtils.isEmpty(StringUtils2.emptyToDefault(inputEditText.getText().toString()).trim())) {
                    AppHelper.showToast( "内容不能为空");
                } else if (inputEditText.getText().toString().equals(originalText)) {
                    // An unchanged job still sets result 18004, with an empty "job" value.
                    Intent intent = new Intent();
                    intent.putExtra("job", "");
                    setResult(18004, intent);
                    finish();
                    return;
                }
                returnResult("job", 18004);
                break;
            case 2:
                // Only a non-empty, unchanged remark skips the request. An empty field goes on, so
                // clearing the text sends an empty remark.
                if (!TextUtils.isEmpty(inputEditText.getText().toString()) && inputEditText.getText().toString().equals(originalText)) {
                    finish();
                    return;
                }
                // The request runs only when a userId was passed. finish below runs at once
                // whatever the outcome, so this callback fires after the screen has closed and
                // reads the field from the finished activity.
                if (!TextUtils.isEmpty(userId)) {
                    new SetRemarkTask(new BaseRequestTask.ResultCallback<SetRemarkBean>() {
                        @Override
                        public void onSuccess(SetRemarkBean setRemarkBean) {
                            String remark = StringUtils2.emptyToDefault(inputEditText.getText().toString()).trim();
                            // On errno 0, this publishes the new remark through the friend request
                            // call, both list-fragment refresh events and event "EVENT_CODE_0028".
                            // When the remark is empty, the nickname is passed to the friend
                            // request call instead.
                            if (setRemarkBean.getErrno() == 0) {
                                if (!TextUtils.isEmpty(userId)) {
                                    CommonUtils2.sendFriendRequest(userId, TextUtils.isEmpty(remark) ? nickname : remark);
                                    EventBus.getDefault().post(FriendListFragment.class.getName(), new EventMsg(1, null));
                                    EventBus.getDefault().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));
                                    RemarkChangeBean remarkChangeBean = new RemarkChangeBean(userId, remark);
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0028", remarkChangeBean));
                                }
                            }
                            // The server's message is shown unless the call succeeded with an
                            // empty remark, which shows the "remark deleted" toast instead.
                            if (!TextUtils.isEmpty(remark) || setRemarkBean.getErrno() != 0) {
                                ToastUtils.showToast(setRemarkBean.getContent());
                            } else {
                                ToastUtils.showToast("已删除备注");
                            }
                        }

                        @Override
                        public void onError(NetError netError) {

                        }
                    }, userId, StringUtils2.emptyToDefault(inputEditText.getText().toString()).trim()).executeTask(new Void[0]);
                }
                finish();
                break;
            // The back key in industry mode leaves without a result; only the title-bar save path
            // returns a value.
            case 3:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 将输入内容（去掉换行）以 key 返回给上一页
     */
    final void returnResult(String key, int requestCode) {
        Intent intent = new Intent(this, UserBaseInfoActivity.class);

        // Whitespace is trimmed from both ends first, then inner line breaks are removed, so "
        // Tom\nLee " becomes "TomLee".
        String replyEdit = StringUtils2.emptyToDefault(inputEditText
                .getText().toString()).trim();
        if (!TextUtils.isEmpty(replyEdit)){
            replyEdit = replyEdit.replace("\n","");
        }

        intent.putExtra(key,replyEdit);
        setResult(requestCode, intent);
        finish();
    }




}
