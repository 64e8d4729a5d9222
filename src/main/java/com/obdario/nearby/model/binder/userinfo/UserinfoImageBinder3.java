/*
 * Binds one thumbnail tile of a profile's image strip and routes taps on it; a tile holds either
 * an album photo (UserAlbumInfo) or a post (BlogBaseEntity). onBindViewHolder loads a rounded
 * thumbnail and stores the adapter position and the item on the tile container as tags. It also
 * records the item view's Context in a shared field. onClick reads those tags back: album photos
 * open either the album screen or a photo browser built from the avatar plus the album list in
 * albumBlogBean, and posts open a scrolling post view or a post list. Taps do nothing until
 * setUserInfo supplies a user with a non-empty id.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.EventActivityLauncher;
import com.obdario.view.ViewEventTag;

import java.util.ArrayList;

/**
 * One instance serves every tile and is the click listener for all of them, so per-tile data
 * travels only through view tags, while userInfo and context are shared by all tiles.
 */
public class UserinfoImageBinder3 extends me.drakeet.multitype.ItemViewBinder<Object, UserinfoImageBinder3.ViewHolder> implements View.OnClickListener {

    private UserInfo userInfo;
    private Context context;
    /**
     * Source of the ordered image list that click positions index into; it must be non-null when
     * an album tile is tapped.
     */
    private UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean albumBlogBean;

