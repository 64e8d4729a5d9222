/*
 * Binds one audio case into a grid cell: it loads the avatar and name, draws a play button inside
 * a circular progress ring, and drives that ring from the sound player inside the button. Tapping
 * the button plays, pauses or resumes that player. A process-wide AudioPlayerManager holds the
 * last tapped player, so starting another item pauses the previous one. Player state callbacks
 * then swap the button image, start or stop a rotating animation on the loading image and move the
 * ring, while progress callbacks count the ring down toward zero.
 */
package com.obdario.common.adapter.binder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.common.dialog.AudioOthersDialog;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.AudioImageView;
import com.obdario.common.view.CircleProgress;
import com.obdario.me.model.bean.audio.CaseBean;

public class AudioOtherItemBinder extends BaseItemBinder<CaseBean, AudioOtherItemBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_audio_other_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final CaseBean bean) {
        RensaVioImageLoader.getInstance().displayCircleCrop(holder.itemView.getContext(), CommonUtils.emptyIfNull(bean.getAvatar()), holder.avatar, 0);
        holder.audioImage.setImageResource(R.drawable.ic_audio_play);
        // The duration string is scaled by 1000 and captured as final so both listener callbacks
        // can use it; it becomes the ring's maximum, e.g. "12" gives 12000.
        final float duration = StringUtils2.parseFloat(bean.getDuration()) * 1000;
        holder.circleProgress.setMaxValue(duration);
        holder.circleProgress.setValue(0);

        // A fresh listener is installed on every bind so its callbacks refer to this holder and
        // this item's duration.
        holder.audioImage.getSoundSignPlayer().setPlayerListener(new MusicPlayerController.PlayerListener() {

            @Override
            public void onStateChanged(int state, String message) {
                Logger.log("audio", "state==" + state + " message==" + message);
                switch (state) {
                    case 2:
                        // The running animator is kept in the loading image's tag; cancelling it
                        // first keeps repeated state-2 callbacks from stacking several endless
                        // rotations.
                        if (holder.loadingImage.getTag() instanceof ValueAnimator) {
                            ((ValueAnimator) holder.loadingImage.getTag()).cancel();
                        }
                        // The animator is created against the listener object and then retargeted
                        // with setTarget, so the "rotation" property turns the loading image from
                        // 0 to 360 degrees every 2500 ms, forever, at constant speed.
                        ValueAnimator animator_ = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
                        animator_.setRepeatCount(ValueAnimator.INFINITE);
                        animator_.setTarget(holder.loadingImage);
                        animator_.setDuration(2500);
                        animator_.setInterpolator(new LinearInterpolator());
                        animator_.start();
                        // Stored so that states 3, 4 and 5 can find and cancel it.
                        holder.loadingImage.setTag(animator_);
                        holder.loadingImage.setVisibility(View.VISIBLE);
                        holder.audioImage.setImageResource(R.drawable.ic_audio_bg);
                        break;
                    // The click handler treats state 3 as pausable; here the spinner stops, the
                    // button shows the pause image and the ring is filled to its maximum.
                    case 3:
                        if (holder.loadingImage.getTag() instanceof ValueAnimator) {
                            ((ValueAnimator) holder.loadingImage.getTag()).cancel();
                        }
                        holder.loadingImage.setVisibility(View.GONE);
                        holder.audioImage.setImageResource(R.drawable.ic_audio_pause);
                        holder.circleProgress.setValue(duration);
                        break;
                    // The click handler treats state 4 as resumable; the spinner stops and the
                    // play image returns while the ring stays where it was.
                    case 4:
                        if (holder.loadingImage.getTag() instanceof ValueAnimator) {
                            ((ValueAnimator) holder.loadingImage.getTag()).cancel();
                        }
                        holder.loadingImage.setVisibility(View.GONE);
                        holder.audioImage.setImageResource(R.drawable.ic_audio_play);
                        break;
                    // State 5 stops the spinner, shows the play image and empties the ring.
                    case 5:
                        if (holder.loadingImage.getTag() instanceof ValueAnimator) {
                            ((ValueAnimator) holder.loadingImage.getTag()).cancel();
                        }
                        holder.loadingImage.setVisibility(View.GONE);
                        holder.audioImage.setImageResource(R.drawable.ic_audio_play);
                        holder.circleProgress.setValue(0);
                        break;
                }
            }

            @Override
            public void onProgress(long timer, float volume) {
                // The ring shows the time left, clamped at zero: with a maximum of 12000, a timer
                // of 3000 gives 9000 and a timer of 13000 gives 0.
                float time = duration - timer;
                time = time < 0 ? 0 : time;
                holder.circleProgress.setValue(time);
                Logger.log("audio", "timer==" + timer + " volume==" + volume + " time==" + time);
            }
        });
        holder.audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this check returns true the tap is ignored, and neither the player nor the
                // manager changes.
                if (CommonUtils2.checkVoiceCallAllowed()) {
                    return;
                }
                // The player's state chooses the action: pause for 3, resume for 4, and a fresh
                // play of the item's sound for any other state.
                if (holder.audioImage.getSoundSignPlayer().getState() == 3) {
                    holder.audioImage.getSoundSignPlayer().pause();
                } else if (holder.audioImage.getSoundSignPlayer().getState() == 4) {
                    holder.audioImage.getSoundSignPlayer().resume();
                } else {
                    holder.audioImage.getSoundSignPlayer().play(bean.getUserid(), bean.getSignsound());
                }

                // Only a different, previously registered player is paused, so tapping the same
                // item twice does not pause what the branch above just resumed or started.
                // Registering this player afterwards makes it the one paused when another item is
                // tapped.
                if (AudioOthersDialog.AudioPlayerManager.getInstance().getPlayer() != null
                        && AudioOthersDialog.AudioPlayerManager.getInstance().getPlayer() != holder.audioImage.getSoundSignPlayer()) {
                    AudioOthersDialog.AudioPlayerManager.getInstance().getPlayer().pause();
                }
                AudioOthersDialog.AudioPlayerManager.getInstance().setPlayer(holder.audioImage.getSoundSignPlayer());
            }
        });

        holder.nameText.setText(CommonUtils.emptyIfNull(bean.getNickname()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleProgress circleProgress;
        ImageView               avatar;
        AudioImageView          audioImage;
        ImageView               loadingImage;
        TextView                nameText;

        ViewHolder(View itemView) {
            super(itemView);
            circleProgress = itemView.findViewById(R.id.circleProgress);
            avatar = itemView.findViewById(R.id.iv_avatar);
            audioImage = itemView.findViewById(R.id.iv_audio);
            loadingImage = itemView.findViewById(R.id.iv_loading);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
