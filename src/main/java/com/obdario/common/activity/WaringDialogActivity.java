/*
 * Shows a full-screen warning dialog whose message comes from the launching intent. onCreate looks
 * up the layout views and reads desc, from and an optional cancel text. It shows the cancel button
 * only when that extra exists, then sets the title and calls setDescription. setDescription
 * creates the two message views inside switchLayout when needed, attaches the OK handler and
 * writes the text. OK sends the audio-warning confirmation broadcast when from is audio and then
 * closes, cancel only closes, and back does nothing.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 警告信息弹出窗口
 */

public class WaringDialogActivity extends BaseObdaRioActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate and may be null. Only the value audio changes what OK does.
     */
    private String                               from                        = "";                                                           // 用来判断是否来自语音提示
    private LinearLayout                         okLayout                    = null;
    private LinearLayout                         cancelLayout                = null;
    /**
     * The container that the message views are added to. When it is null, setDescription writes
     * nothing and OK gets no click listener.
     */
    public LinearLayout                          switchLayout                = null;

    public TextView                              titleView                   = null;
    /**
     * Created inside setDescription when missing, so it is null until that first call.
     */
    public TextView                              messageView                 = null;
    private TextView                             secondMessageView           = null;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.control_customize_dialog_button_ok_layout:
            // The broadcast goes out only when from equals audio; a missing or different value
            // just closes the dialog.
            if (!CommonUtils.isBlank(from) && "audio".equals(from)) {
                // An implicit broadcast that reaches any receiver registered for this action.
                Intent sendIntent = new Intent(BroadcastActions.ACTION_AUDIO_WARNING_CONFIRM);
                sendBroadcast(sendIntent);
            }

            finish();
            break;
        case R.id.control_customize_dialog_button_cancel_layout:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
        setContentView(R.layout.common_control_customize_dialogs2);
        StatusBarUtil.setTransparent(this);
        LinearLayout customizeDialogLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_layout);
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_layout);
        RensaVioEmojiTextView okButton = (RensaVioEmojiTextView) findViewById(R.id.control_customize_dialog_button_ok);
        TextView replyButton = (TextView) findViewById(R.id.control_customize_dialog_button_reply);
        TextView cancelButton = (TextView) findViewById(R.id.control_customize_dialog_button_cancel);
        okLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_ok_layout);
        LinearLayout replyLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_reply_layout);
        cancelLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_cancel_layout);
        LinearLayout parent_buttonLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_view_button);
        switchLayout = (LinearLayout) findViewById(R.id.control_customize_dialog_view_switch);
        titleView = (TextView) findViewById(R.id.control_customize_dialog_title);
        ImageView imageView = (ImageView) findViewById(R.id.control_customize_dialog_imgage);
        Intent intent = getIntent();

        String desc = intent.getStringExtra("desc");
        String userid = intent.getStringExtra("userid");
        from = intent.getStringExtra("from");
        String cancelText = intent.getStringExtra("cancel_text");

        // hasExtra is used instead of a null check, so an extra that is present with a null value
        // still shows the cancel button.
        if (intent.hasExtra("cancel_text")) {
            cancelButton.setText(cancelText);
            // The listener is attached only when the cancel button is made visible.
            cancelLayout.setOnClickListener(this);
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        // Goes through the setTitle override below, so titleView must already be found.
        setTitle(com.seldalia.jinzuan.R.string.common_diao_title_string);
        // Runs after every view lookup, because setDescription uses switchLayout and okLayout.
        setDescription(desc);
    }

    /**
     * 设置描述信息
     */
    public void setDescription(String description) {
        boolean isFind = false;
        // 存在view切换布局
        if (switchLayout != null) {
            // getClass() != TextView.class is also true for subclasses, so only a plain TextView
            // is kept and any other view is removed and replaced.
            if (messageView == null || messageView.getClass() != TextView.class) {
                switchLayout.removeView(messageView);
                messageView = new TextView(this);
                messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                messageView.setLineSpacing(DisplayUtils.dpToPx(this, 5), 1.0f);
                messageView.setIncludeFontPadding(false);
                // Each new view is appended at the end of switchLayout with full width and wrap
                // height.
                switchLayout.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The second message view follows the same rule as the first, with the same scroll,
            // size and spacing setup.
            if (secondMessageView == null || secondMessageView.getClass() != TextView.class) {
                switchLayout.removeView(secondMessageView);
                secondMessageView = new TextView(this);
                secondMessageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                secondMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                secondMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                secondMessageView.setLineSpacing(DisplayUtils.dpToPx(this, 5), 1.0f);
                secondMessageView.setIncludeFontPadding(false);
                switchLayout.addView(secondMessageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            isFind = true;
            messageView.setTextColor(getResources().getColor(R.color.common_dialog_dial_message_default_color));
            messageView.setVisibility(View.VISIBLE);
            secondMessageView.setTextColor(getResources().getColor(R.color.common_dialog_default_textcolor));
            // The second message stays hidden while it has no text and becomes visible once text
            // has been set.
            if (secondMessageView.getText() == null || secondMessageView.getText().length() == 0) {
                secondMessageView.setVisibility(View.GONE);
            } else {
                secondMessageView.setVisibility(View.VISIBLE);
            }
            // This is the only place OK gets its listener, which ties the button to switchLayout
            // existing.
            okLayout.setOnClickListener(this);
        }
        // isFind is true exactly when switchLayout was non-null above.
        if (isFind) {
            // The description goes into the first message view, and a null description shows as
            // empty text.
            messageView.setText(description);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(Color.parseColor(""));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

    /**
     * 设置标题信息
     */
    @Override
    public void setTitle(int resid) {
        // Writes the resource string into the layout's title view rather than the window title,
        // and does not call super.
        titleView.setText(getResources().getString(resid));
    }

    /**
     * Back is ignored, so the dialog closes through its buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
