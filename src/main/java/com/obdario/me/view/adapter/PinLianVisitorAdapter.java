/*
 * Binds a visitor list that mixes date header rows and visitor cards, chosen by each bean's item
 * type: type 0 shows only a date and type 1 fills a card. Card sizes are computed once in the
 * constructor from the screen width and reused on every bind. Each card and its square avatar take
 * half the content width, and margins alternate by the bean's adapter index to form two columns. A
 * card also shows gender, nickname, remark, a flag badge, a new marker, an avatar and the last
 * visit time.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.FontManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class PinLianVisitorAdapter extends BaseMultiItemQuickAdapter<BackLookBean, BaseViewHolder> {

    /**
     * Gap between the two columns in pixels, 15dp converted once at construction.
     */
    private int spacing;
    /**
     * Screen width minus three gaps. For example, a 1080px screen at density 3 gives spacing 45
     * and contentWidth 1080 - 135 = 945.
     */
    private int contentWidth;

    public PinLianVisitorAdapter(List<BackLookBean> data) {
        super(data);
        // Item type 0 maps to the date header layout and 1 to the visitor card layout; convert
        // branches on the same two values.
        addItemType(0, R.layout.adapter_visitor_title);
        addItemType(1, R.layout.adapter_visitor_content);
        spacing = DisplayUtils.dpToPx(ApplicationBase.instance, 15);
        contentWidth = DisplayUtils.getScreenWidth(ApplicationBase.instance) - spacing * 3;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BackLookBean backLookBean) {
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.dateTv, backLookBean.getDateTime());
        } else if (holder.getItemViewType() == 1) {
            CardView cardView = holder.getView(R.id.cardView);
            ImageView avatarView = holder.getView(R.id.userAvatarIv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();

            // Even adapter indexes get half a gap on the right and odd ones half a gap on the
            // left. Both margins are written because a recycled row keeps its old params object.
            // With the numbers above, each card is 945 / 2 = 472px wide with a 22px inner margin.
            if (backLookBean.getAdapterIndex() % 2 == 0) {
                layoutParams.rightMargin = spacing / 2;
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = spacing / 2;
                layoutParams.rightMargin = 0;
            }
            layoutParams.width = contentWidth / 2;
            cardView.setLayoutParams(layoutParams);

            // The avatar is a square with the same 472px side as the card width.
            ConstraintLayout.LayoutParams avatarLp = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
            avatarLp.width = contentWidth / 2;
            avatarLp.height = contentWidth / 2;
            avatarView.setLayoutParams(avatarLp);

            ImageView genderView = holder.getView(R.id.genderIv);
            // Any gender other than UserInfo.WOMAN, null included, gets the male icon.
            if (TextUtils.equals(backLookBean.getGender(), UserInfo.WOMAN)) {
                genderView.setImageResource(R.drawable.icon_userinfo_sex_female);
            } else {
                genderView.setImageResource(R.drawable.icon_userinfo_sex_male);
            }

            TextView usernameView = holder.getView(R.id.userNameTv);
            usernameView.setTypeface(FontManager.getInstance().typeface);

            holder.setText(R.id.userNameTv, backLookBean.getNickname())
                    .setText(R.id.userInfoTv, backLookBean.getRemark());

            // 展示标签
            if (!TextUtils.isEmpty(backLookBean.getFlag())) {
                holder.setGone(R.id.flagLayout, true);
                switch (backLookBean.getFlag()) {
                    case "1":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_like);
                        holder.setText(R.id.flagTv, "已喜欢");
                        break;
                    case "7":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_like);
                        if (TextUtils.equals(backLookBean.getGender(), UserInfo.WOMAN)) {
                            holder.setText(R.id.flagTv, "她喜欢我");
                        } else {
                            holder.setText(R.id.flagTv, "他喜欢我");
                        }
                        break;
                    case "9":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_mutual_like);
                        holder.setText(R.id.flagTv, "相互喜欢");
                        break;
                    case "3":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_slip_paper);
                        holder.setText(R.id.flagTv, "已发小纸条");
                        break;
                    case "4":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_slip_paper);
                        holder.setText(R.id.flagTv, "收到小纸条");
                        break;
                    default:
                        holder.setGone(R.id.flagLayout, false);
                        break;
                }
            } else {
                holder.setGone(R.id.flagLayout, false);
            }
            //显示new
            holder.setGone(R.id.newIconView, backLookBean.isShowNew());

            // Only an is_show value of exactly "1" loads through the general image loader with its
            // placeholder; any other value, null included, goes through AvatarLoader.
            if (TextUtils.equals(backLookBean.getIs_show(), "1")) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) backLookBean.getAvatar(), avatarView, RensaVioImageLoader.placeholderRes);
            } else {
                AvatarLoader.loadAvatar(backLookBean.getAvatar(), avatarView, null);
            }

            //最后回访时间
            if (TextUtils.isEmpty(backLookBean.getLast_visit_time())) {
                holder.setGone(R.id.lastVisitorTime, false);
            } else {
                holder.setGone(R.id.lastVisitorTime, true);
                holder.setText(R.id.lastVisitorTime, backLookBean.getLast_visit_time());
            }

        }
    }
}
