/*
 * Holds the call bubble views that CallMessageAdapter binds: the content area that takes taps,
 * plus the icon and text for call type and outcome.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class CallStatusHolder extends BaseHolder {

    /*通话内容区域*/
    public ConstraintLayout callContentView;

    /**   关于视频通话 语音通话   **/
    /*视频通话语音通话的图标*/
    public ImageView iconImage;
    /*视频通话、语音通话的文字*/
    public TextView iconText;

    public CallStatusHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        callContentView = itemView.findViewById(R.id.call_content_view);
        iconImage = itemView.findViewById(R.id.iv_icon);
        iconText = itemView.findViewById(R.id.iv_text);
    }

}
