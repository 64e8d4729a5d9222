/*
 * Shows a non-cancelable reward-task card from a RewardTaskBean, with a close icon and one action
 * button that opens the task's first button link through DeepLinkHandler. setRewardTask must be
 * called before the dialog is first shown, since onCreate reads the bean only once to fill the
 * title, body and button label. Only the first entry of the button list is used, both for the
 * label and for the link. Either control closes the dialog.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class FirstDailyRewardDialog extends BaseDialog implements View.OnClickListener {

    private RewardTaskBean rewardTask;
    private View            rootView;
    private TextView        titleView;
    private TextView        contentTextView;
    private TextView        okView;
    private ImageView       closeView;

    public FirstDailyRewardDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color
                    .transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(context).inflate(R.layout
                .first_daily_reward_dialog, null);
    }

    public void setRewardTask(RewardTaskBean rewardTask) {
        this.rewardTask = rewardTask;
    }

    /**
     * The dialog is the screen width minus dpToPx(60), the same total side margin the birthday
     * card uses.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        // The link is handled with the clicked view's context before the dialog closes. If the
        // bean is missing or has no buttons, the ok button just dismisses.
        if (v.getId() == R.id.tv_ok) {
            if (null != rewardTask) {
                if (DisplayUtils.isNotEmpty(rewardTask.getButton())) {

                    DeepLinkHandler.handleUrl(rewardTask.getButton().get(0).getTag(), v.getContext());
                }
            }
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup
                .LayoutParams.WRAP_CONTENT));
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        okView = rootView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        contentTextView = rootView.findViewById(R.id.tv_content);
        titleView = rootView.findViewById(R.id.tv_title);

        // With no task set, every text keeps its layout default.
        if (null != rewardTask) {
            String text = CommonUtils.getSafeString(rewardTask.getText());
            SpannableString spanString = new SpannableString(text);

            if (DisplayUtils.isNotEmpty(rewardTask.getColor())) {
                for (int i = 0; i < rewardTask.getColor().size(); i++) {
                    // Each color entry is matched as literal text.
                    Pattern p = Pattern.compile(Pattern.quote(rewardTask.getColor().get(i)));

                    Matcher m = p.matcher(text);

                    // Each match gets the fixed highlight color and a 16dp size. For "Earn 20
                    // points" with the entry "20", the spans cover indexes 5 to 7.
                    while (m.find()) {
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5A6D")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new AbsoluteSizeSpan(16, true), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            contentTextView.setText(spanString);
            // With an empty button list, the label stays as the layout set it, while the title and
            // body are still filled.
            if (DisplayUtils.isNotEmpty(rewardTask.getButton())) {
                okView.setText(CommonUtils.getSafeString(rewardTask.getButton().get(0).getText()));
            }
            titleView.setText(CommonUtils.getSafeString(rewardTask.getTitle()));
        }
    }
}
