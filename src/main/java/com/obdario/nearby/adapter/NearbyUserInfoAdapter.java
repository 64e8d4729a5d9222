/*
 * A ListView adapter that draws one row per UserBaseInfo from the caller's LinkedList: avatar,
 * verification mark, corner badge, noble icon, name, age, distance, gender icon, voice-signature
 * button and accost button. getView inflates a row and caches its views in a UserViewHolder on
 * first use, then rebinds every field for the item on each call. Voice playback state is held in
 * the public playingPosition and playing fields, which callers set before redrawing the list. Taps
 * on the voice and accost buttons go to the ChatActionListener, and listType chooses which badge
 * the corner shows.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.common.dialog.DialogMenuAdapter;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.ResourceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
import com.obdario.live.utils.AnimUtils;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.log.AppUtils;

import java.util.LinkedList;

/**
 * 用户列表Adapter
 */
@Deprecated
public class NearbyUserInfoAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to load strings and drawables while binding.
     */
    private Context context;
    /**
     * Built once in the constructor and shared by every avatar load.
     */
    private DisplayImageOptions displayOptions = null;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the
     * caller's later edits show on the next redraw.
     */
    private LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
    //正在播放签名音
    public int playingPosition = -1;
    /**
     * Read only for the row whose position equals playingPosition; true shows the looping voice
     * animation instead of the static icon.
     */
    public Boolean playing = false;
    private int listType = 0;// 1：显示新好友角标，其他：显示直播角标
    private ShowIcon showIcon;

    /**
     * Receives voice taps as onAction(100 or 101, user, position, 0) and accost taps as
     * onAction(1, user); only the accost path checks it for null.
     */
    ChatActionListener actionListener;


    /**
     * Keeps the caller's list and listener and builds the avatar display options once, so getView
     * does not rebuild them per row.
     */
    public NearbyUserInfoAdapter(Context context, LinkedList<UserBaseInfo> meList, ChatActionListener actionListener) {
        this.context = context;
        this.userList = meList;

        // Avatar options: RGB_565, the square default header as placeholder, disc cache, exact
        // scaling, and rounded corners with radius AppHelper.dpToPx(..., 10.0F).
        displayOptions = AppUtils.applyDisplayer(AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true))

                .imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 10.0F))).build();

        AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // The parser is driven through prepare, parse and finish in that order.
        GoldCoinJsonParser goldCoinJsonParser = new GoldCoinJsonParser();
        goldCoinJsonParser.prepare();
        goldCoinJsonParser.parse();

        this.actionListener = actionListener;
        goldCoinJsonParser.finish();

    }


    /**
     * Applies to rows bound after the call; rows already on screen keep their badge until the list
     * is redrawn.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    /**
     * Reuses the holder stored on convertView when one is given; otherwise inflates
     * item_nearby_userinfo and caches its views in a new holder. Every field is set or cleared on
     * each call, because a recycled row still carries the previous item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        View layoutView;
        if (convertView == null) {
            holder = new UserViewHolder();
            // With a null parent, the root layout parameters from the ListView are not applied at
            // inflation.
            layoutView = LayoutInflater.from(context).inflate(R.layout.item_nearby_userinfo, null);
            holder.iconImage = (ImageView) layoutView.findViewById(R.id.iv_icon_image);
            holder.orderText = (TextView) layoutView.findViewById(R.id.orderTextView);
            holder.nameText = (TextView) layoutView.findViewById(R.id.user_name);
            holder.sexLayout = (RelativeLayout) layoutView.findViewById(R.id.ll_user_sex);
            holder.ageText = (TextView) layoutView.findViewById(R.id.tv_user_age);
            FrameLayout signsound_layout = layoutView.findViewById(R.id.fl_signsound);
            holder.signsoundIcon = (ImageView) layoutView.findViewById(R.id.iv_user_signsound);
            ImageView iv_user_goldcoin = (ImageView) layoutView.findViewById(R.id.iv_user_goldcoin);
            holder.signsoundAnim = (ImageView) layoutView.findViewById(R.id.iv_user_signsound_anim);
            holder.lastLoginTime = (TextView) layoutView.findViewById(R.id.tv_last_logintime);
            holder.lastLoginTimeTop = (TextView) layoutView.findViewById(R.id.tv_last_logintime_top);
            holder.itemLayout = (LinearLayout) layoutView.findViewById(R.id.item_layout);
            holder.signText = (TextView) layoutView.findViewById(R.id.tv_signtext);
            RelativeLayout userLevelLayout = layoutView.findViewById(R.id.user_level);
            ImageView ivUserLevel1 = layoutView.findViewById(R.id.iv_user_level1);
            ImageView ivUserLevel2 = layoutView.findViewById(R.id.iv_user_level2);
            TextView bottomLine = layoutView.findViewById(R.id.bottom_line);
            TextView tv_user_goldcoin = layoutView.findViewById(R.id.tv_user_goldcoin);
            holder.signsoundText = layoutView.findViewById(R.id.tv_signsound);
            holder.yourselfPhotoPoint = (ImageView) layoutView.findViewById(R.id.yourself_photo_point);
            holder.medalIcon = (ImageView) layoutView.findViewById(R.id.user_medal);
            holder.nobleIcon = (ImageView) layoutView.findViewById(R.id.user_noble);
            holder.jobAgeText = (TextView) layoutView.findViewById(R.id.tv_job_age);
            ImageView userGold = layoutView.findViewById(R.id.user_gold);
            ImageView userPurple = layoutView.findViewById(R.id.user_purple);
            ImageView userRed = layoutView.findViewById(R.id.user_red);

            holder.accostIcon = (ImageView) layoutView.findViewById(R.id.iv_accost);
            // Attached once per inflated row; the listener reads the user from the view's tag, so
            // it stays correct after the row is recycled.
            holder.accostIcon.setOnClickListener(accostClickListener);
            ImageView vipIcon = layoutView.findViewById(R.id.user_vip);

            holder.signsoundLayout = (RelativeLayout) layoutView.findViewById(R.id.rl_user_signsound);
            // The row background is a selector built from a white normal and a yellow pressed
            // colour drawable.
            ColorDrawable normal = new ColorDrawable(0xffffffff);
            ColorDrawable pressed = new ColorDrawable(Color.parseColor("#fff444"));

            holder.itemLayout.setBackgroundDrawable(DialogMenuAdapter.createSelectorBackground(normal, pressed));
            // Stores the holder on the row view, so later calls with this convertView skip the
            // findViewById lookups.
            layoutView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
            layoutView = convertView;
        }
        // Clears the previous avatar before the new load, so a recycled row does not briefly show
        // another user's picture.
        holder.iconImage.setImageBitmap(null);

        final UserBaseInfo userInfo = userList.get(position);

        // Final copy of the holder so the voice click listener below can capture it.
        final UserViewHolder holder2 = holder;
        // Stores this row's user on the accost icon under the icon's id key, which
        // accostClickListener reads back when tapped.
        holder2.accostIcon.setTag(R.id.iv_accost, userInfo);

        if (null != userInfo) {
            // Compares the time since the last accost to this user against accost_expired, which
            // defaults to 43200000 ms. For example, with the default, an accost 50000000 ms ago
            // exceeds the limit and selects accosted_icon_00039; one 1000 ms ago selects
            // accosted_icon_00086.
            long timestamp = AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(userInfo.getUserid());
            long delta = System.currentTimeMillis() - timestamp;
            if (delta > PrefsStore.getLong("accost_expired", 43200000L)) {
                holder.accostIcon.setImageResource(R.drawable.accosted_icon_00039);
            } else {
                holder.accostIcon.setImageResource(R.drawable.accosted_icon_00086);
            }

            holder.jobAgeText.setText(userInfo.getRemark());


            // Any value other than 0 or 1 also hides the mark; getAvatar_verify must be non-null,
            // or equals throws.
            if (userInfo.getAvatar_verify().equals("0")) {// 未进行过认证
                holder.yourselfPhotoPoint.setVisibility(View.GONE);
            } else if (userInfo.getAvatar_verify().equals("1")) {// 审核通过
                holder.yourselfPhotoPoint.setVisibility(View.VISIBLE);
                holder.yourselfPhotoPoint.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {// 审核中
                holder.yourselfPhotoPoint.setVisibility(View.GONE);
            }
            // With an avatar URL, ImageLoader fetches it using displayOptions. Without one, any
            // pending load for this view is cancelled, so a late result from an earlier item
            // cannot overwrite it, and the default header is set as the background.
            if (!StringUtil2.isEmpty(userInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage(userInfo.getAvatar(), holder.iconImage, displayOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.iconImage);
                holder.iconImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // listType 1 shows the new-friend badge when isnew is 1. Any other listType shows the
            // live badge when isliveing is 1 and tints the signature text, resetting it to the
            // default colour otherwise.
            if (listType == 1) {
                if (!StringUtil2.isEmpty(userInfo.getIsnew()) && "1".equals(userInfo.getIsnew())) {
                    holder.orderText.setVisibility(View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ms_friends_list_new);
                    Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable, 0, 0);

                    // The background shape is drawn at the badge bitmap's own width and height, so
                    // the two sizes match when merged, and the merged background becomes the
                    // orderText background.
                    Bitmap bitmap_bg = BitmapUtil.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), bitmap.getWidth(), bitmap.getHeight());

                    BitmapUtil.mergeBitmap(bitmap, bitmap_bg);
                    holder.orderText.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap_bg));
                } else {
                    holder.orderText.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtil2.isEmpty(userInfo.getIsliveing()) && "1".equals(userInfo.getIsliveing())) {
                    holder.orderText.setVisibility(View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ms_live_list_mark);
                    Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable, 0, 0);

                    Bitmap bitmap_bg = BitmapUtil.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect), bitmap.getWidth(), bitmap.getHeight());

                    BitmapUtil.mergeBitmap(bitmap, bitmap_bg);
                    holder.orderText.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap_bg));
                    holder.signText.setTextColor(ResourceUtils.getColorFromApp(R.color.nearbu_liveing_sign_textcolor));
                } else {
                    holder.orderText.setVisibility(View.GONE);
                    holder.signText.setTextColor(ResourceUtils.getColorFromApp(R.color.defaultcolor));
                }

            }
            // Empty text is set explicitly so a recycled row drops the previous user's signature.
            if (!StringUtil2.isEmpty(userInfo.getSigntext())) {
                holder.signText.setText(userInfo.getSigntext());
            } else {
                holder.signText.setText("");
            }


            // The medal starts hidden and empty on every bind; nothing below shows it again.
            holder.medalIcon.setVisibility(View.GONE);
            holder.medalIcon.setImageBitmap(null);
            int type = 0;
            // A nobility level that is neither empty nor 0 shows the noble icon and sets type 1;
            // otherwise the name is black, the icon is hidden and type stays 0.
            if (StringUtil2.isNotEmpty(userInfo.getNobility_level()) && !"0".equals(userInfo.getNobility_level())) {//贵族
                holder.nobleIcon.setVisibility(View.VISIBLE);
                CommonUtils2.setNobilityIcon(holder.nobleIcon, userInfo.getNobility_level());

                if (showIcon != null && showIcon.getNickname_red() != 0) {
                    TextView nameText = holder.nameText;
                    String nobilityLevel = userInfo.getNobility_level();
                    int redNobilityLevel = showIcon.getRed_nobility_level();
                    try {
                        if (!TextUtils.isEmpty(nobilityLevel) && Integer.parseInt(nobilityLevel) > redNobilityLevel) {
                            CommonUtils2.setNobilityNameColor("#000000", nameText, nobilityLevel);
                        } else {
                            nameText.setTextColor(Color.parseColor("#000000"));
                        }
                    } catch (NumberFormatException e) {
                        nameText.setTextColor(Color.parseColor("#000000"));
                    }
                } else {
                    holder.nameText.setTextColor(Color.parseColor("#000000"));
                }
                type = 1;
            } else {
                holder.nameText.setTextColor(Color.parseColor("#000000"));
                holder.nobleIcon.setVisibility(View.GONE);
                type = 0;
            }

            // Types 1 and 0 both show lastLoginTime and hide lastLoginTimeTop, and differ only in
            // the name's maximum width: 9 ems for nobles and 10 otherwise.
            if (type == 1) {
                holder.lastLoginTimeTop.setVisibility(View.GONE);
                holder.lastLoginTime.setVisibility(View.VISIBLE);
                holder.nameText.setMaxEms(9);
            } else if (type == 2) {
                holder.lastLoginTimeTop.setVisibility(View.GONE);
                holder.lastLoginTime.setVisibility(View.VISIBLE);
                holder.nameText.setMaxEms(7);
            } else {
                holder.lastLoginTimeTop.setVisibility(View.GONE);
                holder.lastLoginTime.setVisibility(View.VISIBLE);
                holder.nameText.setMaxEms(10);
            }

            if (!StringUtil2.isEmpty(userInfo.getNickname())) {
                holder.nameText.setText(userInfo.getNickname());
            } else {
                holder.nameText.setText("");
            }
            if (!StringUtil2.isEmpty(userInfo.getAge())) {
                holder.ageText.setText(userInfo.getAge());
            } else {
                holder.ageText.setText("");
            }
            // The distance goes into both labels, so whichever one is visible already holds the
            // text.
            if (!StringUtil2.isEmpty(userInfo.getDistance())) {
                holder.lastLoginTime.setText(userInfo.getDistance());
                holder.lastLoginTimeTop.setText(userInfo.getDistance());
            } else {
                holder.lastLoginTime.setText("");
                holder.lastLoginTimeTop.setText("");
            }
            // Gender 1 gets the male icon and 2 the female icon, while 3 or an empty value clears
            // the background. Any other non-empty value leaves whatever background the recycled
            // row had.
            if (!StringUtil2.isEmpty(userInfo.getGender())) {
                if (userInfo.getGender().equals("3")) {
                    holder.sexLayout.setBackgroundDrawable(null);
                } else if (userInfo.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (userInfo.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.sexLayout.setBackgroundDrawable(null);
            }
        }

        // The voice block shows only when signsound is non-empty; the duration label also needs a
        // non-empty signsoundtime and is formatted with format_audio_sign_text.
        if (!StringUtil2.isEmpty(userInfo.getSignsound())) {// 有这個用户有语音签名
            holder.signsoundLayout.setVisibility(View.VISIBLE);

            String signsoundtime = userInfo.getSignsoundtime();
            if (!StringUtil2.isEmpty(userInfo.getSignsoundtime())) {
                holder.signsoundText.setVisibility(View.VISIBLE);
                holder.signsoundText.setText(context.getString(R.string.format_audio_sign_text, signsoundtime));
            } else {
                holder.signsoundText.setVisibility(View.GONE);
            }
        } else {
            holder.signsoundLayout.setVisibility(View.GONE);
        }


        // Only the row whose position equals playingPosition, while playing is true, shows the
        // animation. Every other row, and all rows when playingPosition is -1, show the static
        // icon. For example, playingPosition 4 with playing true animates row 4 only.
        if (playingPosition != -1) {
            if (playingPosition == position) {
                if (playing == true) {
                    holder.signsoundIcon.setVisibility(View.GONE);
                    holder.signsoundAnim.setVisibility(View.VISIBLE);
                    AnimationDrawable frameAnim3 = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.grid_signsound_play);
                    // setOneShot(false) makes the frame animation loop rather than stop after one
                    // pass.
                    frameAnim3.setOneShot(false);
                    holder.signsoundAnim.setBackgroundDrawable(frameAnim3);
                    frameAnim3.start();
                } else {
                    holder.signsoundIcon.setVisibility(View.VISIBLE);
                    holder.signsoundAnim.setVisibility(View.GONE);
                }
            } else {
                holder.signsoundIcon.setVisibility(View.VISIBLE);
                holder.signsoundAnim.setVisibility(View.GONE);
            }
        } else {
            holder.signsoundIcon.setVisibility(View.VISIBLE);
            holder.signsoundAnim.setVisibility(View.GONE);
        }

        // A new listener per bind captures this call's userInfo and position.
        holder.signsoundLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.rl_user_signsound:// 语言签名的布局

                        // Visibility is read at click time, so the code sent follows what the row
                        // shows then: 101 while the animation view is visible, 100 otherwise.
                        if (holder2.signsoundAnim.getVisibility() == View.VISIBLE) {
                            actionListener.onAction(101, userInfo, position, 0);
                        } else {
                            actionListener.onAction(100, userInfo, position, 0);
                        }

                        break;
                }
            }
        });

        //判断打招呼 名人 贵族
        if (showIcon != null) {
            if (showIcon.getMingren() == 0) {
                holder.medalIcon.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                holder.nobleIcon.setVisibility(View.GONE);
            }
            if (showIcon.getAccost() == 0) {
                holder.accostIcon.setVisibility(View.GONE);
            } else {
                holder.accostIcon.setVisibility(View.VISIBLE);
            }
        }

        return layoutView;
    }

    /**
     * One listener shared by every row. It plays the list_accosted frame animation on the tapped
     * icon, with a Runnable that clears the view's animation, then passes the user from the icon's
     * tag as action 1.
     */
    private View.OnClickListener accostClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_accost:
                    AnimUtils.playFrameAnimation(R.drawable.list_accosted, (ImageView) view, null, new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) view).clearAnimation();
                        }
                    });
                    // The tag was set during the last bind, so it names the user the row currently
                    // shows.
                    UserBaseInfo user = (UserBaseInfo) view.getTag(R.id.iv_accost);
                    if (null != actionListener) {
                        actionListener.onAction(1, user);
                    }
                    break;
            }
        }
    };

    /**
     * Per-row cache of looked-up views, kept as the row view's tag so findViewById runs only when
     * a row is inflated.
     */
    public class UserViewHolder {
        // 头像
        public ImageView iconImage;
        // 角标
        public TextView orderText;
        // 名字
        public TextView nameText;
        // 性别图标
        public RelativeLayout sexLayout;
        // 年龄
        public TextView ageText;
        // 签名语音按钮
        public ImageView signsoundIcon;
        // 签名语音动画
        public ImageView signsoundAnim;
        // 距离
        public TextView lastLoginTime,lastLoginTimeTop;
        // item的布局
        public LinearLayout itemLayout;
        // 签名信息
        public TextView signText;
        // 真人認證相片旁
        public ImageView yourselfPhotoPoint;
        //名人
        public ImageView medalIcon;
        //贵族
        public ImageView nobleIcon;

        //职业年龄
        public TextView jobAgeText;

        //大打招呼
        public ImageView accostIcon;

        //签名布局
        public RelativeLayout signsoundLayout;
        /**
         * Duration label inside the voice block, hidden when signsoundtime is empty.
         */
        public TextView signsoundText;

    }
}
