/*
 * Looks up the views of one plain friend-request bubble from an inflated row. The message layout,
 * icon and message text are looked up for both sides. The button area, its text view and the
 * refuse and agree buttons are looked up only for left bubbles. On right bubbles those fields stay
 * null, which is why the adapter's states null-check them.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class FriendRequestHolder extends BaseHolder {

    /** 消息布局（按状态切换显隐） */
    public ConstraintLayout layout;
    public ImageView icon;
    public TextView messageView;

    // 刷新时需要控制显隐
    public ConstraintLayout buttonLayout;
    public TextView buttonMessageView;

    public Button refuseButton;
    public Button agreeButton;

    public FriendRequestHolder(View root, boolean isRight, int layoutId) {
        super(root, isRight, layoutId);

        layout = root.findViewById(R.id.message_layout);
        icon = root.findViewById(R.id.icon_view);
        messageView = root.findViewById(R.id.message_view);

        if (!isRight) {
            buttonLayout = root.findViewById(R.id.message_button_layout);

            buttonMessageView = root.findViewById(R.id.button_message_view);

            Flow buttons = root.findViewById(R.id.button_layout);
            refuseButton = root.findViewById(R.id.refuse_button);
            agreeButton = root.findViewById(R.id.agree_button);
        }
    }
}
