/*
 * Shows a centred, wrap-sized dialog offering more nearby recommendations: a title, a row of
 * avatars, a subtitle and up to two action buttons, all filled by bindWaitRecommend. Back presses
 * and outside taps are ignored, so it closes only through the close view or a button. While it is
 * shown, ActivityTracker.isNewActivityPending is true, and dismiss sets it back to false.
 */
package com.obdario.nearby.view.v3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.MultiAvatarView;
import com.obdario.nearby.entity.NearFeedBean;

import java.util.List;

/**
 * 附近查看更多弹窗
 */
public class LookMoreDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private MultiAvatarView avatarView;
    private TextView contentTextView;
    private TextView okButton1;
    private TextView okButton2;
    private FrameLayout closeView;

    private Window window;


    public LookMoreDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_look_more, null);
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes both press and release, so the dialog cannot be
        // backed out of.
        setOnKeyListener((dialog, keyCode, event) -> {
            return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
        });
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window itself wraps its content and is centred vertically.
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View contentView) {
        titleView = contentView.findViewById(R.id.title_view);
        avatarView = contentView.findViewById(R.id.view_multi_avatar);
        contentTextView = contentView.findViewById(R.id.content_view);
        okButton1 = contentView.findViewById(R.id.ok_button_1);
        okButton2 = contentView.findViewById(R.id.ok_button_2);
        closeView = contentView.findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after every dismiss, including those from the buttons and the close view,
        // pairing with the flag set in show.
        ActivityTracker.isNewActivityPending = false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.close_view:
                dismiss();
                break;
            case R.id.ok_button_1:
            case R.id.ok_button_2:
                // Each button's tag holds the target URL from bindWaitRecommend. The unlock URL is
                // not routed but passed to the inherited resultListener with code 0, and any other
                // URL goes to DeepLinkHandler. A missing or non-string tag just dismisses.
                if (view.getTag() instanceof String) {
                    String targetUrl = (String) view.getTag();
                    if (TextUtils.equals(targetUrl, "obdario://unlock_user")) {
                        if (resultListener != null) {
                            resultListener.onResult(0, null);
                        }
                    } else {
                        DeepLinkHandler.handleUrl(targetUrl, getContext());
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        ActivityTracker.isNewActivityPending = true;
    }

    /**
     * A null argument changes nothing, and a null button list leaves both buttons as the layout
     * defines them. An empty list hides both buttons, one entry shows only the first, and two or
     * more show both and ignore the rest. A button gets its click listener only when it is shown
     * with data.
     */
    public void bindWaitRecommend(NearFeedBean.WaitRecommend waitRecommend) {
        if(waitRecommend != null) {
            titleView.setText(CommonUtils.emptyIfNull(waitRecommend.getText()));
            avatarView.setData(waitRecommend.getWait_recommend_data());
            contentTextView.setText(CommonUtils.emptyIfNull(waitRecommend.getSubtitle()));
            if(waitRecommend.getButton() != null) {
                List<NearFeedBean.Button> button = waitRecommend.getButton();
                if(button.size() > 0) {
                    okButton1.setVisibility(View.VISIBLE);
                    okButton1.setTag(button.get(0).getTag());
                    okButton1.setOnClickListener(this);
                    AppHelper.setPriceButtonText(okButton1, button.get(0).getPrice(), button.get(0).getText());
                } else {
                    okButton1.setVisibility(View.GONE);
                }
                if(button.size() > 1) {
                    okButton2.setVisibility(View.VISIBLE);
                    okButton2.setTag(button.get(1).getTag());
                    okButton2.setOnClickListener(this);
                    AppHelper.setPriceButtonText(okButton2, button.get(1).getPrice(), button.get(1).getText());
                } else {
                    okButton2.setVisibility(View.GONE);
                }
            }
        }
    }

}
