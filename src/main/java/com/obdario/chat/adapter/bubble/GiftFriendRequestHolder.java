/*
 * Looks up the views of a gift friend-request bubble. The gift block (background layout, icon,
 * name, count) and the message text are looked up for both sides. The Flow button group and its
 * refuse and agree buttons are looked up only for left bubbles. On right bubbles those three
 * fields stay null, which is why the adapter's states check them before use.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class GiftFriendRequestHolder extends BaseHolder {

    public ConstraintLayout layout;

    public ImageView giftIcon;
    public TextView giftName;
    public TextView giftCount;

    public TextView messageView;

    public Flow buttonLayout;
    public Button refuseButton;
    public Button agreeButton;

    public GiftFriendRequestHolder(View root, boolean isRight, int layoutId) {
        super(root, isRight, layoutId);

        layout = root.findViewById(R.id.gift_layout);
        giftIcon = root.findViewById(R.id.gift_icon_view);
        giftName = root.findViewById(R.id.gift_name_view);
        giftCount = root.findViewById(R.id.gift_count_view);

        ConstraintLayout messageLayout = root.findViewById(R.id.message_layout);
        messageView = root.findViewById(R.id.message_view);

        if (!isRight) {
            buttonLayout = root.findViewById(R.id.button_layout);
            refuseButton = root.findViewById(R.id.refuse_button);
            agreeButton = root.findViewById(R.id.agree_button);
        }
    }
}
