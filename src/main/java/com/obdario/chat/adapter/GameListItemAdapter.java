/*
 * Lists games with an icon and a name per row, and gives each row a press effect. convert
 * registers the adapter itself as the touch listener of rl_all. onTouch shrinks the view on press
 * and restores it on release or cancel. onTouch reads no fields, so one adapter instance serves
 * every row.
 */
package com.obdario.chat.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

/**
 * 游戏列表适配器
 */
public class GameListItemAdapter extends BaseQuickAdapter<GameListBean.GameListBeanData.GameListItem, BaseViewHolder> implements View.OnTouchListener{

    public GameListItemAdapter(@Nullable List<GameListBean.GameListBeanData.GameListItem> data) {
        super(R.layout.item_game_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameListBean.GameListBeanData.GameListItem item) {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext,item.getIcon(),((ImageView)helper.getView(R.id.iv_icon)),0);
        ((TextView)helper.getView(R.id.tv_name)).setText(item.getName());

        helper.getView(R.id.rl_all).setOnTouchListener(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL start animations; moves and other actions
        // are ignored. CANCEL is included so that a press ending in a scroll still scales back to
        // full size.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAnimation(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upAnimation(v);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }

    /**
     * Both axes animate together from 1 to 0.95 over 100 ms. upAnimation runs the reverse, so a
     * completed press ends back at scale 1.
     */
    private void downAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f);
        set.setDuration(100);
        set.play(scaleX).with(scaleY);
        set.start();
    }


    private void upAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f);
        set.setDuration(100);
        set.play(scaleX).with(scaleY);
        set.start();
    }

}
