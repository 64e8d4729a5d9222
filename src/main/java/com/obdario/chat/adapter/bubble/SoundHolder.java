/*
 * Holds the views of a voice message bubble that SoundMessageAdapter binds. They include the
 * tappable bar whose width follows duration, the duration text, and the play animation and static
 * icon that swap while playing. The unread and loading icons are used for received messages.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class SoundHolder extends BaseHolder {

    /*语音条*/
    public LinearLayout soundLayout;
    /*语音时长*/
    public TextView soundDurationText;
    /*语音播放的动画*/
    public ImageView progressBar;
    /*语音图标*/
    public ImageView soundIcon;
    /*语音未读的图标*/
    public ImageView soundUnreadIcon;
    /*语音加载中的图标*/
    public ImageView progressIconView;

    public SoundHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        soundLayout = itemView.findViewById(R.id.ll_sound_layout);
        soundDurationText = itemView.findViewById(R.id.tv_sound);
        progressBar = itemView.findViewById(R.id.iv_progressbar);
        soundIcon = itemView.findViewById(R.id.iv_sound_icon);
        soundUnreadIcon = itemView.findViewById(R.id.iv_sound_unread);
        progressIconView = itemView.findViewById(R.id.iv_progress_icon);
    }

}
