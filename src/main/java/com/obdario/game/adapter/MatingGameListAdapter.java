/*
 * Binds each game entity to a list row and doubles as a press-feedback touch listener. The row's
 * name and subtitle go into two text views, and the background and icon URLs load into two image
 * views through the shared image loader with a common placeholder. On touch, the view shrinks to
 * 95% on press and returns to full size on release or cancel, each over 100 ms.
 */
package com.obdario.game.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.game.model.MatingGameListEntity;

import java.util.List;

public class MatingGameListAdapter extends BaseQuickAdapter<MatingGameListEntity, BaseViewHolder> implements View.OnTouchListener {

    public MatingGameListAdapter(int layoutResId, @Nullable List<MatingGameListEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Animates both axes together from 1.0 to 0.95 so the view shrinks evenly about its pivot. A
     * new AnimatorSet is built on each call, so a second press starts a fresh animation from 1.0.
     */
    private void downAnimation(View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f);
        animatorSet.setDuration(100);
        animatorSet.play(mAnimatorX).with(mAnimatorY);
        animatorSet.start();
    }

    /**
     * Mirror of downAnimation, going from 0.95 back to 1.0 over the same 100 ms, so a press
     * followed by a release ends at the original size.
     */
    private void upAnimation(View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.0f);
        animatorSet.setDuration(100);
        animatorSet.play(mAnimatorX).with(mAnimatorY);
        animatorSet.start();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MatingGameListEntity item) {
        // The base adapter calls convert for each row it binds, so recycled rows get every text
        // and image overwritten here.
        helper.setText(R.id.game_name_tv, item.getName())
                .setText(R.id.game_num_tv, item.getSubtitle());

        ImageView bg_iv = (ImageView) helper.getView(R.id.bg_iv);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getBg_url(), bg_iv, RensaVioImageLoader.placeholderRes);

        ImageView icon_iv = (ImageView) helper.getView(R.id.game_logo_iv);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getIcon(), icon_iv, RensaVioImageLoader.placeholderRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // UP and CANCEL share one branch so a gesture that is cancelled, such as one taken over by
        // scrolling, still restores the size.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAnimation(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upAnimation(v);
                break;
        }

        // Returning false leaves the event unconsumed, so click and scroll handling on the same
        // view still receive it.
        return false;
    }
}
