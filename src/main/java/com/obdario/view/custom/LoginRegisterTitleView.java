/*
 * Title bar for the login and register screens. It holds logo, title and right-hand text views and
 * a left back icon. Tapping the icon chooses where to go based on which activity hosts the view.
 * Setters adjust the logo, title, icon visibility and a login type that changes what the back
 * action does on the login screen.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.UserDetailActivity;
import com.obdario.login.activity.UserDetailActivity2;
import com.obdario.login.activity.UserDetailActivity5;
import com.obdario.view.activity.LoginNewActivity;

/**
 * 登录注册界面的标题
 */
public class LoginRegisterTitleView extends FrameLayout implements View.OnClickListener {

    private TextView   logoText ,titleText,rightText;
    private ImageView   leftIcon;
    /**
     * Stays 0 unless setLoginType is called; only the value 2 is checked, in onClick.
     */
    private int loginType;

    public LoginRegisterTitleView(Context context) {
        this(context, null);
    }

    public LoginRegisterTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginRegisterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.login_register_title_view,this);
        logoText=(TextView)findViewById(R.id.tv_logo);
        titleText=(TextView)findViewById(R.id.tv_title);
        rightText=(TextView)findViewById(R.id.tv_right);

        leftIcon=(ImageView)findViewById(R.id.iv_left);
        leftIcon.setOnClickListener(this);
    }

    /**
     * Gives callers the right-hand text view so they can set its text and clicks; this class
     * attaches no listener to it.
     */
    public TextView getTv_right(){
        return rightText;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            // When the context is not an Activity, the tap does nothing. Otherwise the first
            // matching activity type decides the action, and any unlisted activity simply
            // finishes.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (getContext() instanceof UserDetailActivity) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else if (getContext() instanceof LoginActivity) {
                    // With loginType 2, the login screen only finishes and does not open
                    // LoginNewActivity first.
                    if (loginType!=2){
                        activity.startActivity(new Intent(activity, LoginNewActivity.class));
                    }
                    activity.finish();
                } else if (getContext() instanceof UserDetailActivity2) {
                    ((UserDetailActivity2) getContext()).showExitDialog();
                } else if (getContext() instanceof UserDetailActivity5) {
                    ((UserDetailActivity5) getContext()).showExitDialog();
                } else {
                    activity.finish();
                }
            }
        }
    }

    public void setIv_leftVisible(int visible){
        leftIcon.setVisibility(visible);
    }
    public void setLoginType(int loginType){
        this.loginType=loginType;
    }

    public void setLogo(CharSequence logoString){
        // A null argument leaves the previous logo text in place instead of clearing it.
        if(logoString!=null){
            logoText.setText(logoString);
        }
    }
    public void setTitle(String title){
        // The title is passed through StringUtils2.emptyToDefault before it is shown, so an empty
        // or missing title is not set as is.
        titleText.setText(StringUtils2.emptyToDefault(title));
    }
}
