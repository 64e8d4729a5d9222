/*
 * A floating audio-call widget showing the peer's avatar, a status or time text, and an animated
 * call icon. setIntentBean stores the call data and calls updateCallTime, which fills the text,
 * loads the avatar and starts a two-stream frame animation on the call icon. AnimCallback,
 * AnimStartRunnable, ShowAnimCallback and ShowAnimRunnable chain further plays from that start.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.live.utils.AnimUtils;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

public class FloatingAudioChatView extends FrameLayout {

    private TextView timeText;
    private ImageView headerImage;
    private AudioChatActivity.IntentBean intentBean;
    /**
     * Package-private so the animation runnables can drive and tag the icon directly.
     */
    ImageView callIcon;

    public FloatingAudioChatView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingAudioChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingAudioChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.floating_audio_chat_view, this);
        RelativeLayout rel_audio_chat = findViewById(R.id.rel_audio_chat);
        headerImage = findViewById(R.id.iv_header);
        callIcon = findViewById(R.id.iv_call);
        timeText = findViewById(R.id.tv_time);
    }
    public TextView getTv_time() {
        return timeText;
    }

    public void setIntentBean(AudioChatActivity.IntentBean intentBean) {
        this.intentBean = intentBean;

        // isCalling true shows the time string; false shows the waiting-to-answer text.
        if ( intentBean.isCalling()) {
            updateCallTime(true);
        }else {
            updateCallTime(false);
        }

    }

    /**
     * intentBean must already be set by setIntentBean, since it is read unconditionally here. true
     * shows the bean's time string, or "" when it is empty or null; false shows the waiting text.
     */
    public void updateCallTime(boolean isWaitAnswer) {
        if ( isWaitAnswer ) {
            timeText.setText( TextUtils.isEmpty(intentBean.getTimeStr()) ? "" : intentBean.getTimeStr() );
        }else {
            timeText.setText( "等待接听" );
        }
        ImageLoader.getInstance().displayImage(intentBean.getAvatar(), headerImage, ImageOptions2.avatarCircleOptions);

        // Each call opens two fresh raw-resource streams, so every update restarts the animation
        // from new streams.
        playCallAnimation(getResources().openRawResource(R.raw.audio_call_1), getResources().openRawResource(R.raw.audio_call_2));
    }




    /**
     * ShowAnimRunnable calls back into this method with the callback's secondStream and
     * firstStream as the first and second arguments.
     */
    final void playCallAnimation(final InputStream firstStream, final InputStream secondStream) {

        AnimUtils.playFrameAnimation(firstStream, 9, 2, 15, 100, 0, callIcon, null, new AnimCallback(this, secondStream, firstStream));
    }

    public void release(){

    }
}
