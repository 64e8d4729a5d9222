/*
 * Turns each BaseInfoBean into one row of a profile-info list. onBindViewHolder first resets the
 * recycled row's optional parts, then shows either an avatar or a text value. It then decides from
 * the item's type, isSelf and btnEnable whether the edit arrow shows and whether the row is
 * clickable, and finally starts or cancels a background flash. If the avatar thumbnail fails to
 * load, the image callback posts a message to MyHandler, which loads avatar_large into the same
 * ImageView. A click reaches OnItemClickListener through onClick, which reads the bean back from
 * the row's tag. Placeholder texts come from defaultText, which must be set through setDefaultText
 * before rows are bound for it to take effect.
 */
package com.obdario.me.model.binder;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;

import app.log.AppUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 基本信息
 */
public class BaseInfoBinder extends ItemViewBinder<BaseInfoBean, BaseInfoBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Receives the clicked bean. It may stay null, because onClick checks it before calling.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Per-type placeholder texts read by getDefaultText at bind time. While it is null, every
     * empty, non-verify row other than type 36 shows "待完善".
     */
    private UserExtConfBean.DefaultText defaultText;
    /**
     * Created with the no-argument Handler constructor, so it runs messages on the Looper of the
     * thread that constructs the binder. Each avatar load failure posts to it.
     */
    private MyHandler mHandler = new MyHandler();

    public void setDefaultText(UserExtConfBean.DefaultText defaultText) {
        this.defaultText = defaultText;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_baseinfo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BaseInfoBean item) {
        Context context = holder.itemView.getContext();
        // Rows are recycled, so the flash background, red dot, status icon and car logo are reset
        // here. The branches below re-show only what the current item needs.
        holder.view_anim_bg.setAlpha(0);
        holder.tv_name.setText(item.getName());
        holder.view_red_dot.setVisibility(View.GONE);
        holder.iv_status.setVisibility(View.GONE);
        holder.iv_logo.setVisibility(View.GONE);

        //个人头像显示
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // Avatar rows get a 70dp minimum height and a bold name; text rows get 54dp. The image
            // and the value text are mutually exclusive.
            setHeight(holder, 70);
            holder.tv_name.getPaint().setFakeBoldText(true);
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.tv_value.setVisibility(View.GONE);
            setAvatar(holder, item, context);
        } else {
            holder.tv_name.getPaint().setFakeBoldText(false);
            setHeight(holder, 54);
            holder.iv_image.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.VISIBLE);

            // Precedence is: career verification first, then the plain value, then a placeholder
            // with a red dot. For example, an item that has both a verify object and a value shows
            // only the verify text.
            UserExtConfBean.UserCareerVerify user_career_verify = item.getUser_career_verify();
            if (user_career_verify != null) {
                // The text is cleared and the default color applied first, so a verify object with
                // blank text shows an empty value in the default color. A color string that
                // Color.parseColor cannot parse throws IllegalArgumentException.
                holder.tv_value.setText("");
                AppUtils.setTextColorRes(context, R.color.pl_color_19202f, holder.tv_value);
                if (CommonUtils.isNotBlank(user_career_verify.getText())) {
                    holder.tv_value.setText(user_career_verify.getText());
                }
                if (CommonUtils.isNotBlank(user_career_verify.getColor())) {
                    holder.tv_value.setTextColor(Color.parseColor(user_career_verify.getColor()));
                }
                if (CommonUtils.isNotBlank(user_career_verify.getIcon())) {
                    holder.iv_status.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iv_status.getContext(), (Object) user_career_verify.getIcon(), holder.iv_status, 0);
                }
            } else if (!TextUtils.isEmpty(item.getValue())) {
                holder.tv_value.setText(item.getValue());
                AppUtils.setTextColorRes(context, R.color.pl_color_19202f, holder.tv_value);
            } else {
                // The red dot marks an empty field. Type 36 gets a fixed hint, and all other types
                // use getDefaultText.
                holder.view_red_dot.setVisibility(View.VISIBLE);
                //自己查看自己，未填写联系方式显示，仅作为紧急联系方式，不会暴露给用户
                if (36 == item.getType()) {
                    holder.tv_value.setText("仅作为紧急联系方式，不会暴露给用户");
                } else {
                    holder.tv_value.setText(getDefaultText(item.getType()));
                }
                AppUtils.setTextColorRes(context, R.color.pl_color_999eaa, holder.tv_value);
            }
        }

        //显示对应的编辑入口
        if (2 == item.getType() ||
                18 == item.getType() ||
                19 == item.getType() ||
                23 == item.getType() || !item.isSelf()) {
            // The arrow is hidden for types 2, 18, 19 and 23 and for every row of another user.
            // Type 2 can show it again only when the host context is UserBaseInfoActivity, its
            // user's gender equals UserInfo.WOMAN and change_gender_entrance is "1". Even then
            // ivNextVisible still requires btnEnable to be "1".
            holder.iv_next.setVisibility(View.GONE);
            if (2 == item.getType()) {
                if (holder.iv_next.getContext() instanceof UserBaseInfoActivity) {
                    UserBaseInfoActivity userBaseInfoActivity = (UserBaseInfoActivity) holder.iv_next.getContext();
                    if (userBaseInfoActivity.getUserInfo() != null && UserInfo.WOMAN.equals(userBaseInfoActivity.getUserInfo().getGender())) {
                        if ("1".equals(userBaseInfoActivity.getUserInfo().getChange_gender_entrance())) {
                            ivNextVisible(holder, item);
                        }
                    }
                }
            }
        } else {
            // Types 37 through 43 inclusive get btnEnable "0" written into the bean itself. That
            // hides their arrow below and removes their click listener, and the change stays on
            // the bean for later rebinds.
            if (item.getType() >= 37 && item.getType() <= 43) {
                item.setBtnEnable("0");
            }
            if (43 == item.getType()) {
                // The logo view was already hidden during the reset above, so the else branch only
                // restates that state.
                if (CommonUtils.isNotBlank(item.getCar_logo())) {
                    holder.iv_logo.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iv_logo.getContext(), (Object) item.getCar_logo(), holder.iv_logo, 0);
                } else {
                    holder.iv_logo.setVisibility(View.GONE);
                }
            }

            if (3 == item.getType()) {//生日是否可编辑
                // The birthday arrow needs both is_edit_birthday "1" and btnEnable "1". Either one
                // being anything else hides it.
                if ("1".equals(item.getIs_edit_birthday())) {
                    ivNextVisible(holder, item);
                } else {
                    holder.iv_next.setVisibility(View.GONE);
                }
            } else {
                ivNextVisible(holder, item);
            }
        }

        // Only rows of the viewer's own data with btnEnable exactly "1" get the listener. The tag
        // is stored for every self row so that onClick can recover the bean.
        if (item.isSelf()) {
            if (!"1".equals(item.getBtnEnable())) {
                holder.rel_baseinfo.setOnClickListener(null);
            } else {
                holder.rel_baseinfo.setOnClickListener(this);
            }
            holder.rel_baseinfo.setTag(item);
        } else {
            holder.rel_baseinfo.setOnClickListener(null);
        }

        //标题样式
        if (item.getType() == 18 || item.getType() == 0) {
            // Both branches apply the same color and a 14dp size, so every title looks alike.
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.pl_color_19202f));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.pl_color_19202f));
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        }

        if (17 == item.getType() || 24 == item.getType() || 35 == item.getType() || 18 == item.getType()) {
            // No divider is drawn for types 17, 18, 24 and 35.
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }

        //设置头像提示语句
        if (StringUtils2.isNotNullOrEmpty(item.getAvatarTips())) {
            holder.tv_tips.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(item.getAvatarTips());
        } else {
            holder.tv_tips.setVisibility(View.GONE);
        }

        //设置背景闪动效果
        if (item.isBgTwinkle()) {
            // The flash plays once per flag. Clearing the flag on the bean keeps a rebind, such as
            // after scrolling, from replaying it.
            CommonUtils2.startBgTwinkle(holder.view_anim_bg);
            item.setBgTwinkle(false);
        } else {
            // Any AnimatorSet left in the background view's tag is cancelled and the tag cleared,
            // so a recycled row does not keep flashing for an item that did not ask for it.
            AnimatorSet animatorSet = (AnimatorSet) holder.view_anim_bg.getTag();
            if (animatorSet != null) {
                animatorSet.cancel();
                holder.view_anim_bg.setTag(null);
            }
        }
    }

    /**
     * Maps item types to fields of defaultText. For example, type 34 returns love_goal through
     * CommonUtils.emptyIfNull, while type 4, which is not listed, falls through to "待完善". Any type
     * returns "待完善" while defaultText is null.
     */
    private String getDefaultText(int itemType) {
        if (defaultText != null) {
            if (itemType == 1) {
                return CommonUtils.emptyIfNull(defaultText.getNickname());
            } else if (itemType == 2) {
                return CommonUtils.emptyIfNull(defaultText.getGender());
            } else if (itemType == 3) {
                return CommonUtils.emptyIfNull(defaultText.getBirthday());
            } else if (itemType == 5) {
                return CommonUtils.emptyIfNull(defaultText.getHeight());
            } else if (itemType == 19) {
                return CommonUtils.emptyIfNull(defaultText.getLocation_city());
            } else if (itemType == 24) {
                return CommonUtils.emptyIfNull(defaultText.getCity());
            } else if (itemType == 25) {
                return CommonUtils.emptyIfNull(defaultText.getExt_university_name());
            } else if (itemType == 34) { //交友目的
                return CommonUtils.emptyIfNull(defaultText.getLove_goal());
            } else if (itemType == 35) { //行业
                return CommonUtils.emptyIfNull(defaultText.getJob_industry());
            } else if (itemType == 9) { //收入
                return CommonUtils.emptyIfNull(defaultText.getExt_income());
            } else if (itemType == 10) { //学历
                return CommonUtils.emptyIfNull(defaultText.getEducation());
            } else if (itemType == 11) { //婚姻状况
                return CommonUtils.emptyIfNull(defaultText.getExt_marital());
            }
        }
        return "待完善";
    }

    /**
     * The arrow shows only when btnEnable is exactly "1". A null value or any other string hides
     * it.
     */
    private void ivNextVisible(@NonNull ViewHolder holder, BaseInfoBean item) {
        if ("1".equals(item.getBtnEnable())) {
            holder.iv_next.setVisibility(View.VISIBLE);
        } else {
            holder.iv_next.setVisibility(View.GONE);
        }
    }

    private void setAvatar(ViewHolder holder, BaseInfoBean item, Context context) {
        // 先加载缩略图，失败时改为加载原图
        RensaVioImageLoader.getInstance().displayRoundedCornersWithCallback(context, StringUtils2.emptyToDefault(item.getAvatar()), holder.iv_image, RensaVioImageLoader.placeholderRes, DensityUtil.dp2px(ApplicationBase.instance, 4), false, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                Logger.log("TAG", "imageUri_onLoadingFailed==" + imageUri);
                // The failure is handed to the handler as a message carrying the same ImageView
                // and the item's avatar_large URL, so the large image replaces the failed one in
                // place.
                MyHandler.ObjBean objBean = new MyHandler.ObjBean();
                objBean.setIv_image(holder.iv_image);
                objBean.setAvatar_large(item.getAvatar_large());
                Message message = new Message();
                message.what = MyHandler.SHOW_AVATAR_LARGE;
                message.obj = objBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                AppUtils.logLogPair("imageUri_onLoadingComplete==", imageUri, "TAG");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * The class is static, so the handler holds no reference to the binder. It acts only on
     * SHOW_AVATAR_LARGE and ignores any other what value.
     */
    private static class MyHandler extends Handler {
        public final static int SHOW_AVATAR_LARGE = 1;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_AVATAR_LARGE:
                    // The instanceof check skips messages whose obj is missing or of another type,
                    // which avoids a ClassCastException.
                    if (msg.obj instanceof MyHandler.ObjBean) {
                        MyHandler.ObjBean objBean = (MyHandler.ObjBean) msg.obj;
                        RensaVioImageLoader.getInstance().displayAnimated(objBean.getIv_image().getContext(), StringUtils2.emptyToDefault(objBean.getAvatar_large()), objBean.getIv_image(), DensityUtil.dp2px(ApplicationBase.instance, 4));
                    }
                    break;
            }
        }

        /**
         * Pairs the target ImageView with the URL to load into it, so that a single Message object
         * can carry both.
         */
        public static class ObjBean {
            private ImageView iv_image;
            private String avatar_large;

            public String getAvatar_large() {
                return avatar_large;
            }

            public ImageView getIv_image() {
                return iv_image;
            }

            public void setAvatar_large(String avatar_large) {
                this.avatar_large = avatar_large;
            }

            public void setIv_image(ImageView iv_image) {
                this.iv_image = iv_image;
            }
        }
    }

    private void setHeight(@NonNull ViewHolder holder, int minHeight) {
        // The same minimum height goes on the row and on the flash background so the flash covers
        // the whole row. Both values are converted from dp with the application context.
        holder.rel_baseinfo.setMinimumHeight(DensityUtil.dp2px(ApplicationBase.instance, minHeight));
        holder.view_anim_bg.setMinimumHeight(DensityUtil.dp2px(ApplicationBase.instance, minHeight));
    }


    @Override
    public void onClick(View v) {
        // Only rel_baseinfo is handled. A view without a bean tag, or a click while no listener is
        // set, does nothing.
        switch (v.getId()) {
            case R.id.rel_baseinfo:
                BaseInfoBean baseInfoBean = (BaseInfoBean) v.getTag();
                if (null != baseInfoBean) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.OnItemClick(baseInfoBean);
                    }
                }
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(BaseInfoBean baseInfoBean);
    }

    /**
     * Looks up each child view once per inflated row. onBindViewHolder then only reads these
     * fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view_red_dot;
        ConstraintLayout rel_baseinfo;
        View view_anim_bg;
        View view_divider;
        TextView tv_tips;

        TextView tv_name;
        TextView tv_value;
        ImageView iv_image;
        ImageView iv_next;
        ImageView iv_status;
        ImageView iv_logo;

        ViewHolder(View itemView) {
            super(itemView);
            view_red_dot = itemView.findViewById(R.id.view_red_dot);
            rel_baseinfo = itemView.findViewById(R.id.rel_baseinfo);
            view_anim_bg = itemView.findViewById(R.id.view_anim_bg);
            view_divider = itemView.findViewById(R.id.view_divider);
            tv_tips = itemView.findViewById(R.id.tv_tips);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_next = itemView.findViewById(R.id.iv_next);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_logo = itemView.findViewById(R.id.iv_logo);
        }
    }
}