    public UserinfoImageBinder3(UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean data) {
        this.albumBlogBean = data;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_image:
                // Both tags are written in onBindViewHolder; a tile with a missing item tag or a
                // non-Integer position tag is ignored.
                if (v.getTag() != null && v.getTag() instanceof Integer && v.getTag(R.id.rel_image) != null) {
                    Integer tag = (Integer) v.getTag();
                    Object data = v.getTag(R.id.rel_image);
                    // context comes from the most recent bind and must be an Activity, because the
                    // album screen is started for a result on it.
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getUserid())) {
                            if (data instanceof UserAlbumInfo) {  //相册数据
                                // The viewer's own profile, first tile: open the album screen,
                                // second argument false, with request code 1002 instead of
                                // browsing.
                                if (CommonUtils2.isSelf(userInfo.getUserid()) && tag == 0) {
                                    EventActivityLauncher.startContainerActivityForResult(
                                            ViewEventTag.View_UserPhoto, AppHelper.userAlbumIntent(
                                                    userInfo.getUserid(), false, userInfo.getNickname()), activity, 1002);
                                } else {
                                    // The position is checked against the image list before any
                                    // lookup, so an out-of-range or null entry does nothing.
                                    if (DisplayUtils.isNotEmpty(albumBlogBean.getUserinfoImageBeans()) && tag < albumBlogBean.getUserinfoImageBeans().size() && albumBlogBean.getUserinfoImageBeans().get(tag) != null) {
                                        if (CommonUtils2.isSelf(userInfo.getUserid()) && tag == 0) {
                                            EventActivityLauncher.startContainerActivityForResult(
                                                    ViewEventTag.View_UserPhoto, AppHelper.userAlbumIntent(
                                                            userInfo.getUserid(), true, userInfo.getNickname()), activity, 1002);
                                        } else {
                                            //跳转查看相册
                                            UserPhotos userPhotos = new UserPhotos();
                                            // The browser list starts with one entry built from
                                            // the avatar, followed by the album entries.
                                            ArrayList<DragUserAlbumInfo> controller_imgBrowser_images = new ArrayList<>();
                                            // 用户头像数据处理
                                            {
                                                UserInfo mUserInfo;
                                                mUserInfo = userInfo;

                                                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                                albumInfo.userid = mUserInfo.getUserid();
                                                albumInfo.m_icoNetWorkUrl = mUserInfo.getAvatar();
                                                albumInfo.m_imageNetWorkUrl = mUserInfo.getAvatar_large();
                                                try {
                                                    // The pictures value is parsed as a long: "12" gives
                                                    // 12, an empty value gives 0, and "abc" throws and
                                                    // is caught, also giving 0.
                                                    albumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(mUserInfo.getPictrues()) ? "0" : mUserInfo.getPictrues());
                                                } catch (NumberFormatException mNumberFormatException) {
                                                    albumInfo.m_praiseCount = 0;
                                                }

                                                // The avatar has no album record, so id and order
                                                // are set to -1 and the personal counters to 0, with
                                                // fixed status and praise strings.
                                                albumInfo.m_id = -1;
                                                albumInfo.m_myTreadCount = 0;
                                                albumInfo.m_ord = -1;
                                                albumInfo.m_myPraiseCount = 0;
                                                albumInfo.status = "1";
                                                albumInfo.is_praise = "0";
                                                controller_imgBrowser_images.add(albumInfo);
                                            }
                                            for (int i = 0; i < albumBlogBean.getUserinfoImageBeans().size(); i++) {
                                                // On the viewer's own profile album index 0 is left
                                                // out, matching the first-tile case that opens the
                                                // album screen; every other index is copied. The
                                                // cast requires every entry in the list to be a
                                                // UserAlbumInfo.
                                                if (!CommonUtils2.isSelf(userInfo.getUserid()) || i != 0) {
                                                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                                    UserAlbumInfo userAlbumInfo = (UserAlbumInfo) albumBlogBean.getUserinfoImageBeans().get(i);
                                                    // Fields are copied one by one into a new
                                                    // DragUserAlbumInfo; the owner id comes from
                                                    // userInfo, not from the album entry.
                                                    albumInfo.userid = userInfo.getUserid();
                                                    albumInfo.m_icoNetWorkUrl = userAlbumInfo.m_icoNetWorkUrl;
                                                    albumInfo.m_id = userAlbumInfo.m_id;
                                                    albumInfo.m_imageNetWorkUrl = userAlbumInfo.m_imageNetWorkUrl;
                                                    albumInfo.m_myPraiseCount = userAlbumInfo.m_myPraiseCount;
                                                    albumInfo.m_myTreadCount = userAlbumInfo.m_myTreadCount;
                                                    albumInfo.m_ord = userAlbumInfo.m_ord;
                                                    albumInfo.m_praiseCount = userAlbumInfo.m_praiseCount;
                                                    albumInfo.status = userAlbumInfo.status;
                                                    albumInfo.price = userAlbumInfo.price;
                                                    albumInfo.share = userAlbumInfo.share;
                                                    albumInfo.is_praise = userAlbumInfo.is_praise;
                                                    albumInfo.unlock_times = userAlbumInfo.unlock_times;
                                                    controller_imgBrowser_images.add(albumInfo);
                                                }
                                            }
                                            userPhotos.setAlbumInfos(controller_imgBrowser_images);

                                            if (StringUtils2.isNotNullOrEmpty(userInfo.getUserid())) {
                                                // Maps the tile position to a browser index, since
                                                // the avatar entry shifts album entries by one
                                                // unless album 0 was dropped. Others' profile, 5
                                                // photos, tag 2: list size 6, tag becomes 3. Own
                                                // profile, 5 photos, tag 2: list size 5, tag goes to
                                                // 3 then back to 2, which is album 2 because album 0
                                                // was dropped.
                                                if (tag + 1 < controller_imgBrowser_images.size()) {
                                                    tag++;
                                                    if (CommonUtils2.isSelf(userInfo.getUserid()))
                                                        tag--;
                                                }
                                                // The index is checked against the list once more
                                                // before the browser opens.
                                                if (tag >= 0 && controller_imgBrowser_images.size() > tag) {
                                                    AppHelper.openPhotoBrowser(
                                                            userPhotos, tag, userInfo.getNickname(), 2);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (data instanceof BlogBaseEntity) {  //动态数据
                                BlogBaseEntity entity = (BlogBaseEntity) data;
                                // A post with a picture opens the scrolling post view at that
                                // post; one without opens the owner's post list.
                                if (!CommonUtils.isBlank(entity.getPicture())) {
                                    Intent intent = new Intent(context, DynamicScrollActivity.class);
                                    intent.putExtra("userid", userInfo.getUserid());
                                    intent.putExtra("picture", entity.getPicture());
                                    intent.putExtra("blogId", entity.getId());
                                    intent.putExtra("from", "UserInfoDetailActivity");
                                    activity.startActivity(intent);
                                    // The slide transition is applied after startActivity, on the
                                    // activity that launched it.
                                    DynamicScrollActivity.applySlideTransition(activity);
                                } else {
                                    Intent intent = new Intent(context, DynamicListActivity.class);
                                    intent.putExtra("userid", userInfo.getUserid());
                                    intent.putExtra("userName", userInfo.getNickname());
                                    intent.putExtra("isFromDetail", true);
                                    // indexFrom is 2 when the viewed user is the logged-in user
                                    // and 1 otherwise, and only the other-user case carries the
                                    // follow state.
                                    if (UserManager.getInstance().getCurrentUserId().equals(userInfo.getUserid())) {
                                        intent.putExtra("indexFrom", 2);
                                    } else {
                                        intent.putExtra("isfollowed", userInfo.getIsfollowed());
                                        intent.putExtra("indexFrom", 1);
                                    }
                                    intent.putExtra("userid", userInfo.getUserid());
                                    intent.putExtra("userName", userInfo.getNickname());
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Object o) {
        // Stored for onClick, which always uses the context of the last bound tile.
        context = holder.itemView.getContext();
        final int radiusPixels = DensityUtil.dip2px(context, 5);
        // Clearing first keeps a recycled tile from showing the previous item's image while the
        // new one loads.
        holder.image.setImageResource(0);
        // onClick uses this position as an index into albumBlogBean's image list, and the item tag
        // decides which branch it takes.
        holder.imageContainer.setTag(getPosition(holder));
        holder.imageContainer.setTag(R.id.rel_image, o);
        // Reset on each bind; only a post marked as video turns it back on below.
        holder.playIcon.setVisibility(View.GONE);
        if (o instanceof UserAlbumInfo) {
            UserAlbumInfo userAlbumInfo = (UserAlbumInfo) o;
            // An entry without a thumbnail URL shows the add-photo drawable instead.
            if (!TextUtils.isEmpty(userAlbumInfo.m_icoNetWorkUrl)) {
                RensaVioImageLoader.getInstance().displayRoundedCorners(holder.itemView.getContext(), StringUtils2.emptyToDefault(userAlbumInfo.m_icoNetWorkUrl), holder.image, radiusPixels, 0);
            } else {
                holder.image.setImageResource(R.drawable.edit_photo_add_to_icon);
            }
        } else if (o instanceof BlogBaseEntity) {
            BlogBaseEntity entity = (BlogBaseEntity) o;
            if (!TextUtils.isEmpty(entity.getPicture())) {
                RensaVioImageLoader.getInstance().displayRoundedCorners(holder.itemView.getContext(), StringUtils2.emptyToDefault(entity.getPicture()), holder.image, radiusPixels, 0);
            } else {
                holder.image.setImageResource(R.drawable.edit_photo_add_to_icon);
            }
            // Only an is_video value of exactly "1" shows the play icon.
            if ("1".equals(entity.getIs_video())) {
                holder.playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfoheader_image5, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageContainer;
        ImageView image;
        ImageView playIcon;

        /**
         * Registers the enclosing binder as the click listener, so every tile funnels into the
         * same onClick.
         */
        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            playIcon = itemView.findViewById(R.id.iv_play);
            imageContainer = itemView.findViewById(R.id.rel_image);
            imageContainer.setOnClickListener(UserinfoImageBinder3.this);
        }
    }
}
