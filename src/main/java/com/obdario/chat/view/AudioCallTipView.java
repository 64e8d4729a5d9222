/*
 * Shows a do-not-disturb tip banner. Its text is chosen from a string type code, and a tap on the
 * banner row is handled by AudioCallTipClickListener. The layout is inflated once in the
 * three-argument constructor, which the other constructors forward to.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;

public class AudioCallTipView extends RelativeLayout {
    private Context                mContext;
    private View                   rootView;
    private RelativeLayout         noDisturbLayout;// 免打扰设置布局
    private TextView               contentText;
    /**
     * The raw code from the last setType call, with no check on its value.
     */
    String type;

    public AudioCallTipView(@NonNull Context context) {
        this(context, null);
    }

    public String getType() {
        return type;
    }

    /**
     * 设置headview
     *
     * @param type
     */
    public void setType(String type) {
        // The code is stored before the text is updated, so getType always matches the shown text.
        this.type = type;
        setContentView(type);
    }

    /**
     * 初始化headview的view
     *
     * @param type
     */
    private void setContentView(String type) {
        // "1" means message notifications are off, "2" voice calls, "3" video calls and "4" both
        // types of call.
        if (!CommonUtils.isEmpty(type) && "1".equals(type)) {
            if (contentText != null) {
                contentText.setText("接收新消息通知已关闭，无法收到新消息通知");
            }
        }else if ("2".equals(type)) {
            contentText.setText("接受语音呼叫已关闭，将不会收到呼叫来电");
        }else if ("3".equals(type)) {
            contentText.setText("接受视频呼叫已关闭，将不会收到呼叫来电");
        }else if ("4".equals(type)) {
            contentText.setText("接受语音和视频呼叫已关闭，无法收到呼叫来电");
        }else {
            // Any other value, including null or empty, shows the same voice-call text as "2".
            if (contentText != null) {
                contentText.setText("接受语音呼叫已关闭，将不会收到呼叫来电");
            }
        }
    }

    public AudioCallTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioCallTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Inflating with this view as root attaches the layout's children directly, and the
        // returned rootView is this view.
        rootView = View.inflate(mContext, R.layout.nearby_set_notdisturb_headview, this);
        noDisturbLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set_nodisturb);
        contentText = (TextView) rootView.findViewById(R.id.content_tv);

        noDisturbLayout.setOnClickListener(new AudioCallTipClickListener(this));
    }

}
