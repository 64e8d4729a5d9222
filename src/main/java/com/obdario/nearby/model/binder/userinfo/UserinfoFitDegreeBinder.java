/*
 * Binds a match card on a user profile list, showing either a result view (both avatars, an icon
 * and a score in a server-supplied colour) or a no-result view (both avatars and a button image),
 * chosen at each bind from the bean's status and info bean. The bean is stored as the tag of the
 * clickable layout, and the binder itself is the click listener, so a click reads the bean back
 * and hands its tag string to DeepLinkHandler. Extra styling applies when the page style is "5" or
 * the bean is flagged as a chat setting, and the divider follows the bean's bottom-line flag.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.UserFitDegreeBean;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 速配契合度
 */
public class UserinfoFitDegreeBinder extends ItemViewBinder<UserinfoFitDegreeBinder.UserinfoFitDegreeBean,
        UserinfoFitDegreeBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Insets the divider 15dp from both sides. The view's layout params must be MarginLayoutParams
     * or the cast throws ClassCastException; the params are set back so the view lays out again
     * with the new margins.
     */
    private void setDividerForChatSetting(View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dp2px(view.getContext(), 15);
        layoutParams.rightMargin = DisplayUtils.dp2px(view.getContext(), 15);
        view.setLayoutParams(layoutParams);
    }

    /**
     * With isDefault true the url argument is ignored and the signed-in user's avatar from
     * ApplicationBase is shown; otherwise the url is loaded only when it is not blank, so a blank
     * url leaves the ImageView showing whatever it held before.
     */
    private void loadAvatar(ImageView imageView, boolean isDefault, String url) {
        if (isDefault) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(),
                    ApplicationBase.getUserInfo().getAvatar(), imageView, RensaVioImageLoader.placeholderRes);
        } else if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(url)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(imageView.getContext(), url, imageView,
                    RensaVioImageLoader.placeholderRes);
        }
    }

    /**
     * Applies the chat-setting look to a title: default name colour, normal weight and a 15dp left
     * margin; like the divider helper it needs MarginLayoutParams.
     */
    private void styleTitleView(TextView textView) {
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.dynamic_name_defualtcolor));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dp2px(textView.getContext(), 15);
        textView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, UserinfoFitDegreeBean info) {

        // Only page style "5" changes the top padding, taking it from the bean's margin value;
        // other styles keep the layout's padding.
        if ("5".equals(ApplicationBase.getAfterBean().getUserinfo_page_style())) {
            holder.medalLayout.setPadding(0, info.getMarginTop(), 0, 0);
        }
        // One binder serves all rows, so the bean is kept in the view tag for onClick to find.
        holder.medalLayout.setOnClickListener(this);
        holder.medalLayout.setTag(info);

        // The result view needs both a status of "1" and an info bean; status "1" with a null info
        // bean still falls to the no-result view.
        if ("1".equals(info.status) && info.getInfoBean() != null) {
            holder.titleView.setData(info.getTitle());
            holder.noDataLayout.setVisibility(View.GONE);
            holder.hasDataLayout.setVisibility(View.VISIBLE);
            holder.measureResultLayout.setVisibility(View.VISIBLE);

            // Both calls pass the other user's avatar url, but the second one, with isDefault
            // true, shows the signed-in user's own avatar instead.
            loadAvatar(holder.userAvatarImage, false, info.getUserAvatar());
            loadAvatar(holder.myAvatarImage, true, info.getUserAvatar());

            // The icon, score and colour come from the info bean, which the branch condition has
            // already checked is non-null.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.heartImage.getContext(), info.getInfoBean().getIcon(), holder.heartImage, 0);
            holder.measureNumText.setText(info.getInfoBean().getScore());
            try {
                // Color.parseColor throws on a null or malformed value such as "#12"; the
                // exception is swallowed, so the score keeps its previous text colour.
                holder.measureNumText.setTextColor(Color.parseColor(info.getInfoBean().getText_color()));
            } catch (Exception ignored) {
            }
        } else {
            holder.emptyTitleView.setData(info.getTitle());
            // The no-result title hides its enter indicator.
            holder.emptyTitleView.setShowEnter(false);
            holder.noDataLayout.setVisibility(View.VISIBLE);
            holder.hasDataLayout.setVisibility(View.GONE);

            loadAvatar(holder.userAvatarImageNot, false, info.getUserAvatar());
            loadAvatar(holder.myAvatarImageNot, true, info.getUserAvatar());
            // The result layout is hidden here and shown in the other branch, so a recycled holder
            // does not keep a previous row's score visible.
            holder.measureResultLayout.setVisibility(View.GONE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.heartImageNot.getContext(), info.getMatching_button_img(), holder.heartImageNot, 0);
        }

        // Both title views are restyled, whichever branch was shown.
        if (info.isChatSetting()) {
            styleTitleView(holder.emptyTitleView.getTv_title());
            styleTitleView(holder.titleView.getTv_title());
            setDividerForChatSetting(holder.divider);
        }
        holder.divider.setVisibility(info.isShowBottomLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Only views tagged with a bean are handled; any other click is ignored.
        if (view.getTag() instanceof UserinfoFitDegreeBean) {
            // A click that ClickUtils reports as fast for an interval of 1000 is dropped, so the
            // link is not opened twice in quick succession.
            if (ClickUtils.isFastClick(1000)) {
                return;
            }
            UserinfoFitDegreeBean bean = (UserinfoFitDegreeBean) view.getTag();
            // bean.getTag() is the bean's own link string, not the view tag.
            DeepLinkHandler.handleUrl(bean.getTag(), view.getContext());
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        final View view = layoutInflater.inflate(R.layout.item_userinfo_fit_degree, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks every child view up once so binds only set data; the result and no-result views live
     * in the same layout and are switched by visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            emptyTitleView = itemView.findViewById(R.id.userinfoItemTitleViewNot);
            medalLayout = itemView.findViewById(R.id.ll_medal);
            divider = itemView.findViewById(R.id.view_divider);

            measureResultLayout = itemView.findViewById(R.id.measure_result_layout);
            measureNumText = itemView.findViewById(R.id.measure_num_tv);
            userAvatarImage = itemView.findViewById(R.id.user_avatar_iv);
            myAvatarImage = itemView.findViewById(R.id.my_avatar_iv);
            heartImage = itemView.findViewById(R.id.heart_iv);


            noDataLayout = itemView.findViewById(R.id.rl_not_data);
            hasDataLayout = itemView.findViewById(R.id.rl_has_data);

            userAvatarImageNot = itemView.findViewById(R.id.user_avatar_iv_not);
            myAvatarImageNot = itemView.findViewById(R.id.me_avatar_iv_not);
            heartImageNot = itemView.findViewById(R.id.iv_heart_not);
        }

        private UserinfoItemTitleView3 titleView;//有测试结果标题
        private UserinfoItemTitleView3 emptyTitleView;//无测试结果标题
        private ViewGroup medalLayout;
        private View divider;
        private RelativeLayout measureResultLayout;
        private TextView measureNumText;
        private ImageView userAvatarImage;
        private ImageView myAvatarImage;
        private ImageView heartImage;

        private RelativeLayout noDataLayout;
        private RelativeLayout hasDataLayout;
        private ImageView userAvatarImageNot;
        private ImageView myAvatarImageNot;
        private ImageView heartImageNot;
    }

    /**
     * Row data for the card: status "1" selects the result view, and infoBean supplies the icon,
     * score and score colour.
     */
    public static class UserinfoFitDegreeBean extends UserinfoBase implements Serializable {
        private UserFitDegreeBean.InfoBean infoBean;

        public UserFitDegreeBean.InfoBean getInfoBean() {
            return infoBean;
        }

        public void setInfoBean(UserFitDegreeBean.InfoBean infoBean) {
            this.infoBean = infoBean;
        }

        private String status; // 是否有速配结果 1-有，0-没有
        private String matching_button_img;
        /**
         * Link string passed to DeepLinkHandler when the card is clicked.
         */
        private String tag;
        private String sub_title;
        /**
         * Avatar URL of the other user; the signed-in user's avatar is read from ApplicationBase
         * at bind time instead.
         */
        private String userAvatar;
        /**
         * When true, the binder applies the chat-setting title and divider styling.
         */
        private boolean isChatSetting = false;

        public boolean isChatSetting() {
            return isChatSetting;
        }

        public void setChatSetting(boolean chatSetting) {
            isChatSetting = chatSetting;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMatching_button_img() {
            return matching_button_img;
        }

        public void setMatching_button_img(String matching_button_img) {
            this.matching_button_img = matching_button_img;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        private String userId;

    }
}
