package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.custom.LoginRegisterTitleView;

/**
 * 手机号登录：填写手机号，下一步到 LoginEnterCodeActivity 收短信验证码登录。
 * intent_type_key 是打开方式（2 = 从其它登录方式点“手机号登录”进来），交给标题栏决定返回去哪。
 */
public class LoginActivity extends BaseObdaRioActivity implements View.OnClickListener {

    /** 登录页正在显示：登录失效时不再重复打开登录页 */
    public static boolean isLoginShown = false;

    private EditText phoneInput;
    private ImageView clearView;
    private TextView nextView;

    /**
     * 协议文字里的链接：不带下划线、加粗，颜色为给定颜色（null 时用默认的深色）。
     */
    public static class ColorLinkSpan extends ClickableSpan {
        private final Integer color;

        public ColorLinkSpan(Integer color) {
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View view) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setFakeBoldText(true);
            ds.setUnderlineText(false);
            ds.setColor(color != null ? color : ApplicationBase.instance.getResources().getColor(R.color.pl_color_19202f));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        isLoginShown = true;
        LoginRegisterTitleView titleView = (LoginRegisterTitleView) findViewById(R.id.loginRegisterTitleView);
        titleView.setLoginType(getIntent().getIntExtra("intent_type_key", 0));
        titleView.setTitle("手机号登录");
        phoneInput = (EditText) findViewById(R.id.et_phone);
        clearView = (ImageView) findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
        nextView = (TextView) findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
        nextView.setEnabled(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 填满 11 位手机号才能下一步
                nextView.setEnabled(s.length() == 11);
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        TextView agreementView = (TextView) findViewById(R.id.tv_agreement);
        agreementView.setText(buildAgreementText());
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** “登录即表示同意《用户协议》《隐私政策》《服务条款》”，三个书名号各自打开对应页面 */
    private CharSequence buildAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即表示同意");
        appendLink(builder, "《用户协议》", new AgreementHelpClickListener(this));
        appendLink(builder, "《隐私政策》", new PrivacyHelpClickListener(this));
        appendLink(builder, "《服务条款》", new ServiceUrlClickListener(this));
        return builder;
    }

    private static void appendLink(SpannableStringBuilder builder, String text, ClickableSpan span) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            phoneInput.setText("");
        } else if (id == R.id.tv_next) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            // 验证码页自己发送短信（type_code 2：登录）
            Intent intent = new Intent(this, LoginEnterCodeActivity.class);
            intent.putExtra("username", phone);
            intent.putExtra("type_code", 2);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLoginShown = false;
    }
}
