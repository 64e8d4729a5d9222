/*
 * Shows a tips dialog that cannot be cancelled. Its two texts each embed a tag string, and that
 * tag is replaced by an inflated layout drawn inline. The constructor inflates the content view
 * and blocks cancelling. onCreate attaches the view, fills each TextView from a format string
 * carrying one tag, and then has applyHighlight swap the first occurrence of that tag for a
 * ViewSpan. The only way out is the OK button, through ChatBoxTipsClickListener.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.ViewSpan;

public class ChatBoxTipsDialog extends BaseDialog {

    private View contentView9;
    /**
     * This tag is substituted into the string resources, and its 10 characters are the span
     * length. "[chat_box]" is not a substring of chatBoxResultTag, so the two checks in
     * applyHighlight never both match the same tag.
     */
    private String chatBoxTag = "[chat_box]";
    private String chatBoxResultTag = "[chat_box_result]";

    public ChatBoxTipsDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView9 = LayoutInflater.from(context).inflate(R.layout.dialog_chat_box_tips, null);
        // Neither the back press nor a touch outside closes the dialog, so the OK button is the
        // only exit.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容View
        super.setContentView(contentView9, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // 标签图片替换
        TextView tipsTv = contentView9.findViewById(R.id.tv_tips_content_1);
        tipsTv.setText(getContext().getString(R.string.chat_box_tips_data_1,chatBoxTag));
        applyHighlight(tipsTv);
        TextView getTv = contentView9.findViewById(R.id.tv_tips_content_2);
        getTv.setText(getContext().getString(R.string.chat_box_tips_data_2, chatBoxResultTag));
        applyHighlight(getTv);
        TextView ok = contentView9.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new ChatBoxTipsClickListener(this));
    }

    /**
     * Only the first occurrence is replaced, and chatBoxTag is checked before chatBoxResultTag.
     * Example: "Tap [chat_box] now" gives start 4 and end 4 + 10 = 14. The exclusive-exclusive
     * flags keep text inserted later at either edge out of the span. Text containing neither tag
     * is left as it is.
     */
    private void applyHighlight(TextView getTv) {
        String original = getTv.getText().toString();
        if(original.contains(chatBoxTag)) {
            View itemView = View.inflate(getTv.getContext(), R.layout.item_chat_box_tips, null);
            ViewSpan viewSpan = new ViewSpan(itemView);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(original);
            int id = original.indexOf(chatBoxTag);
            int start_num = original.indexOf(chatBoxTag);
            int end_num = start_num + chatBoxTag.length();
            spannable.setSpan(viewSpan, id, end_num, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getTv.setText(spannable);
        } else if (original.contains(chatBoxResultTag)) {
            View itemView = View.inflate(getTv.getContext(), R.layout.item_chat_box_tips_result, null);
            ViewSpan viewSpan = new ViewSpan(itemView);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(original);
            int id = original.indexOf(chatBoxResultTag);
            int start_num = original.indexOf(chatBoxResultTag);
            int end_num = start_num + chatBoxResultTag.length();
            spannable.setSpan(viewSpan, id, end_num, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getTv.setText(spannable);
        }
    }

}
