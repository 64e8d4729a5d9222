package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.entity.AdLiveEntity;

/**
 * One advert slot over the live room: shows the advert's picture at the item size it is given and
 * reports a click on it to the room's listener with the slot's action code and the advert.
 */
public class LiveAsViewContainer extends FrameLayout implements View.OnClickListener {
    private final ImageView imageView;
    private ChatActionListener listener;
    private int actionCode;
    private AdLiveEntity entity;

    public LiveAsViewContainer(Context context) {
        this(context, null);
    }

    public LiveAsViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAsViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(this);
    }

    /** Width and height of the picture in px (or a LayoutParams constant such as WRAP_CONTENT). */
    public void setItemSize(int width, int height) {
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /** The listener told of a click, with the action code of this slot and the advert. */
    public void bindAd(ChatActionListener listener, int actionCode, AdLiveEntity entity) {
        this.listener = listener;
        this.actionCode = actionCode;
        this.entity = entity;
    }

    /** Shows the advert's picture; an advert without one leaves the slot hidden. */
    public void showAd(AdLiveEntity entity) {
        this.entity = entity;
        if (entity == null || entity.act_img == null || entity.act_img.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(entity.act_img, imageView);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && entity != null) {
            listener.onAction(actionCode, entity);
        }
    }
}
