/*
 * Binds the middle rows of a user profile list (live, noble, family, username ID and avatar
 * verification) to one shared row layout, and picks which sub-views show from the concrete bean
 * type. onBindViewHolder first hides and clears every sub-view, then turns on only what the bean's
 * branch needs and stores the bean as the tag of the clickable middle layout. onClick and
 * onLongClick read that tag back to decide where to navigate or what to copy, so the tag set
 * during binding is the state both handlers depend on. Every row bean extends UserInfoBean, and
 * its wrapped UserInfo supplies the data the click handler navigates with.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.more.util.MoreUtil;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.weihua.http.NetState;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 用户详情中间信息 模块
 * 包括 家族、直播、贵族、车缘ID
 */
public class UserinfoMiddleBinder3 extends ItemViewBinder<Object, UserinfoMiddleBinder3.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Fills one profile row for the given item. An item that is not a UserinfoBase leaves the row
     * fully hidden after the reset below. Each bean subtype then chooses its own visible views,
     * tip text and tip color.
     */
    @Override
    protected void onBindViewHolder(@NonNull UserinfoMiddleBinder3.ViewHolder holder, @NonNull Object item) {
        // Holders are recycled, so every sub-view is hidden or emptied before the type branch
        // runs; without this a row reused from a family bean would keep its logo when it later
        // shows a username.
        holder.liveLayout.setVisibility(View.GONE);
        holder.familyLayout.setVisibility(View.GONE);
        holder.familyShowLayout.setVisibility(View.GONE);
        holder.familyNotJoinText.setVisibility(View.GONE);
        holder.nobleIconText.setVisibility(View.GONE);
        holder.nobleNotOpenText.setVisibility(View.GONE);
        holder.enterIcon.setVisibility(View.GONE);
        holder.usernameText.setVisibility(View.GONE);
        holder.logoImage.setVisibility(View.GONE);
        holder.avatarVerifyLayout.setVisibility(View.GONE);
        holder.tipsText.setText("");
        holder.tipsText.setTextColor(ResourceUtils.getColorFromApp(R.color.common_c_666666));
        holder.itemTitleView.setData("");
        // The long-click listener is cleared here and set again only in the UsernameBean branch,
        // so copy-on-long-press works on the ID row alone.
        holder.middleLayout.setOnLongClickListener(null);
        // The middle layout starts hidden, and a branch makes it visible only when it has
        // something to show.
        holder.middleLayout.setVisibility(View.GONE);
        // The bound bean is kept as the tag; onClick and onLongClick read it to pick their branch,
        // and a tag cleared to null makes onClick return at once.
        holder.middleLayout.setTag(item);
        if (item instanceof UserinfoBase) {
            holder.divider.setVisibility(((UserinfoBase) item).isShowBottomLine() ? View.VISIBLE : View.GONE);
            if (item instanceof LiveBean) {
                LiveBean bean = (LiveBean) item;
                holder.liveLayout.setVisibility(View.VISIBLE);
                holder.enterIcon.setVisibility(View.VISIBLE);
                // Content shows only when isliver is "1" and a level entity is present; otherwise
                // liveLayout is visible but its parent middle layout stays hidden, so the row
                // shows nothing.
                if ("1".equals(bean.getIsliver()) && bean.getXingguang() != null) {
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.itemTitleView.setData(bean.getTitle());
                    RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),
                            StringUtils2.emptyToDefault(bean.getXingguang().getBigicon()), holder.liveIcon,
                            RensaVioImageLoader.placeholderRes);
                    holder.liveLevelText.setText(StringUtils2.emptyToDefault(bean.getXingguang().getName()));
                    // Only an isliveing of "1" switches the tip to the highlighted live-now text;
                    // any other value keeps the empty tip set during the reset.
                    if ("1".equals(StringUtils2.emptyToDefault(bean.getIsliveing()))) {
                        holder.tipsText.setText("正在直播");
                        holder.tipsText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_text_select_2));
                    }
                }
            } else if (item instanceof NobleBean) {
                NobleBean bean = (NobleBean) item;
                holder.itemTitleView.setData(StringUtils2.emptyToDefault(bean.getTitle()));
                holder.tipsText.setText("");
                // This purple color is used only by the badge case, where the tip stays empty; the
                // own-profile case below replaces it with grey.
                holder.tipsText.setTextColor(ResourceUtils.getColorFromApp(R.color.purple13));
                holder.enterIcon.setVisibility(View.VISIBLE);
                // A noble level other than "0" shows the level badge; without a level the row
                // appears only on the user's own profile, with the "开通" tip, and on another user's
                // profile it stays hidden.
                if (bean.getNobility_info() != null
                        && !"0".equals(StringUtils2.emptyToDefault(bean.getNobility_info().getNobility_level()))) {
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.nobleIconText.setVisibility(View.VISIBLE);
                    CommonUtils2.setNobleLevelIcon(holder.nobleIconText, bean.getNobility_info().getNobility_level());
                } else if (CommonUtils2.isSelf(StringUtils2.emptyToDefault(bean.getUserid()))) {
                    holder.middleLayout.setVisibility(View.VISIBLE);
                    holder.tipsText.setText("开通");
                    holder.tipsText.setTextColor(ResourceUtils.getColorFromApp(R.color.common_c_666666));
                }
            } else if (item instanceof FamilyBean) {
                FamilyBean bean = (FamilyBean) item;
                holder.itemTitleView.setData(StringUtils2.emptyToDefault(bean.getTitle()));
                // Unlike the live and noble rows, the family row is always visible: a non-empty
                // family id shows logo, level icon and name, and an empty id shows the "加入" join
                // tip instead.
                holder.middleLayout.setVisibility(View.VISIBLE);
                holder.familyLayout.setVisibility(View.VISIBLE);
                holder.enterIcon.setVisibility(View.VISIBLE);
                if (!StringUtils2.isNullOrEmpty(bean.getId())) {
                    holder.familyShowLayout.setVisibility(View.VISIBLE);
                    holder.familyNotJoinText.setVisibility(View.GONE);
                    holder.logoImage.setVisibility(View.VISIBLE);
                    // The logo is drawn with rounded corners whose radius is 3dp converted to
                    // pixels for the current screen density.
                    RensaVioImageLoader.getInstance().displayRoundImage(holder.itemView.getContext(),
                            StringUtils2.emptyToDefault(bean.getLogo()), holder.logoImage,
                            DensityUtil.dip2px(ApplicationBase.appContext, 3.0F));
                    RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),
                            (Object) StringUtils2.emptyToDefault(bean.getLevel_icon()), holder.familyGradeSmallIcon,
                            RensaVioImageLoader.placeholderRes);
                    if (!StringUtils2.isNullOrEmpty(bean.getLevel())) {
                        // 按家族等级区间选择名称背景
                        int level = StringUtils2.parseIntSafe(bean.getLevel());
                        // Branches are tested in order, so each bound only splits from the
                        // previous one: level 1 or 2 gives bg_1, 3 or 4 gives bg_3, 12 gives bg_11
                        // (it fails 11 but passes 13), 18 gives bg_17, exactly 19 gives bg_19, and
                        // 20 or more gives bg_20.
                        if (level > 0 && level < 3) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        } else if (level < 5) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        } else if (level < 7) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        } else if (level < 9) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        } else if (level < 11) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        } else if (level < 13) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        } else if (level < 15) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        } else if (level < 17) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        } else if (level < 19) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        } else if (level == 19) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        } else if (level >= 20) {
                            holder.familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                        }
                    }
                    holder.familyNameText.setText(StringUtils2.emptyToDefault(bean.getName()));
                } else {
                    holder.logoImage.setVisibility(View.GONE);
                    holder.familyShowLayout.setVisibility(View.GONE);
                    holder.tipsText.setText("加入");
                    holder.tipsText.setTextColor(ResourceUtils.getColorFromApp(R.color.common_c_666666));
                }
            } else if (item instanceof UsernameBean) {
                // Only this row type registers the binder for long clicks, which copies the shown
                // ID to the clipboard.
                holder.middleLayout.setOnLongClickListener(this);
                holder.middleLayout.setVisibility(View.VISIBLE);
                UsernameBean bean = (UsernameBean) item;
                holder.itemTitleView.setData(bean.getTitle());
                holder.usernameText.setVisibility(View.VISIBLE);
                holder.usernameText.setText(StringUtils2.emptyToDefault(bean.getUsername()));
            } else if (item instanceof AvatarVerifyBeanBean) {
                AvatarVerifyBeanBean bean = (AvatarVerifyBeanBean) item;
                holder.itemTitleView.setData(bean.getTitle());
                holder.middleLayout.setVisibility(View.VISIBLE);
                holder.avatarVerifyLayout.setVisibility(View.VISIBLE);
                // An avatar_verify of "1" selects the ok icon, the "已认证" text and its color; every
                // other value, including the default "", shows the unverified icon, text and grey
                // color.
                holder.avatarVerifyIcon.setImageResource("1".equals(bean.getAvatar_verify())
                        ? R.drawable.ms_yourself_certificate_ok : R.drawable.ms_yourself_certificate_no);
                holder.avatarVerifyText.setText("1".equals(bean.getAvatar_verify()) ? "已认证" : "未认证");
                holder.avatarVerifyText.setTextColor(holder.itemView.getResources().getColor(
                        "1".equals(bean.getAvatar_verify()) ? R.color.dynamic_name_defualtcolor : R.color.gray_4));
                // Only on the user's own profile does the tip appear: "3" gives "审核中", any other
                // value except "1" gives "马上认证", and "1" leaves it empty.
                if (CommonUtils2.isSelf(StringUtils2.emptyToDefault(bean.getUserid()))) {
                    holder.tipsText.setText("3".equals(bean.getAvatar_verify()) ? "审核中"
                            : !"1".equals(bean.getAvatar_verify()) ? "马上认证" : "");
                    holder.enterIcon.setVisibility(View.VISIBLE);
                } else {
                    // 非本人不响应点击
                    holder.middleLayout.setTag(null);
                }
            }
        }
    }

    /**
     * Handles taps on the middle layout only when its context is an Activity. Navigation data
     * comes from the tagged bean's wrapped UserInfo, not from the bean fields used for binding, so
     * whoever builds the list must fill both.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rel_middle && view.getContext() instanceof Activity) {
            // The tag must be a UserInfoBean whose UserInfo carries a non-empty userid; rows whose
            // tag was cleared during binding, such as another user's avatar row, stop here.
            if (!(view.getTag() instanceof UserInfoBean)
                    || ((UserInfoBean)view.getTag()).getUserInfo() == null
                    || StringUtils2.isNullOrEmpty(((UserInfoBean)view.getTag()).getUserInfo().getUserid())) {
                return;
            }
            Activity activity = (Activity) view.getContext();
            Object object = view.getTag();
            Intent intent;
            if (object instanceof LiveBean) {
                // On the user's own profile the live row opens the help page with helpName
                // "starlight"; the offline check returns with a toast before any intent is built.
                if (CommonUtils2.isSelf(((UserInfoBean)view.getTag()).getUserInfo().getUserid())) {
                    if (!NetState.checkNetConnection()) {
                        ToastUtils.showToast("网络异常，请检查网络");
                        return;
                    }
                    intent = new Intent(view.getContext(), SetHelpActivity.class);
                    intent.putExtra("helpName", "starlight");
                    // The page opens only when the host is a BaseActivity; any other Activity gets
                    // no navigation from this branch.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).startMyActivity(intent);
                    }
                } else {
                    // For another user who is live ("1" in UserInfo's isliveing) the playback page
                    // opens; if they are not live but have a room id the ended-live page opens;
                    // with neither, the tap does nothing.
                    if (StringUtils2.isNotNullOrEmpty(((UserInfoBean)view.getTag()).getUserInfo().getIsliveing())
                            && "1".equals(((UserInfoBean)view.getTag()).getUserInfo().getIsliveing())) {
                        // When indexFrom is 11 the stored "currentLiveUserid" is compared with
                        // this user's id, and a match only toasts "已在当前直播间" instead of opening the
                        // same room again.
                        if (((LiveBean)object).getIndexFrom() == 11) {
                            String oldId = PrefsStore.getString("currentLiveUserid", "");
                            if (StringUtils2.isNotNullOrEmpty(oldId) && oldId.equals(((UserInfoBean)view.getTag()).getUserInfo().getUserid())) {
                                ToastUtils.showToast("已在当前直播间");
                            } else {
                                intent = new Intent(view.getContext(), PlaybackActivity.class);
                                // The playback page gets the keys "liveRoomId" and "userid", while
                                // the ended-live page below gets "roomid" and "userId"; the
                                // spelling differs per target page.
                                intent.putExtra("liveRoomId", DensityUtil.toRoomId(((UserInfoBean) view.getTag()).getUserInfo().getRoomid()));
                                intent.putExtra("userid", ((UserInfoBean) view.getTag()).getUserInfo().getUserid());
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).startMyActivity(intent);
                                }
                            }
                        } else {
                            intent = new Intent(view.getContext(), PlaybackActivity.class);
                            intent.putExtra("liveRoomId", DensityUtil.toRoomId(((UserInfoBean) view.getTag()).getUserInfo().getRoomid()));
                            intent.putExtra("userid", ((UserInfoBean) view.getTag()).getUserInfo().getUserid());
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).startMyActivity(intent);
                            }
                        }
                    } else {
                        if (StringUtils2.isNotNullOrEmpty(((UserInfoBean)view.getTag()).getUserInfo().getRoomid())) {
                            intent = new Intent(view.getContext(), LiveEndedActivity.class);
                            intent.putExtra("roomid", DensityUtil.toRoomId(((UserInfoBean) view.getTag()).getUserInfo().getRoomid()));
                            intent.putExtra("userId", ((UserInfoBean) view.getTag()).getUserInfo().getUserid());
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).startMyActivity(intent);
                            }
                        }
                    }
                }
            } else if (object instanceof NobleBean) {
                // 如果是自己且是贵族
                if (StringUtils2.emptyToDefault(UserManager.getInstance().getUserId()).equals(((UserInfoBean) view.getTag()).getUserInfo().getUserid())
                        && ((UserInfoBean) view.getTag()).getUserInfo().getNobility_info() != null
                        && !StringUtils2.isNullOrEmpty(((UserInfoBean) view.getTag()).getUserInfo().getNobility_info().getImg_info())) {
                    // Own profile with non-empty nobility image info opens the own-noble page,
                    // started through the view's context rather than the activity used in the
                    // other branch.
                    intent = new Intent(view.getContext(), MyNobleActivity.class);
                    view.getContext().startActivity(intent);
                } else {
                    intent = new Intent(view.getContext(), PrivilegeActivity.class);
                    // toLevel is the user's nobility level unless nobility info is missing or the
                    // level is "0", in which case the stored "nobility_default_level" is sent, or
                    // "" if none is stored; for example level "3" sends "3", level "0" sends the
                    // stored default.
                    if (((UserInfoBean)view.getTag()).getUserInfo().getNobility_info() != null
                            && !"0".equals(((UserInfoBean)view.getTag()).getUserInfo().getNobility_info().getNobility_level())) {
                        intent.putExtra("toLevel", ((UserInfoBean)view.getTag()).getUserInfo().getNobility_info().getNobility_level());
                    } else {
                        intent.putExtra("toLevel", PrefsStore.getString("nobility_default_level", ""));
                    }
                    activity.startActivity(intent);
                }
            } else if (object instanceof FamilyBean) {
                // A UserInfo family with a non-empty id opens its detail page with that familyId;
                // a missing family or empty id opens FamilyActivity with no extras.
                if (((UserInfoBean)view.getTag()).getUserInfo().getFamily() != null
                        && !StringUtils2.isNullOrEmpty(((UserInfoBean)view.getTag()).getUserInfo().getFamily().getId())) {
                    intent = new Intent(view.getContext(), FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId",  ((UserInfoBean)view.getTag()).getUserInfo().getFamily().getId());
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(view.getContext(), FamilyActivity.class));
                }
            } else if (object instanceof AvatarVerifyBeanBean) {
                if (!"1".equals(((UserInfoBean)view.getTag()).getUserInfo().getAvatar_verify())) {//需要提交头像审核
                    if (((UserInfoBean)view.getTag()).getUserInfo().getAvatar_verify().equals("0")) {//未提交认证
                        // Status "0" and any other status except "1" and "3" both lead to the
                        // photo upload page after checkInterceptCallAllowed; a true result returns
                        // with no page opened and also skips the MoreUtil flag below. Status "3"
                        // only shows a pending-review toast.
                        if (CommonUtils2.checkInterceptCallAllowed()) {
                            return;
                        }
                        intent = new Intent(view.getContext(), SetYourPhotoActivity.class);
                        activity.startActivity(intent);
                    } else if (((UserInfoBean) view.getTag()).getUserInfo().getAvatar_verify().equals("3")) {//提交认证
                        AppHelper.showToast("你已经提交认证，请等待系统审核");
                    } else {
                        if (CommonUtils2.checkInterceptCallAllowed()) {
                            return;
                        }
                        intent = new Intent(view.getContext(), SetYourPhotoActivity.class);
                        activity.startActivity(intent);
                    }
                }
                // Runs after every avatar branch that does not return early, including the
                // verified "1" case where no page opens.
                MoreUtil moreUtil = new MoreUtil();
                moreUtil.setFlag(true);
            }
        }
    }

    /**
     * Copies the username when the tagged bean is a UsernameBean. It returns true for every view,
     * so the long press is always consumed even when nothing is copied.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.rel_middle) {
            if (view.getTag() != null
            && view.getTag() instanceof UsernameBean) {
                UsernameBean usernameBean = (UsernameBean) view.getTag();
                //长按复制到剪切板
                DensityUtil.copyToClipboard(view.getContext(), StringUtils2.emptyToDefault(usernameBean.getUsername()));
            }
        }
        return true;
    }

    /**
     * Page style "5" inflates the middle5 layout and any other value the middle3 layout; both go
     * through the same ViewHolder, so both layouts must contain every id it looks up.
     */
    @NonNull
    @Override
    protected UserinfoMiddleBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root;
        if ("5".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            root = layoutInflater.inflate(R.layout.item_userinfoheader_middle5, viewGroup, false);
            return new UserinfoMiddleBinder3.ViewHolder(root);
        } else {
            root = layoutInflater.inflate(R.layout.item_userinfoheader_middle3, viewGroup, false);
            return new UserinfoMiddleBinder3.ViewHolder(root);
        }
    }

    /**
     * Inner, not static, so the constructor can register the enclosing binder as the click
     * listener; one binder instance handles clicks for every row it creates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        UserinfoItemTitleView3 itemTitleView;
        View divider;
        ImageView enterIcon;
        TextView usernameText;
        LinearLayout avatarVerifyLayout;
        TextView avatarVerifyText;
        ImageView avatarVerifyIcon;
        RelativeLayout middleLayout;
        RelativeLayout familyLayout;
        RelativeLayout familyShowLayout;
        LinearLayout liveLayout;
        ImageView logoImage;
        TextView liveLevelText;
        TextView tipsText;
        ImageView liveIcon;
        TextView nobleIconText;
        TextView nobleNotOpenText;
        TextView familyNotJoinText;
        TextView familyNameText;
        ImageView familyGradeSmallIcon;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitleView = itemView.findViewById(R.id.userinfoItemTitleView);
            divider = itemView.findViewById(R.id.view_divider);
            enterIcon = itemView.findViewById(R.id.iv_enter_icon);
            usernameText = itemView.findViewById(R.id.tv_username);
            avatarVerifyLayout = itemView.findViewById(R.id.ll_avatar_verify);
            avatarVerifyText = itemView.findViewById(R.id.tv_avatar_verify);
            avatarVerifyIcon = itemView.findViewById(R.id.iv_avatar_verify);
            middleLayout = itemView.findViewById(R.id.rel_middle);
            // The click listener is attached once per holder here, while the long-click listener
            // is set or cleared on every bind.
            middleLayout.setOnClickListener(UserinfoMiddleBinder3.this);
            familyLayout = itemView.findViewById(R.id.rel_family);
            familyShowLayout = itemView.findViewById(R.id.rel_family_show);
            liveLayout = itemView.findViewById(R.id.ll_live);
            logoImage = itemView.findViewById(R.id.iv_logo);
            liveLevelText = itemView.findViewById(R.id.tv_live_level);
            tipsText = itemView.findViewById(R.id.tv_tips);
            liveIcon = itemView.findViewById(R.id.iv_live_icon);
            nobleIconText = itemView.findViewById(R.id.tv_noble_icon);
            nobleNotOpenText = itemView.findViewById(R.id.tv_noble_not_open);
            familyNotJoinText = itemView.findViewById(R.id.tv_family_not_join);
            familyNameText = itemView.findViewById(R.id.tv_family_name);
            familyGradeSmallIcon = itemView.findViewById(R.id.iv_family_grade_small);
        }
    }

    /**
     * Base of every row bean; it wraps the UserInfo from which onClick reads userid, live state,
     * room id, nobility, family and avatar status. A row whose userInfo is null or has an empty
     * userid ignores taps.
     */
    public static class UserInfoBean extends UserinfoBase {
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * avatar_verify starts as "" so an unset status binds as unverified; known values are "1"
     * verified, "3" under review and "0" not submitted. userid decides through isSelf whether the
     * tip shows and whether the row stays clickable.
     */
    public static class AvatarVerifyBeanBean extends UserInfoBean implements Serializable {
        public static final String AVATAR_VERIFY = "头像认证";
        private String avatar_verify = "";
        private String userid;

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * username is shown on the ID row through emptyToDefault and is the text copied to the
     * clipboard on a long press.
     */
    public static class UsernameBean extends UserInfoBean implements Serializable {
        public static final String OBDARIO_ID = "车缘ID";
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * isliver "1" together with a non-null xingguang makes the row visible, and isliveing "1"
     * shows the live tip. The defaults of "" and null keep the row hidden until set. An indexFrom
     * of 11 turns on the same-room check in onClick.
     */
    public static class LiveBean extends UserInfoBean implements Serializable {
        public static final String LIVE = "直播";
        private XingguanEntity xingguang = null;
        private String isliveing = "";
        private String isliver = "";
        private int indexFrom;

        public int getIndexFrom() {
            return indexFrom;
        }

        public void setIndexFrom(int indexFrom) {
            this.indexFrom = indexFrom;
        }

        public XingguanEntity getXingguang() {
            return xingguang;
        }

        public void setXingguang(XingguanEntity xingguang) {
            this.xingguang = xingguang;
        }

        public String getIsliveing() {
            return isliveing;
        }

        public void setIsliveing(String isliveing) {
            this.isliveing = isliveing;
        }

        public String getIsliver() {
            return isliver;
        }

        public void setIsliver(String isliver) {
            this.isliver = isliver;
        }
    }

    /**
     * nobility_info's level drives the badge and userid decides the own-profile tip during
     * binding; the click path reads nobility info from the wrapped UserInfo instead.
     */
    public static class NobleBean extends UserInfoBean implements Serializable {
        public static final String NOBLE = "贵族";
        private String userid;
        private MyNobilityInfo nobility_info;

        public MyNobilityInfo getNobility_info() {
            return nobility_info;
        }

        public void setNobility_info(MyNobilityInfo nobility_info) {
            this.nobility_info = nobility_info;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * A null or empty id means the user has no family and the row shows the join tip. level is
     * parsed to choose the name background, and logo and level_icon are passed as images to load.
     */
    public static class FamilyBean extends UserInfoBean implements Serializable {
        public static final String FAMILY = "家族";
        private String id;
        private String logo;
        private String name;
        private String level_icon;
        private String level;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLevel_icon() {
            return level_icon;
        }

        public void setLevel_icon(String level_icon) {
            this.level_icon = level_icon;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
