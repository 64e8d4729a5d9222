/*
 * Renders one chat message as a single row: sender avatar, nickname, time, text with faces, and
 * badges taken from the sender's property strings. onCreate builds image options, starts the face
 * renderer, loads the VIP and star image maps, and reads the message, send settings and icon flags
 * from the arguments. onCreateView then binds the views, hides every badge, and shows only those
 * the properties ask for. Cached member avatars are used only if setChatRoomMembers ran before the
 * view was created. A pre-draw listener broadcasts changes in the text's line count, and onDestroy
 * stops the face animation.
 */
package com.obdario.family.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopMsgFragment extends Fragment implements View.OnClickListener {
    /**
     * Last line count seen by LineCountPreDrawListener. It starts at 0, so the first nonzero count
     * is always broadcast.
     */
    int lineCount;
    /**
     * Package-private so LineCountPreDrawListener can read its line count.
     */
    RensaVioEmojiTextView contentTextView;                                  // 消息内容
    private TextView nicknameView;             // 用户昵称
    /**
     * Built in onCreate only when an activity is attached; otherwise it stays null.
     */
    private DisplayImageOptions avatarOptions = null; // 头像加载属性
    private DisplayImageOptions pictureOptions = null;  // 图片加载属性
    private WealthGrade wealthGrade;                                        //财富等级.
    private CharmGrade charmGrade;                                              //魅力等级.
    /**
     * Read from the "data" argument. While it is null, onCreateView leaves the row with its badges
     * hidden and no content.
     */
    private ChatMessage   chatMessage          = null; // 当前消息对象
    /**
     * Keyed by the text after "vip_" in a property string.
     */
    private Map<String, VipImage> vipImages           = null; // VIP图片
    /**
     * Maps the text after "star_" to a medal image URL, for example key "3" for "star_3".
     */
    private Map<String, String>   starImages          = null; // 名人图片

    private RelativeLayout familyLayout;
    private TextView adminView, timeView;
    private ImageView familyRoleIcon;
    private ImageView familyGradeSmallIcon;
    private TextView familyNameView;
    private LinearLayout sexAgeLayout;
    private ImageView wealthLeftIcon;
    private ImageView charmLeftIcon;
    private ImageView medalIcon, goldIcon, purpleIcon, redIcon, vipIcon;
    private TextView nobleView;
    /**
     * Read from the "showIcon" argument. Its 0 flags hide the family, star and nobility badges
     * after all property handling has run.
     */
    private ShowIcon showIcon;
    /**
     * Keyed by the sender id derived from the message. A hit here takes priority over the avatar
     * carried in the message itself.
     */
    private HashMap<String, ChatRoomMember> chatRoomMembers;
    /**
     * Created only when an activity is attached. Its animation runs from onCreate until onDestroy.
     */
    private FaceGifHelper faceRenderer;
    /**
     * Created lazily on the first view creation and reused if the view is built again.
     */
    private FaceUtil.FaceConfig defaultFaceConfig;

    //性别年龄
    private ImageView sexIcon;
    private TextView ageView;
    private ImageView avatarView;
    /**
     * Read from the "sendBean" argument. It gates the wealth and charm icons through hasShowIcon
     * and supplies the family icon template.
     */
    private SendBean  sendBean;
    /**
     * Created lazily like defaultFaceConfig and set to the gif face type at a fixed 27 by 27.
     */
    private FaceUtil.FaceConfig gifFaceConfig;




    /**
     * Does all the setup that doesn't need the layout, so onCreateView only binds data. It must
     * run first because onCreateView reads every field set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Avatar options and the face renderer both need the activity as context, so they are
        // built only when one is attached; otherwise both stay null.
        if (null != getActivity()) {
            // Avatars use RGB_565 bitmaps, a 4 dp corner radius converted to pixels for this
            // screen's density, disk caching and exact scaling, with the square default header as
            // placeholder.
            avatarOptions = AppUtils.applyRoundedOptions(
                    new DisplayImageOptions.Builder()
                            .bitmapConfig(Bitmap.Config.RGB_565)
                    ,
                    new RoundedBitmapDisplayer(DensityUtil.dp2px(getActivity(), 4.0F)),
                    R.drawable.ms_common_def_header_square,
                    R.drawable.ms_common_def_header_square,
                    true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            faceRenderer = new FaceGifHelper(getActivity());
            faceRenderer.setFaceSize(R.color.white);
            faceRenderer.startAnimation();
        }

        // Picture options need no context, so they are always built. They serve the star medal and
        // the small family icon.
        pictureOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, R.drawable.picture_default, R.drawable.picture_default, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // These helpers turn wealth and charm property strings into icon URLs.
        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();

        // Both maps come from a single parser instance, which is cleared between the VIP read and
        // the star read.
        GoldCoinJsonParser parser = new GoldCoinJsonParser();
        vipImages = parser.parseVipImages();
        parser.clear();
        starImages = parser.parseStarImages();

        // Arguments are optional. Without them, chatMessage, sendBean and showIcon all stay null.
        if (getArguments() != null) {
            chatMessage = (ChatMessage) getArguments().getSerializable("data");
            sendBean = (SendBean) getArguments().getSerializable("sendBean");
            showIcon = (ShowIcon) getArguments().getSerializable("showIcon");
        }
    }

    /**
     * Inflates the row and hides every badge. Then, if an activity is attached and a message
     * exists, it walks the sender's properties to show badges, renders the text with faces, binds
     * avatar, name and time, and applies the showIcon flags last. The returned view is the same
     * whether or not content was bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topmsg, container, false);

        avatarView = view.findViewById(R.id.left_iv_headpic);
        nicknameView = view.findViewById(R.id.left_tv_nickname);              // 用户昵称

        contentTextView = view.findViewById(R.id.left_iv_text);

        adminView = view.findViewById(R.id.left_tv_admin);                    // 管理员标签
        timeView = view.findViewById(R.id.tv_time);                      // 时间标签

        familyLayout = view.findViewById(R.id.left_rel_family);                        // 家族信息
        familyGradeSmallIcon = view.findViewById(R.id.left_iv_family_grade_small);       // 家族等级小图标
        familyNameView = view.findViewById(R.id.left_tv_family_name);                      // 家族名
        familyRoleIcon = view.findViewById(R.id.left_iv_family_role);                     // 家族角色
        wealthLeftIcon = view.findViewById(R.id.iv_wealth_left);                     // 财富等级图标
        charmLeftIcon = view.findViewById(R.id.iv_charm_left);                     // 魅力等级图标

        medalIcon = view.findViewById(R.id.left_medal_img);                      // 名人图标
        goldIcon = view.findViewById(R.id.left_gold_img);
        purpleIcon = view.findViewById(R.id.left_purple_img);
        redIcon = view.findViewById(R.id.left_red_img);

        vipIcon = view.findViewById(R.id.left_iv_vip_img);                        // VIP图标

        nobleView = view.findViewById(R.id.left_iv_noble_img);

        avatarView = view.findViewById(R.id.left_iv_headpic);

        sexAgeLayout = view.findViewById(R.id.left_ll_sex_age);

        sexIcon = view.findViewById(R.id.left_iv_sex);

        ageView = view.findViewById(R.id.left_tv_age);

        // Every badge starts hidden, so a badge becomes visible only when a property below asks
        // for it.
        familyRoleIcon.setVisibility(View.GONE);
        wealthLeftIcon.setVisibility(View.GONE);
        charmLeftIcon.setVisibility(View.GONE);
        goldIcon.setVisibility(View.GONE);
        purpleIcon.setVisibility(View.GONE);
        redIcon.setVisibility(View.GONE);
        medalIcon.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        familyLayout.setVisibility(View.GONE);
        adminView.setVisibility(View.GONE);
        sexAgeLayout.setVisibility(View.GONE);
        nobleView.setVisibility(View.GONE);

        // Short local names for the same view objects held in the fields.
        TextView noble = nobleView;

        LinearLayout sexAgeLL = sexAgeLayout;

        ImageView si = sexIcon;
        TextView ai = ageView;
        ImageView frIv = familyRoleIcon;
        ImageView wealthIv = wealthLeftIcon;
        ImageView ci = charmLeftIcon;
        ImageView ggi = goldIcon;
        ImageView purplei = purpleIcon;
        ImageView redi = redIcon;
        ImageView starIV = medalIcon;
        ImageView vipIV = vipIcon;
        RelativeLayout fli = familyLayout;
        ImageView fg = familyGradeSmallIcon;
        TextView fn = familyNameView;
        ChatMessage cm = chatMessage;


        // Content binding needs both an attached activity and a message. Without either, the row
        // keeps its hidden badges and empty text.
        if (null != getActivity() && null != cm) {
            // 根据用户属性显示各类标签
            if (cm.getUserExt() != null && cm.getUserExt().propertys != null && cm.getUserExt().propertys.size() > 0) {
                // Each property is a prefix_value string such as "age_25" or "role_15", and each
                // is matched by contains rather than by exact prefix.
                ArrayList<String> propertys = cm.getUserExt().propertys;
                // Gender is resolved before the loop so the wealth and charm checks have it
                // whatever order the properties arrive in. "gender_1" wins if both are present;
                // with neither, gender stays empty.
                String gender = "";
                if (propertys.contains("gender_1")) {
                    gender = UserInfo.MAN;
                } else if (propertys.contains("gender_2")) {
                    gender = UserInfo.WOMAN;
                }
                // Properties are handled in list order. A later one of the same kind overwrites
                // what an earlier one set on the same view.
                for (int i = 0; i < propertys.size(); i++) {
                    String property = propertys.get(i);
                    // 家族角色
                    if (property.contains("role_")) {
                        // The value is the text after the first underscore, so "role_15" gives
                        // "15".
                        String role = property.substring(property.indexOf("_") + 1);
                        TextView textView = adminView;
                        // 族长标识
                        if (ChatMessageUtil.familyMode == 0) {
                            // familyMode is a static shared through ChatMessageUtil. Mode 0 shows
                            // only the role icon, for role 15; mode 2 shows a text tag; any other
                            // mode shows no role marker.
                            if ("15".equals(role) && null != frIv) {
                                frIv.setVisibility(View.VISIBLE);
                                frIv.setBackgroundResource(R.drawable.ms_family_patriarch);
                            }
                            // 房主、管理员标签
                        } else if (ChatMessageUtil.familyMode == 2) {
                            if ("15".equals(role)) {
                                // 房主标签
                                textView.setVisibility(View.VISIBLE);
                                // The text is cleared, so the tag is conveyed only by its
                                // background drawable.
                                textView.setText("");
                                textView.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
                            } else if ("10".equals(role)) {
                                // 管理员标签
                                textView.setVisibility(View.VISIBLE);
                                textView.setText("");
                                textView.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
                            } else if ("1".equals(role)) {
                                // Role "1" hides the tag explicitly. Any other unmatched role
                                // leaves the tag as it already was.
                                textView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // 财富等级
                    if (property.contains("wealth_") && CommonUtils2.hasShowIcon(sendBean, gender, "1")) {
                        // The wealth icon appears only when hasShowIcon approves it for this
                        // gender with "1" and the whole property, for example "wealth_5", maps to
                        // a non-empty URL. The URL is then looked up a second time for display.
                        if (StringUtils2.isNotNullOrEmpty(wealthGrade.getWealthUrl(property))) {
                            wealthIv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(property), wealthIv, ImageOptions2.defaultImageOptions);
                        }
                    }

                    // Charm uses the same gate with "2". It strips "charm_" before the lookup and
                    // shows the icon without checking the URL. Because property is reassigned, the
                    // later checks in this iteration test the stripped value.
                    if (property.contains("charm_") && CommonUtils2.hasShowIcon(sendBean, gender, "2")) {
                        ci.setVisibility(View.VISIBLE);
                        property = property.replace("charm_", "");
                        ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(property, "2"), ci, ImageOptions2.defaultImageOptions);
                    }

                    if (property.contains("gold_")) {
                        String gold = property.substring(property.indexOf("_") + 1);
                        if (StringUtils2.isNotNullOrEmpty(gold)) {
                            ggi.setVisibility(View.GONE);
                        } else {
                            ggi.setVisibility(View.GONE);
                        }
                    }

                    if (property.contains("purple_")) {
                        String purple = property.substring(property.indexOf("_") + 1);
                        if (StringUtils2.isNotNullOrEmpty(purple)) {
                            purplei.setVisibility(View.GONE);
                        } else {
                            purplei.setVisibility(View.GONE);
                        }
                    }

                    if (property.contains("red_")) {
                        String purple = property.substring(property.indexOf("_") + 1);
                        if (StringUtils2.isNotNullOrEmpty(purple)) {
                            redi.setVisibility(View.GONE);
                        } else {
                            redi.setVisibility(View.GONE);
                        }
                    }

                    // The medal shows only when the star map is loaded, the value after the
                    // underscore is non-empty, and the map has a non-empty URL for it. Every other
                    // path hides it.
                    if (property.contains("star_")) {
                        // 名人图标
                        if (starImages != null && starImages.size() > 0) {
                            String star = property.substring(property.indexOf("_") + 1);
                            if (StringUtils2.isNotNullOrEmpty(star)) {
                                String starUrl = starImages.get(star);
                                if (StringUtils2.isNotNullOrEmpty(starUrl)) {
                                    ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(starUrl) ? "" : starUrl, starIV, pictureOptions);
                                    starIV.setVisibility(View.VISIBLE);
                                } else {
                                    starIV.setVisibility(View.GONE);
                                }
                            } else {
                                starIV.setVisibility(View.GONE);
                            }
                        } else {
                            starIV.setVisibility(View.GONE);
                        }
                    }

                    // Any gender property reveals the sex/age badge. Value "1" picks the man icon
                    // and background; any other value, including an empty one, picks the woman
                    // pair.
                    if (property.contains("gender_")) {
                        sexAgeLL.setVisibility(View.VISIBLE);
                        String gender2 = property.substring(property.indexOf("_") + 1);
                        if (StringUtils2.isNotNullOrEmpty(gender2) && "1".equals(gender2)) {
                            si.setImageResource(R.drawable.room_man_icon);
                            sexAgeLL.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                        } else {
                            si.setImageResource(R.drawable.room_woman_icon);
                            sexAgeLL.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                        }
                    }

                    // The age text is shown as given, so "age_25" shows "25". This block never
                    // changes visibility; that happens only in the gender branch.
                    if (property.contains("age_")) {
                        String age = property.substring(property.indexOf("_") + 1);
                        ai.setText(age);
                    }

                    if (property.contains("vip_")) {
                        String vipState = property.substring(property.indexOf("_") + 1);
                        if (vipIV != null && vipImages.get(vipState) != null) {
                            if (StringUtils2.isNotNullOrEmpty(vipImages.get(vipState).getImg_list())) {
                                vipIV.setVisibility(View.GONE);
                            } else {
                                vipIV.setVisibility(View.GONE);
                            }
                        } else {
                            vipIV.setVisibility(View.GONE);
                        }

                    } else {
                        vipIV.setVisibility(View.GONE);
                    }

                    // The nobility badge is drawn by CommonUtils2 from the level text after the
                    // underscore. The showIcon flags can still hide it later.
                    if (property.contains("nobleLevel_")) {
                        // 贵族等级
                        String level = property.substring(property.indexOf("_") + 1);
                        getContext();
                        CommonUtils2.loadNobilityBackIcon(noble,level);
                    }
                }

                // 家族信息
                if (ChatMessageUtil.familyMode == 1 &&
                        cm.getUserExt() != null &&
                        cm.getUserExt().family != null &&
                        !StringUtils2.isNullOrEmpty(cm.getUserExt().family.getLevel())) {
                    // The family block runs after the loop, only in familyMode 1 and only when the
                    // family level is non-empty. An exception inside it is caught here, so the
                    // rest of the row still renders.
                    try {
                        fli.setVisibility(View.VISIBLE);
                        String level2 = cm.getUserExt().family.getLevel();
                        int level1 = StringUtils2.parseIntSafe(level2);

                        // Levels map to backgrounds in pairs: 1–2 gives bg_1, 3–4 gives bg_3, and
                        // so on up to 17–18 giving bg_17, then 19 gives bg_19 and 20 or more gives
                        // bg_20. A level of 6 fails the tests before "< 7", so it gets bg_5. A
                        // level of 0 or below fails the first test but passes "< 5", so it gets
                        // bg_3.
                        if (level1 > 0 && level1 < 3) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        } else if (level1 < 5) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        } else if (level1 < 7) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        } else if (level1 < 9) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        } else if (level1 < 11) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        } else if (level1 < 13) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        } else if (level1 < 15) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        } else if (level1 < 17) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        } else if (level1 < 19) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        } else if (level1 == 19) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        } else if (level1 >= 20) {
                            fn.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                        }

                        // The name is set only when non-empty; otherwise the layout's own text
                        // remains.
                        if (!StringUtils2.isNullOrEmpty(cm.getUserExt().family.getName())) {
                            fn.setText(cm.getUserExt().family.getName());
                        }

                        // The small family icon URL is built from sendBean.init.family_icon and
                        // the level text. Without that template, the icon stays hidden.
                        if (null != sendBean && null != sendBean.init && !StringUtils2.isNullOrEmpty(sendBean.init.family_icon)) {
                            String familyIcon = sendBean.init.family_icon.replace("", level2);
                            ImageLoader.getInstance().displayImage(familyIcon, fg, pictureOptions);
                            fg.setVisibility(View.VISIBLE);
                        } else {
                            fg.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                }
            }

            // 消息内容
            String message = cm.getBody();
            // These locals are set up only for the face rendering call below.
            FaceGifHelper renderer = faceRenderer;
            String msgId = cm.getMsgID();
            RensaVioEmojiTextView contentView = contentTextView;
            // A null body becomes empty text, so the renderer always gets a string.
            String text = StringUtils2.isNullOrEmpty(message) ? "" : message;
            // The face type is fixed to DefaultFace, so the size branch always runs and faces come
            // out at 10 sp, converted to pixels.
            FaceUtil.FaceType faceType = FaceUtil.FaceType.DefaultFace;
            // The config is built once per fragment; on later runs only its type and size are
            // reapplied.
            if (defaultFaceConfig == null) {
                defaultFaceConfig = new FaceUtil.FaceConfig(false, true);
            }
            defaultFaceConfig.setType(faceType, true);
            if (faceType == FaceUtil.FaceType.DefaultFace) {
                defaultFaceConfig.setSize(DensityUtil.sp2px(getActivity(), 10.0F),
                        DensityUtil.sp2px(getActivity(), 10.0F));
            }
            FaceUtil.FaceConfig faceConfig = defaultFaceConfig;
            FaceUtil.FaceType gifFaceType = FaceUtil.FaceType.DefaultGifFace;
            if (gifFaceConfig == null) {
                gifFaceConfig = new FaceUtil.FaceConfig(false);
            }
            gifFaceConfig.setType(gifFaceType, true);
            if (gifFaceType == FaceUtil.FaceType.DefaultGifFace) {
                gifFaceConfig.setSize(27, 27);
            }
            // Renders the body into contentView with the default face config, passing the message
            // id along with the text.
            renderer.showGifFaces(msgId, contentView, text, faceConfig, true);
            // LinkMovementMethod makes any link spans in the rendered text respond to taps.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The listener stays registered for the life of the view tree, so every change in text
            // wrapping is reported through broadcastLineCount.
            contentTextView.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener(this));
            // The sender id derived here is both the lookup key into chatRoomMembers and the
            // avatar's tag, which onClick requires to be non-empty.
            String fromUserId = AppUtils.substringAfterLast(chatMessage.getFromUserid(), "", 1);

            // 如若chatRoomMembers有此用户信息，则更新缓存信息到个人头像，否则还是用个人信息里的个人头像
            if (this.chatRoomMembers != null && this.chatRoomMembers.get(fromUserId) != null) {
                // A cached member entry supplies the avatar. The view is tagged with the sender id
                // and made clickable so taps reach onClick.
                String userAvatar = this.chatRoomMembers.get(fromUserId).avatar;
                ImageLoader.getInstance().displayImage(userAvatar, avatarView, avatarOptions);
                avatarView.setTag(fromUserId);
                avatarView.setOnClickListener(this);
            } else {
                // Without a cached member, the avatar is bound only when the message carries a
                // non-blank avatar and the sender id is non-blank. Otherwise the view keeps its
                // layout image and gets no click handler.
                if (chatMessage.getUserExt() != null && CommonUtils.isNotBlank(chatMessage.getUserExt().avatar) && CommonUtils.isNotBlank(fromUserId)) {
                    ImageLoader.getInstance().displayImage(chatMessage.getUserExt().avatar, avatarView, avatarOptions);
                    avatarView.setTag(fromUserId);
                    avatarView.setOnClickListener(this);
                }
            }

            // Line breaks are removed so the nickname stays on one line. If that fails, the raw
            // name is shown. A null or empty name leaves the view unchanged.
            String showName = chatMessage.getShowName();
            try {
                if (StringUtils2.isNotNullOrEmpty(showName)) {
                    nicknameView.setText(showName.replace("\n", ""));
                }
            } catch (Exception e) {
                nicknameView.setText(showName);
            }

            // 消息时间
            if (chatMessage.getUserExt() != null && !StringUtils2.isNullOrEmpty(chatMessage.getUserExt().ts)) {
                // ts holds seconds and formatTime receives milliseconds, so 1500 becomes 1500000.
                // A non-numeric ts makes parseLong throw NumberFormatException here.
                String time = NearbyConstants.formatTime(Long.parseLong(chatMessage.getUserExt().ts) * 1000L, "");
                timeView.setText(time);
            } else {
                timeView.setText("");
            }


            // The flags are applied last so that a 0 overrides whatever the properties turned on.
            // A null showIcon leaves every badge as the steps above set it.
            if (showIcon != null) {
                if (showIcon.getFamily() == 0) {
                    fli.setVisibility(View.GONE);
                }

                if (showIcon.getMingren() == 0) {
                    starIV.setVisibility(View.GONE);
                }

                if (showIcon.getNobility() == 0) {
                    noble.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Stops the animation started in onCreate. The renderer is null if no activity was attached
     * then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != faceRenderer) faceRenderer.stopAnimation();
    }

    /**
     * Affects the avatar only when called before onCreateView runs. The map is stored as the same
     * object, not a copy.
     */
    public void setChatRoomMembers(HashMap<String, ChatRoomMember> chatRoomMembers) {
        this.chatRoomMembers = chatRoomMembers;
    }

    /**
     * Routes taps from the avatar and the message text, the two views this fragment can register
     * itself on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv_headpic) {
            String tag = (String) v.getTag();
            // The profile opens only when the avatar has a sender tag and the static
            // ChatRoomChatActivity.instance exists. The full getFromUserid value is passed, not
            // the derived id used as the tag, and the message avatar, or "" when there is no user
            // extension.
            if (!StringUtils2.isNullOrEmpty(tag) && null != ChatRoomChatActivity.instance && null != chatMessage) {
                ChatRoomChatActivity.instance.openProfileOrChat(chatMessage.getFromUserid(), chatMessage.getShowName(), (chatMessage.getUserExt() != null) ? chatMessage.getUserExt().avatar : "");
            }
        } else if (id == R.id.left_iv_text) {
            // The text view's tag, when non-empty, becomes the intro shown in the dialog;
            // otherwise the layout's default intro text remains.
            String familyIntro = (String) v.getTag();
            if (null != getActivity()) {
                Dialog mDialog = new Dialog(getActivity(), R.style.withBackgroundDialog);
                // Tapping outside the dialog closes it; the delete icon closes it through
                // DialogCloseListener.
                mDialog.setCanceledOnTouchOutside(true);

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_layout_family_intro, null, false);

                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                TextView tv_intro = view.findViewById(R.id.tv_intro);
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText("");

                if (StringUtils2.isNotNullOrEmpty(familyIntro)) {
                    tv_intro.setText(familyIntro);
                }

                iv_delete.setOnClickListener(new DialogCloseListener(this, mDialog));

                mDialog.setContentView(view);
                mDialog.show();
            }
        }
    }

    /**
     * Sends the count to receivers across the app under LINES_CHANGED with the extra "lines". It
     * is called from LineCountPreDrawListener only when the count changes, and goes through the
     * application instance rather than the activity.
     */
    final void broadcastLineCount(int lineCount) {
        Intent intent = new Intent(BroadcastActions.LINES_CHANGED);
        intent.putExtra("lines", lineCount);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
