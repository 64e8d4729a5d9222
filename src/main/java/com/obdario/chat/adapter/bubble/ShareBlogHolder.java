/*
 * Finds every view of the shared-blog bubble once per row and prepares the multi-picture grid: a
 * 6-span GridLayoutManager and a UserinfoBlogImageBinder adapter. ShareBlogAdapter reconfigures
 * and refills both on each bind. The views for the loaded detail panel and for the loading and
 * failure panel both live here, and the adapter toggles their visibility by share_blog state.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.obdario.chat.view.RoundImageView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.nearby.model.binder.userinfo.UserinfoBlogImageBinder;
import com.opensource.svgaplayer.SVGAImageView;

public class ShareBlogHolder extends BaseHolder {

    public ConstraintLayout rootLayout;
    /**
     * Receives the bubble's clicks and long presses. ShareBlogAdapter tags it with the position
     * and with childLayout.
     */
    public View eventView;
    public ConstraintLayout detailLayout;
    public RoundImageView avatarView;
    public TextView nicknameView;
    public ImageView genderView;
    public ImageView vipView;
    public CommonRoundFrameLayout pictureLayout;
    public RecyclerView pictureRecycler;
    /**
     * Kept as a field so ShareBlogAdapter can pass it to GridSpanHelper on each bind.
     */
    public GridLayoutManager pictureLayoutManager;
    public UserinfoBlogImageBinder pictureBinder;
    public ImageView pictureView;
    public TextView longSignView;
    public ImageView playView;
    public RensaVioEmojiTextView contentView;
    public ConstraintLayout loadingLayout;
    public SVGAImageView loadingView;
    public ImageView failView;

    public ShareBlogHolder(View view, boolean isRight, int nRes) {
        super(view, isRight, nRes);
        rootLayout = view.findViewById(R.id.ll_item_root);
        eventView = view.findViewById(R.id.view_event);
        detailLayout = view.findViewById(R.id.ll_detail);
        avatarView = view.findViewById(R.id.iv_avatar);
        nicknameView = view.findViewById(R.id.tv_nickname);
        genderView = view.findViewById(R.id.iv_gender);
        vipView = view.findViewById(R.id.iv_vip);
        pictureLayout = view.findViewById(R.id.ll_picture);
        // All four corners of the picture container are rounded with the same 10 dp radius,
        // converted to pixels.
        int radius = DensityUtil.dp2px(view.getContext(), 10F);
        pictureLayout.setRadius(radius, radius, radius, radius);
        pictureRecycler = view.findViewById(R.id.rv_picture);
        pictureLayoutManager = new GridLayoutManager(view.getContext(), 6);
        pictureRecycler.setLayoutManager(pictureLayoutManager);
        // Nested scrolling is turned off so the grid does not take scroll gestures from the chat
        // list.
        pictureRecycler.setNestedScrollingEnabled(false);
        pictureBinder = new UserinfoBlogImageBinder(view.getContext());
        pictureRecycler.setAdapter(pictureBinder);
        pictureView = view.findViewById(R.id.iv_picture);
        longSignView = view.findViewById(R.id.tv_long_sign);
        playView = view.findViewById(R.id.iv_play);
        contentView = view.findViewById(R.id.tv_content);

        loadingLayout = view.findViewById(R.id.ll_loading);
        loadingView = view.findViewById(R.id.svga_loading);
        // The loop count is set once here. ShareBlogAdapter only starts playback when the view is
        // not already animating, and stops it once details are shown.
        loadingView.setLoops(-1);

        failView = view.findViewById(R.id.iv_fail);
    }
}
