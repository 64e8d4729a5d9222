/*
 * Binds one guardian-friend entry of a user profile list to a row: title, intimacy text, name,
 * avatar and a rank icon. onBindViewHolder fills the row and hands the avatar to bindAvatar, which
 * shows one of three things: the real picture, the real picture with a stealth badge for the
 * viewer's own anonymous entry, or a masked picture loaded through a listener. The bound
 * UserGuardInfo is stored as the row's tag so the shared onClick can rebuild a UserBaseInfo and
 * open the detail screen. A per-bind token object stored on the avatar view keeps late image
 * callbacks from painting into a recycled row.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.RoundImageView;
import com.obdario.common.util.BitmapUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.tools.SharePreferenceHelp;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户资料-守护好友
 */
public class UserinfoGuardListBinder3 extends ItemViewBinder<UserGuardInfo, UserinfoGuardListBinder3.ViewHolder> implements View.OnClickListener {

    /**
     * Options for avatars shown directly in the ImageView. Both option sets use the default header
     * drawable while loading and on failure, and both scale exactly, but only this one passes
     * through AppUtils.applyDisplayer.
     */
    private DisplayImageOptions avatarOptions   = AppUtils.applyDisplayer(AppUtils.buildImageOptions(R.drawable.ms_common_def_header,
            R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Options for the masked avatar path, where the bitmap comes back through a listener and is
     * cropped before being set by hand, so no displayer is applied.
     */
    private DisplayImageOptions mysteriousAvatarOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header,
            R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserGuardInfo data) {
        // The row tag carries the entry to onClick, which reads it back from the clicked layout.
        holder.itemLayout.setTag(data);
        holder.intimacyTitle.setText(data.getK_word()); // 标题
        holder.intimacyText.setText(data.getFriendly());

        // Another user's anonymous entry shows the fixed name 神秘人 in purple. When the stored
        // userid equals the entry's userid, the real nickname is shown in black even if the entry
        // is anonymous.
        if (data.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(data.getUserid())) {
            holder.nameText.setText("神秘人");
            holder.nameText.setTextColor(Color.parseColor("#b785ea"));
        } else {
            holder.nameText.setText(data.getNickname());//名称
            holder.nameText.setTextColor(Color.parseColor("#000000"));
        }

        if (!StringUtil2.isEmpty(data.getAvatar())) {
            bindAvatar(data, holder.headImage, holder.headShadow, holder.headMask, holder.headMask2);
        } else {
            // Without an avatar URL the row falls back to the default header. Clearing the token
            // tag makes any pending masked-avatar callback fail its check in bindAvatar, and
            // cancelling the display task stops an earlier load for this recycled view from
            // replacing the default.
            holder.headImage.setBackgroundResource(R.drawable.ms_common_def_header);//头像
            holder.headImage.setTag(R.id.img_user_guard_head, null);
            ImageLoader.getInstance().cancelDisplayTask(holder.headImage);
            holder.headImage.setImageResource(R.drawable.ms_common_def_header);
        }

        // The rank icon is chosen by adapter position, not by the data. Only the first row looks
        // at watch_type, while rows 1 and 2 get fixed second- and third-place icons and no branch
        // sets an icon for later rows.
        if (getPosition(holder) == 0) {
            // watch_type 为 1、2、3 时显示对应颜色的守护图标，其他为未开通守护（灰色图标）
            if (!StringUtil2.isEmpty(data.getWatch_type()) && "1".equals(data.getWatch_type())) {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_one);
            } else if (!StringUtil2.isEmpty(data.getWatch_type()) && "2".equals(data.getWatch_type())) {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_one_purple);

            } else if (!StringUtil2.isEmpty(data.getWatch_type()) && "3".equals(data.getWatch_type())) {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_one_orange);
            } else {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
            }
        } else if (getPosition(holder) == 1) {
            holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_two);

        } else if (getPosition(holder) == 2) {
            holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_three);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guard_item_id:
                // The tag was set in onBindViewHolder, so it holds the entry last bound to this
                // row.
                UserGuardInfo data = (UserGuardInfo) v.getTag();
                UserBaseInfo userBaseInfo = new UserBaseInfo();
                userBaseInfo.setUserid(data.getUserid());
                userBaseInfo.setAvatar(data.getAvatar());
                userBaseInfo.setNickname(data.getNickname());

                // Navigation only happens for a non-anonymous entry (anonymity "0") or the
                // viewer's own entry; tapping another user's anonymous entry does nothing. System
                // accounts are filtered out next and never open a detail page.
                if ("0".equals(data.getAnonymity()) || SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(data.getUserid())) {
                    if (AppHelper.isSystemAccount(userBaseInfo.getUserid()))
                        return;
                    Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                    intent.putExtra("distance", userBaseInfo.getDistance());
                    intent.putExtra("userid", userBaseInfo.getUserid());
                    intent.putExtra("userInfo", userBaseInfo);
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }


    /**
     * 创建 ViewHolder
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the ViewHolder.
     * @param parent   The {@link ViewGroup} that ViewHolder will be attached to.
     * @return {@link UserinfoGuardListBinder3.ViewHolder}
     */
    @NonNull
    @Override
    protected UserinfoGuardListBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.layout_item_user_guard3, parent, false);
        return new UserinfoGuardListBinder3.ViewHolder(view);
    }

    /**
     * Inner (non-static) class so the constructor can register the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout         itemLayout;
        private ImageView            headImage;
        private RoundImageView       headShadow;
        private TextView             angelIcon;
        private TextView             intimacyTitle;
        private TextView             intimacyText;
        private TextView             nameText;
        private ImageView            headMask;
        private ImageView            headMask2;

        ViewHolder(View root) {
            super(root);
            RelativeLayout guardLayout = root.findViewById(R.id.guard_layout);
            itemLayout = root.findViewById(R.id.guard_item_id);
            // One binder instance handles clicks for every row; the row's identity travels in the
            // view tag.
            itemLayout.setOnClickListener(UserinfoGuardListBinder3.this);
            headImage = root.findViewById(R.id.img_user_guard_head);
            headShadow = (RoundImageView) root.findViewById(R.id.img_user_guard_head_shadow);
            angelIcon = root.findViewById(R.id.img_user_guard_icon);
            intimacyTitle = root.findViewById(R.id.tv_user_guard_qinmidu_title);
            intimacyText = root.findViewById(R.id.tv_user_guard_du);
            nameText = root.findViewById(R.id.tv_user_guard_name);
            headMask = root.findViewById(R.id.img_user_guard_head_mask);
            headMask2 = root.findViewById(R.id.img_user_guard_head_mask2);
        }
    }

    /**
     * Sets the avatar and its mask overlays for one row and tags headImage with a fresh token for
     * this bind. Non-anonymous entries hide all overlays and show the avatar directly. For an
     * anonymous entry whose userid matches the stored "userid" preference (checked through
     * AppUtils.isPrefEqual), the real avatar is shown with only the stealth badge on headMask2.
     * For someone else's anonymous entry, the mysterious mask is shown and the avatar is fetched
     * with loadImage, then cropped and compressed before display.
     */
    public void bindAvatar(UserGuardInfo userGuardInfo, ImageView headImage, RoundImageView headShadow, ImageView headMask, ImageView headMask2) {
        // A new Object per call is unique, so a later identity comparison tells whether this bind
        // is still the latest one for the view.
        final Object bindToken = new Object();
        headImage.setTag(R.id.img_user_guard_head, bindToken);
        if (userGuardInfo.getAnonymity().equals("1")) {
            // All three overlays are made visible first; the self branch then hides two of them
            // again.
            headMask.setVisibility(View.VISIBLE);
            headShadow.setVisibility(View.VISIBLE);
            headMask2.setVisibility(View.VISIBLE);
            String userid = userGuardInfo.getUserid();
            if (AppUtils.isPrefEqual(ApplicationBase.instance, "userid", userid)) {
                ImageLoader.getInstance().displayImage(userGuardInfo.getAvatar(), headImage, avatarOptions);
                // 自己匿名时显示隐身图标
                headMask.setVisibility(View.GONE);
                headShadow.setVisibility(View.GONE);
                headMask2.setBackgroundResource(R.drawable.stealth_icon);
            } else {
                // 别人匿名时显示神秘人遮罩
                headMask.setImageResource(R.drawable.noble_mysterious_icon);
                // Clears a stealth badge that an earlier bind of this recycled view may have left
                // on headMask2.
                headMask2.setBackground(null);
                // Cancels a direct display started by an earlier bind, so it cannot land
                // afterwards and show the unmasked avatar.
                ImageLoader.getInstance().cancelDisplayTask(headImage);
                ImageLoader.getInstance().loadImage(userGuardInfo.getAvatar(), mysteriousAvatarOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // If the view was rebound since this load began, its tag holds a different
                        // token (or null) and the bitmap is dropped.
                        if (headImage.getTag(R.id.img_user_guard_head) != bindToken) {
                            return;
                        }
                        headImage.setImageBitmap(BitmapUtil.compressBitmap(BitmapUtil.cropBitmap(bitmap, 35)));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

        } else {
            // Non-anonymous entries hide every overlay, undoing whatever a previous bind of this
            // recycled view showed.
            headMask2.setVisibility(View.GONE);
            headMask.setVisibility(View.GONE);
            headShadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(userGuardInfo.getAvatar(), headImage, avatarOptions);
        }

    }

}
