/*
 * Binds user-info card messages of type 11 on one fixed layout. The card shows its basic info,
 * certification icons, a marker text and a photo strip, plus two avatars: the local user's avatar
 * from ApplicationBase and the avatar from a UserInfo given through setUserInfo. Taps lead to
 * UserInfoDetailActivity: the left avatar opens the card's user through openUserInfo, the right
 * avatar opens the current user through toSelfUserInfo, and onClick opens whatever user id a view
 * carries as a String tag. Picking a photo in the album strip sends action 24 with the position
 * and the photo list wrapped in UserPhotos.
 */
package com.obdario.chat.adapter.custom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.bubble.AlbumViewHolder;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.UserInfoCardBean;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用户资料卡
 * </p>
 */
public class UserInfoCardAdapter extends BaseMessageAdapter implements AlbumViewHolder.OnAlbumItemClickListener, View.OnClickListener{

    /**
     * This is set from outside; until it is set the left avatar image is not loaded, but its click
     * handler is still attached.
     */
    private UserInfo userInfo;

    public UserInfoCardAdapter(ChatActionListener2 listener) {
        super(listener);
    }

    /**
     * A blank id does nothing, and so does an id for which AppHelper.isSystemAccount returns true. Otherwise it starts
     * the detail screen with "comefrom" set to "message" and "userid" set to the id.
     */
    void openUserInfo(View view, String userId) {
        if (CommonUtils.isBlank(userId)) {
            return;
        }
        if (AppHelper.isSystemAccount(userId)) {
            return;
        }
        Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
        intent.putExtra("comefrom", "message");
        intent.putExtra("userid", userId);
        view.getContext().startActivity(intent);
    }
    /**
     * Uses the same extras as openUserInfo, but the id comes from the application's stored user
     * and no blank check is made on it.
     */
    final void toSelfUserInfo(View view) {
        if (AppHelper.isSystemAccount(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }
        Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
        intent.putExtra("comefrom", "message");
        intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
        view.getContext().startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        // Only a String tag counts, and a blank id or a context that is not an Activity makes the
        // tap do nothing; this path does no system-account check.
        if (!(v.getTag() instanceof  String)){
            return;
        }
        String userId = (String) v.getTag();
        if (CommonUtils.isNotBlank(userId)) {
            if (v.getContext() instanceof Activity) {
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                intent.putExtra("comefrom", "message");
                intent.putExtra("userid", userId);
                v.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, ChatMessage chatMessage, int position) {
        // The cast assumes the holder came from createViewHolder in this class.
        bindCardViewHolder((AlbumViewHolder) baseHolder, chatMessage);
    }

    @Override
    public AlbumViewHolder createViewHolder(View view, boolean showHeader) {
        // The showHeader flag is passed to the holder, but the layout is fixed.
        return new AlbumViewHolder(view, showHeader, R.layout.item_chat_info_card_pl);
    }

    public void bindCardViewHolder(AlbumViewHolder holder, ChatMessage chatMessage) {
        if(!ChatMessageHelper.isType11TipMessage(chatMessage)){
            return;
        }
        /**
         * 存在复用，清除前
         */
        if (holder.contentText != null) {
            // The content text is reset on every matching bind, even when the card turns out to be
            // missing, and the message is marked not to show its date.
            holder.contentText.setPadding(0, 0, 0, 0);
            holder.contentText.setText("");
            holder.contentText.setVisibility(View.GONE);
            chatMessage.setShowDate(false);
        }
        UserInfoCardBean userInfoCardBean = chatMessage.getUserExt().getUserInfoCardBean();
        if(userInfoCardBean==null){
            return;
        }
        // The holder records the card's user id and takes this adapter as its album click target,
        // so onItemsSelected receives the photo picks.
        holder.setUserId(userInfoCardBean.getUserId());
        holder.albumClickListener = this;
        if (CommonUtils.isNotBlank(userInfoCardBean.getBase_info())) {
            holder.infoTv.setText(userInfoCardBean.getBase_info());
            holder.infoTv.setVisibility(View.VISIBLE);
        } else {
            holder.infoTv.setVisibility(View.GONE);
        }
        //展示认证图标
        if (CommonUtils.isNotEmpty(userInfoCardBean.getCert_icon())) {
            holder.authInfoView.setDataList(userInfoCardBean.getCert_icon());
            holder.authInfoView.setVisibility(View.VISIBLE);
        } else {
            holder.authInfoView.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotBlank(userInfoCardBean.getGlob_love_txt())) {//展示标记
            holder.globTv.setText(userInfoCardBean.getGlob_love_txt());
            holder.globTv.setVisibility(View.VISIBLE);
        } else {
            holder.globTv.setVisibility(View.GONE);
        }

        // The list is cleared first, so photos from a recycled holder do not stay in the list.
        holder.albumList.clear();

        List<AvatarListAsyncTask.AvatarListBean.AlbumBean> photos = userInfoCardBean.getCard_photo().getPhotos();
        if (photos!=null && CommonUtils.isNotEmpty(photos)) {
            holder.imageRecycler.setVisibility(View.VISIBLE);
            holder.albumList.clear();
            holder.albumList.addAll(photos);
            holder.albumAdapter.notifyDataSetChanged();
        } else {
            holder.imageRecycler.setVisibility(View.GONE);
        }
        // The right avatar shows the current user's own avatar, loaded with a placeholder argument
        // of 0.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), ApplicationBase.getUserInfo().getAvatar(), holder.rightHeadIv, 0);
        if (userInfo!=null){
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), userInfo.getAvatar(), holder.leftHeadIv, 0);
        }

        /**
         * 点击头像跳转
         */
        holder.leftHeadIv.setOnClickListener(new CardAvatarClickListener(this, userInfoCardBean));
        // Both avatars get fresh listeners on each bind: the left one carries this card's user,
        // and the right one opens the current user.
        holder.rightHeadIv.setOnClickListener(new SelfAvatarClickListener(this));
    }

    /**
     * Takes effect on the next bind; rows already bound keep their left avatar.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onItemsSelected(ArrayList<DragUserAlbumInfo> photoList, int position) {
        // The map sent as action 24 holds the tapped position, a type of 2, and the photo list
        // wrapped in a new UserPhotos.
        Map<String, Object> map = new HashMap<>();
        map.put("photo_position", position);
        map.put("type", 2);
        UserPhotos userPhotos = new UserPhotos();
        userPhotos.setAlbumInfos(photoList);

        map.put("userPhotos", userPhotos);
        listener.onAction(24, map);
    }
}
