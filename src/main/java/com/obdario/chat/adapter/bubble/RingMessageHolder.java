/*
 * Looks up, by id, the views of a ring message bubble: the sender name, a ring image with its SVGA
 * animation view, the ring name and info text, an outer layout and a resend text.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;

public class RingMessageHolder extends BaseHolder {

    public TextView sendUserName;

    public ImageView ringImage;
    public TextView ringName;
    public LinearLayout allLayout;
    public TextView ringInfo;

    public TextView reSend;

    public RensaVioSVGAImageView ringImageSvga;

    public RingMessageHolder(View root, boolean isRight, int layoutId) {
        // Every lookup runs for both sides, so unlike the friend-request holders, no field is
        // skipped because of the side.
        super(root, isRight, layoutId);

        sendUserName = root.findViewById(R.id.sendUserName);
        ringImage = root.findViewById(R.id.ringImage);
        ringName = root.findViewById(R.id.ringName);
        allLayout = root.findViewById(R.id.all_layout);
        ringInfo = root.findViewById(R.id.ringInfo);
        reSend = root.findViewById(R.id.reSend);
        ringImageSvga = root.findViewById(R.id.ringImageSVGA);
    }
}
