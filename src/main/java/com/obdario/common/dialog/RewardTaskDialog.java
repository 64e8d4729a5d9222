/*
 * Shows a non-cancelable reward notice whose title, body and button text come from a
 * RewardTaskBean. Call setRewardTask before the first show, because onCreate reads the bean once
 * to fill the views. Setting it later only changes what the button does. The body highlights every
 * occurrence of each listed color phrase. The button opens the first button's tag through
 * DeepLinkHandler and then closes the dialog.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.RewardTaskBean;
import com.obdario.common.action.DeepLinkHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <br><b>ClassName:</b> RewardTaskDialog
 */
public class RewardTaskDialog extends BaseDialog implements View.OnClickListener {

    private TextView            titleText;
    private TextView            contentText;
    private TextView            okButton;

    private View                rootView;
    private RewardTaskBean rewardTask;

    public RewardTaskDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(context).inflate(R.layout.reward_to_get_dialog, null);
    }

    public void setRewardTask(RewardTaskBean rewardTask) {
        this.rewardTask = rewardTask;
    }

    /**
     * Screen width less a 60dp margin. If dpToPx(60) gives 180 on a screen 1080 pixels wide, the
     * dialog is 900 pixels wide.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Only the first button entry is used; with no task or an empty button list the
                // tap only dismisses.
                if (rewardTask != null && DisplayUtils.isNotEmptyList(rewardTask.getButton())) {
                    DeepLinkHandler.handleUrl(rewardTask.getButton().get(0).getTag(),v.getContext());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        okButton = rootView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        contentText = rootView.findViewById(R.id.tv_content);
        titleText = rootView.findViewById(R.id.tv_title);
        // With no task set, the views keep the layout's own texts.
        if (rewardTask != null) {

            // A null text becomes an empty string, so the spannable and matcher always get
            // non-null input.
            String content = CommonUtils.emptyIfNull(rewardTask.getText());
            SpannableString spannableString = new SpannableString(content);
            if (DisplayUtils.isNotEmptyList(rewardTask.getColor())) {
                for (int i = 0; i < rewardTask.getColor().size(); i++) {
                    // Each color entry is matched as literal text. Every
                    // match is drawn in #FD5A6D at 16dp, because the dip flag is true.
                    Pattern pattern = Pattern.compile(Pattern.quote(rewardTask.getColor().get(i)));
                    Matcher matcher = pattern.matcher(content);
                    // Repeated or overlapping entries add more spans on the same characters.
                    while (matcher.find()) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5A6D")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            contentText.setText(spannableString);
            if (DisplayUtils.isNotEmptyList(rewardTask.getButton())) {
                // Only the first button supplies the label; with none, the layout's label stays.
                okButton.setText(CommonUtils.emptyIfNull(rewardTask.getButton().get(0).getText()));
            }
            titleText.setText(CommonUtils.emptyIfNull(rewardTask.getTitle()));
        }
    }

}
