/*
 * Supplies blog rows to an AdapterView through the BaseAdapter contract, with one BlogEntity per
 * row. The constructor builds three sets of image options once. getView then inflates or reuses a
 * row, caches its child views in a BlogItemViewHolder stored as the row's tag, and binds the
 * entity at that position. Cover images load asynchronously and are cropped to a square in a
 * callback. That callback compares the image view's tag with the entity, so a result for a
 * recycled row is dropped. Most taps reach the ChatActionListener as numeric action codes with the
 * entity and position, but taps on member avatars open a profile directly.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BlogAdapter extends BaseAdapter {
    /** The blog whose sound plays, null when none plays. */
    public static BlogEntity playingItem;
    /**
     * The constructor replaces this empty list with the caller's list, and every method reads that
     * same object, so a null list makes getCount throw.
     */
    private List<BlogEntity> blogs = new ArrayList<BlogEntity>();
    private Context context;
    /**
     * Receives codes 101 to 106 from the row click handlers set up in getView, always with 0 as
     * the last argument.
     */
    ChatActionListener actionListener;
    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions memberOptions = null;

    public BlogAdapter(Context context, List<BlogEntity> blogs, ChatActionListener actionListener, boolean isSelf) {
        // The list is stored by reference, not copied, so the caller's later additions or removals
        // appear once the caller calls notifyDataSetChanged.
        this.blogs = blogs;
        this.context = context;
        this.actionListener = actionListener;
        new GoldCoinJsonParser().load();

        // 图片设置
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY);
        imageOptions = builder.build();

        builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY);
        // These options replace the ones built just above, so cover loads use memory and disk
        // caching and exact scaling, with no loading or failure drawable of their own.
        imageOptions = builder.build();

        // A fresh builder is started here and used only for the avatar options below; the member
        // options come from AppUtils instead.
        builder = new DisplayImageOptions.Builder();
        // Member avatars use options from AppUtils, built with the default header drawable and
        // passed through AppUtils.applyDisplayer, then set to exact scaling.
        memberOptions = AppUtils.applyDisplayer(
                AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Row avatars get memory and disk caching, then a RoundedBitmapDisplayer with a 7 dp
        // radius converted to pixels. Because it is set after applyDisplayer, this is the
        // displayer the built options keep.
        avatarOptions = AppUtils.applyDisplayer(
                builder.cacheInMemory(true).cacheOnDisc(true))
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0f)))
                .build();
    }

    @Override
    public int getCount() {
        // Counts the shared list at call time, so the count changes as soon as the caller edits
        // the list.
        return blogs.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row positions and are not tied to a blog
        // when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BlogItemViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back through its tag.
        if (convertView == null) {
            holder = new BlogItemViewHolder();
            // The layout is inflated without a parent, so layout parameters declared on its root
            // element are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_blog_item, null);
            holder.avatarImage = (ImageView) convertView
                    .findViewById(R.id.iv_icon_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.user_name);
            holder.verifyBadge = (ImageView) convertView
                    .findViewById(R.id.yourself_photo_point);
            holder.vipBadge = (ImageView) convertView
                    .findViewById(R.id.user_vip);
            holder.sexLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ll_user_sex);
            holder.ageText = (TextView) convertView
                    .findViewById(R.id.tv_user_age);
            holder.loginTimeText = (TextView) convertView
                    .findViewById(R.id.tv_last_logintime);
            holder.headImage = (ImageView) convertView
                    .findViewById(R.id.img_blog_head);
            holder.hotText = (TextView) convertView
                    .findViewById(R.id.tv_blog_hot);
            holder.soundTimeText = (TextView) convertView
                    .findViewById(R.id.tv_soundTime);
            holder.photoNumText = (TextView) convertView
                    .findViewById(R.id.tv_photo_num);
            holder.commentsText = (TextView) convertView
                    .findViewById(R.id.tv_comments);
            holder.deleteText = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            holder.tryText = (TextView) convertView
                    .findViewById(R.id.img_blog_try);
            holder.giftText = (TextView) convertView
                    .findViewById(R.id.tv_blog_gift);
            holder.vipImage1 = (ImageView) convertView
                    .findViewById(R.id.img_vip_user1);
            holder.vipImage2 = (ImageView) convertView
                    .findViewById(R.id.img_vip_user2);
            holder.vipImage3 = (ImageView) convertView
                    .findViewById(R.id.img_vip_user3);
            holder.hotLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_blog_hot);
            holder.sendGiftLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_blog_send_gift);
            holder.shareLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_blog_share);
            holder.commentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_blog_comment);
            holder.vip1Layout = (FrameLayout) convertView
                    .findViewById(R.id.layout_vip1_bg);
            holder.vip2Layout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_vip2_bg);
            holder.vip3Layout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_vip3_bg);
            holder.tryLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_blog_try);
            // The holder must be stored before the row is returned, because the else branch reads
            // it back from the tag.
            convertView.setTag(holder);
        } else {
            holder = (BlogItemViewHolder) convertView.getTag();
        }
        // Clears the images left by the row's previous binding, so a recycled row does not show an
        // old avatar, cover or member photo while the new ones load.
        holder.avatarImage.setImageBitmap(null);
        holder.headImage.setImageBitmap(null);
        holder.vipImage1.setImageBitmap(null);
        holder.vipImage2.setImageBitmap(null);
        holder.vipImage3.setImageBitmap(null);

        final BlogEntity entity = blogs.get(position);
        // Tags the cover view with this entity. The load callbacks compare this tag by identity
        // and ignore a bitmap that arrives after the row was rebound to another entity.
        holder.headImage.setTag(entity);
        // For a null entry only the images above are cleared; text, visibility and click listeners
        // keep whatever the previous binding set.
        if (entity != null) {
            // The delete control appears only on blogs whose user id belongs to the current user.
            if (AppUtils.isCurrentUser(entity.getUserid())) {
                holder.deleteText.setVisibility(View.VISIBLE);
            } else {
                holder.deleteText.setVisibility(View.GONE);
            }
            // 是否上传失败
            if (entity.isUploadSuccess == 0 || entity.isUploadSuccess == 1) {
                // 成功
                holder.tryLayout.setVisibility(View.GONE);
            } else {
                // 失败
                holder.tryLayout.setVisibility(View.VISIBLE);
            }

            // 头像
            if (!StringUtils2.isNullOrEmpty(entity.getAvatar())) {
                // A non-empty avatar URL is loaded with rounded corners. An empty one puts the
                // default drawable on the background, behind the bitmap cleared above.
                ImageLoader.getInstance().displayImage(entity.getAvatar(),
                        holder.avatarImage,
                        avatarOptions);
            } else {
                holder.avatarImage
                        .setBackgroundResource(R.drawable.ms_common_def_header_square);
            }
            // An isUploadSuccess of 0 takes the server thumbnail of the first picture. A value of
            // 1, or any other value, takes the first picture's large path, which may be a local
            // file. Only values other than 0 and 1 also show the retry layout.
            if (entity.isUploadSuccess == 0) {// 动态封面服务器图
                // The condition folds every missing step (no list, empty list, null first picture,
                // null thumbnail) into an empty string. The else branch therefore covers all of
                // them, and the get(0) calls below only run when each step is present.
                if (!StringUtils2.isNullOrEmpty(entity.getPictures() != null
                        && !entity.getPictures().isEmpty()
                        && entity.getPictures().get(0) != null
                        && entity.getPictures().get(0).getThumb() != null ? entity.getPictures().get(0).getThumb() : "")) {
                    // loadImage hands the bitmap to the listener instead of binding it to a view,
                    // so the listener can crop it before showing it.
                    ImageLoader.getInstance().loadImage(
                            entity.getPictures().get(0).getThumb(),
                            imageOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    // Skips null bitmaps, and skips rows rebound since the load
                                    // started, whose tag no longer refers to this entity.
                                    if (loadedImage != null && holder.headImage.getTag() == entity) {
                                        int one = loadedImage.getHeight();// 获取图片的高度
                                        int two = loadedImage.getWidth();// 获取图片的宽度

                                        Bitmap cropBitmap = null;

                                        // Crops to a square. An 800 by 600 landscape image gives a
                                        // 600 square starting at x = 400 - 300 = 100. A 600 by 800
                                        // portrait image keeps its top 600 by 600.
                                        if (two >= one) {
                                            // 图片长宽比（x/y）

                                            cropBitmap = Bitmap.createBitmap(loadedImage,
                                                    two / 2 - one / 2, 0, one, one);
                                        } else {
                                            cropBitmap = Bitmap.createBitmap(loadedImage,
                                                    0, 0, two, two);
                                        }
                                        // The scale type is not set on this path, so the view
                                        // keeps whatever the previous binding used, including
                                        // CENTER_CROP from a local-image row.
                                        holder.headImage.setImageBitmap(cropBitmap);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                } else {
                    // With no thumbnail, the default drawable goes on the background and the cover
                    // bitmap stays cleared.
                    AppLogs.logErrorDefault("============图片空了============");
                    holder.headImage
                            .setBackgroundResource(R.drawable.ms_common_def_header_square);
                }

            } else {// 用户自己本地图
                // Null when the blog has no pictures, and the load below then receives a null URI.
                String urlString = entity.getPictures() != null && !entity.getPictures().isEmpty()
                        ? entity.getPictures().get(0).getLarge() : null;
                if (urlString != null && !urlString.startsWith("http")) {
                    urlString = AppUtils.concatTwo(
                            "file:///", urlString);
                }
                // A final copy lets the anonymous listener below capture the URL.
                final String url = urlString;
                ImageLoader.getInstance().loadImage(url, imageOptions,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                if (loadedImage != null && holder.headImage.getTag() == entity) {
                                    int one = loadedImage.getHeight();// 获取图片的高度
                                    int two = loadedImage.getWidth();// 获取图片的宽度

                                    Bitmap cropBitmap = null;

                                    // Uses the same square crop as for server covers: centered for
                                    // landscape images, top-aligned for portrait ones.
                                    if (two >= one) {
                                        // 图片长宽比（x/y）

                                        cropBitmap = Bitmap.createBitmap(loadedImage,
                                                two / 2 - one / 2, 0, one, one);
                                    } else {
                                        cropBitmap = Bitmap.createBitmap(loadedImage, 0,
                                                0, two, two);
                                    }

                                    // The local square is then scaled to 640 by 640 pixels, for
                                    // example from a 3000 pixel square down to 640, and is shown
                                    // with CENTER_CROP.
                                    cropBitmap = Bitmap.createScaledBitmap(
                                            cropBitmap, 640, 640, true);
                                    holder.headImage.setImageBitmap(cropBitmap);

                                    holder.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
            }
            if (entity.getMember_list() != null
                    && entity.getMember_list().size() > 0) {
                // One, two or three members fill that many slots and hide the rest. A list longer
                // than three fills all three slots with its first three members.
                if (entity.getMember_list().size() <= 1) {
                    // Member slots use memberOptions, and displayImage binds each avatar to its
                    // slot directly.
                    ImageLoader.getInstance().displayImage(
                            entity.getMember_list().get(0).getAvatar(),
                            holder.vipImage1, memberOptions);
                    holder.vip1Layout.setVisibility(View.VISIBLE);
                    holder.vip2Layout.setVisibility(View.GONE);
                    holder.vip3Layout.setVisibility(View.GONE);
                } else if (entity.getMember_list().size() <= 2) {
                    ImageLoader.getInstance().displayImage(
                            entity.getMember_list().get(0).getAvatar(),
                            holder.vipImage1, memberOptions);
                    ImageLoader.getInstance().displayImage(
                            entity.getMember_list().get(1).getAvatar(),
                            holder.vipImage2, memberOptions);
                    holder.vip1Layout.setVisibility(View.VISIBLE);
                    holder.vip2Layout.setVisibility(View.VISIBLE);
                    holder.vip3Layout.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(
                            entity.getMember_list().get(0).getAvatar(),
                            holder.vipImage1, memberOptions);
                    ImageLoader.getInstance().displayImage(
                            entity.getMember_list().get(1).getAvatar(),
                            holder.vipImage2, memberOptions);
                    ImageLoader.getInstance().displayImage(
                            entity.getMember_list().get(2).getAvatar(),
                            holder.vipImage3, memberOptions);
                    holder.vip1Layout.setVisibility(View.VISIBLE);
                    holder.vip2Layout.setVisibility(View.VISIBLE);
                    holder.vip3Layout.setVisibility(View.VISIBLE);
                }

            } else {
                // With no members, all three slot images are cleared and their layouts hidden.
                holder.vipImage1.setImageBitmap(null);
                holder.vipImage2.setImageBitmap(null);
                holder.vipImage3.setImageBitmap(null);
                holder.vip1Layout.setVisibility(View.GONE);
                holder.vip2Layout.setVisibility(View.GONE);
                holder.vip3Layout.setVisibility(View.GONE);
            }

            // 昵称
            if (!StringUtils2.isNullOrEmpty(entity.getNickname())) {
                holder.nameText.setText(entity.getNickname());
            } else {
                // An empty or null nickname writes an empty string, so a recycled row does not
                // keep the old name.
                holder.nameText.setText("");
            }
            // 评论
            if (!StringUtils2.isNullOrEmpty(entity.getComments())
                    && !entity.getComments().equals("0")) {
                holder.commentsText.setText(entity.getComments());
            } else {
                // A comment count that is empty or "0" shows the fixed label instead of a number;
                // for example, "12" shows 12.
                holder.commentsText.setText("评论");
            }
            // 礼物
            if (!StringUtils2.isNullOrEmpty(entity.getGifts())
                    && !entity.getGifts().equals("0")) {
                holder.giftText.setText(entity.getGifts());
            } else {
                // Gifts follow the same rule as comments: an empty or "0" value shows the fixed
                // label.
                holder.giftText.setText("送礼");
            }
            // Hot
            if (!StringUtils2.isNullOrEmpty(entity.getHot())
                    && !entity.getHot().equals("0")) {
                // The hot layout is shown only for a non-empty value other than "0"; otherwise it
                // is hidden.
                holder.hotLayout.setVisibility(View.VISIBLE);
                holder.hotText.setText(entity.getHot());
            } else {
                holder.hotLayout.setVisibility(View.GONE);
            }
            // 图片数量
            if (entity.getPictures().size() > 0) {
                // For example, three pictures produce 共3张. size() is called directly here, so the
                // picture list must not be null at this point.
                holder.photoNumText.setText(AppUtils.newStringBuilder(
                        "共").append(entity.getPictures().size()).append("张").toString());
            } else {
                holder.photoNumText.setText("");
            }
            // 认证
            if (entity.getAvatar_verify().equals("0")) {
                // Only "1" shows the verified badge; "0" and any other value hide it.
                holder.verifyBadge.setVisibility(View.GONE);
            } else if (entity.getAvatar_verify().equals("1")) {
                holder.verifyBadge.setVisibility(View.VISIBLE);
                holder.verifyBadge.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.verifyBadge.setVisibility(View.GONE);
            }
            // The VIP badge is cleared and hidden and the name reset to black on every binding,
            // undoing any styling a recycled row carried.
            holder.vipBadge.setImageBitmap(null);
            holder.vipBadge.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.BLACK);
            // 性别
            if (!StringUtils2.isNullOrEmpty(entity.getGender())) {
                // Gender "3" clears the background, and "1" and "2" pick the male and female
                // icons. Any other non-empty value leaves the background from the previous
                // binding.
                if (entity.getGender().equals("3")) {
                    holder.sexLayout.setBackgroundDrawable(null);
                } else if (entity.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (entity.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                // An empty gender clears the background as well.
                holder.sexLayout.setBackgroundDrawable(null);
            }
            if (!StringUtils2.isNullOrEmpty(entity.getAge())) {
                holder.ageText.setText(entity.getAge());
            } else {
                holder.ageText.setText("");
            }
            if (!StringUtils2.isNullOrEmpty(entity.getDateline())) {
                holder.loginTimeText.setText(entity.getDateline());
            } else {
                holder.loginTimeText.setText("");
            }

            // Sound time is a count of seconds. 45 shows 45''. 125 gives 125 / 60 = 2 minutes and
            // 125 % 60 = 5 seconds, shown as 2'5''. A non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            if (!StringUtils2.isNullOrEmpty(entity.getSoundtime())) {
                String soundTime = entity.getSoundtime();
                holder.soundTimeText.setVisibility(View.VISIBLE);
                int iSoundTime = 0;

                iSoundTime = Integer.parseInt(soundTime) / 60;
                if (iSoundTime == 0) {
                    holder.soundTimeText.setText(soundTime + "''");
                } else {
                    int iSecond = 0;
                    iSecond = Integer.parseInt(soundTime) % 60;
                    holder.soundTimeText.setText(iSoundTime + "'" + iSecond
                            + "''");
                }
            } else {
                // Without a sound time the label is hidden.
                holder.soundTimeText.setVisibility(View.GONE);
            }

            // Listeners are created on every binding so they capture this row's entity and
            // position. The codes sent are 106 for the avatar, 101 for the gift, 102 for share,
            // 103 for comment, 104 for delete and 105 for retry.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(106, entity, position, 0);
                }
            });
            holder.sendGiftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(101, entity, position, 0);
                }
            });
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(102, entity, position, 0);
                }
            });
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(103, entity, position, 0);
                }
            });
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(104, entity, position, 0);
                }
            });
            // Member taps bypass the action listener and open the profile directly. The member
            // list is read at tap time, and the index 0, 1 or 2 matches the slot.
            holder.vipImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(entity.getMember_list().get(0)
                            .getUserid(), entity.getMember_list()
                            .get(0).getAvatar()
                            , "");
                }
            });
            holder.vipImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(entity.getMember_list().get(1)
                            .getUserid(), entity.getMember_list()
                            .get(1).getAvatar()
                            , "");
                }
            });
            holder.vipImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(entity.getMember_list().get(2)
                            .getUserid(), entity.getMember_list()
                            .get(2).getAvatar()
                            , "");
                }
            });
            holder.tryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction(105, entity, position, 0);
                }
            });
        }

        // The same view is returned whether it was newly inflated or recycled.
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * binding; getView keeps it in the row's tag.
     */
    public class BlogItemViewHolder {
        public ImageView avatarImage;
        public TextView nameText;
        public ImageView verifyBadge;
        public ImageView vipBadge;
        public RelativeLayout tryLayout;
        public ImageView vipImage1, vipImage2, vipImage3;
        public TextView ageText;
        public RelativeLayout sexLayout;
        public TextView loginTimeText;
        public LinearLayout hotLayout;
        public TextView hotText;
        public ImageView headImage;
        public TextView soundTimeText;
        public TextView photoNumText;
        public TextView commentsText, deleteText, tryText, giftText;
        public RelativeLayout sendGiftLayout;
        public FrameLayout vip1Layout;
        public RelativeLayout vip2Layout,vip3Layout;
        public RelativeLayout shareLayout;
        public RelativeLayout commentLayout;
    }


    /**
     * Swaps the entry in the shared list without notifying, so the row shows it only after
     * notifyDataSetChanged or a rebind. An out-of-range position throws IndexOutOfBoundsException.
     */
    public void replaceBlog(int position, BlogEntity entity) {
        blogs.set(position, entity);
    }

    /**
     * 打开用户详细页面
     *
     * @param userid
     */

    private void openUserProfile(String userid, String img, String nickname) {
        // The tap handlers pass an empty nickname, so the user object carries only the id and
        // avatar. AppHelper.openUserProfile receives both the id and that object.
        UserBaseInfo user = new UserBaseInfo();
        user.setUserid(userid);
        user.setAvatar(img);
        user.setNickname(nickname);
        AppHelper.openUserProfile(context, userid, user);
    }

}
