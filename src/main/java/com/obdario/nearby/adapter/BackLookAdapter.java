/*
 * Binds a two-type list of BackLookBean items. Type 0 is a summary header with like, dislike,
 * mutual-like and slip-paper counts, and type 1 is a user card in a two-column grid. Card sizes
 * come from the screen width, computed once in the constructor. Each card's label comes from its
 * flag code. The action button's icon, text, colour and the tag on clickLayout depend on whether
 * the profile is shown and which button the item asks for.
 */
package com.obdario.nearby.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.FontManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class BackLookAdapter extends BaseMultiItemQuickAdapter<BackLookBean, BaseViewHolder> {
    /**
     * Horizontal gap in pixels, converted from 15dp once at construction. itemWidth is the screen
     * width minus three such gaps and is shared by the two columns.
     */
    private int margin;
    private int itemWidth;

    public BackLookAdapter(List<BackLookBean> data) {
        super(data);
        // Type 0 uses the header layout and type 1 the card layout, and convert branches on the
        // same two values.
        addItemType(0, R.layout.adapter_back_look_title);
        addItemType(1, R.layout.adapter_back_look_content);
        margin = DisplayUtils.dpToPx(ApplicationBase.appContext, 15);
        // Example: a 1080px screen at density 3 gives margin 45 and itemWidth 1080 - 135 = 945, so
        // each card and avatar is 472px wide.
        itemWidth = DisplayUtils.getScreenWidth(ApplicationBase.appContext) - margin * 3;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BackLookBean item) {
        if (holder.getItemViewType() == 0) {
            // Empty counts are shown as "0", so the header never has blank numbers.
            holder.setText(R.id.dateTv, item.getDateTime())
                    .setText(R.id.dislike_tv, TextUtils.isEmpty(item.getUnlike()) ? "0" : item.getUnlike())
                    .setText(R.id.like_tv, TextUtils.isEmpty(item.getLike()) ? "0" : item.getLike())
                    .setText(R.id.mutual_like_tv, TextUtils.isEmpty(item.getMutual_like()) ? "0" : item.getMutual_like())
                    .setText(R.id.slip_paper_tv, !TextUtils.isEmpty(item.getAccost()) ? item.getAccost() : "0")
                    .setText(R.id.titleEmptyTv, item.getEmpty_tips());

            // The number row gives way to the empty-tips text only when all four counts are empty;
            // any one non-empty count shows the row.
            if (TextUtils.isEmpty(item.getUnlike())
                    && TextUtils.isEmpty(item.getLike())
                    && TextUtils.isEmpty(item.getMutual_like())
                    && TextUtils.isEmpty(item.getAccost())) {
                holder.setVisible(R.id.dataLayout, false);
                holder.setVisible(R.id.titleEmptyTv, true);
            } else {
                holder.setVisible(R.id.dataLayout, true);
                holder.setVisible(R.id.titleEmptyTv, false);
            }
        } else if (holder.getItemViewType() == 1) {
            CardView cardView = holder.getView(R.id.cardView);
            ImageView userAvatarIv = holder.getView(R.id.userAvatarIv);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            // Even adapter indexes form the left column and get half the gap on their right; odd
            // ones get half on their left. The two halves meet as one full gap between the cards,
            // 22px each with margin 45.
            if (item.getAdapterIndex() % 2 == 0) {
                params.rightMargin = margin / 2;
                params.leftMargin = 0;
            } else {
                params.leftMargin = margin / 2;
                params.rightMargin = 0;
            }
            params.width = itemWidth / 2;
            cardView.setLayoutParams(params);

            // The avatar is made square at the card width, so every card image has the same size.
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) userAvatarIv.getLayoutParams();
            imageParams.width = itemWidth / 2;
            imageParams.height = itemWidth / 2;
            userAvatarIv.setLayoutParams(imageParams);

            ImageView genderIv = holder.getView(R.id.genderIv);
            // Any gender other than UserInfo.WOMAN, including null, gets the male icon.
            if (TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
                genderIv.setImageResource(R.drawable.icon_userinfo_sex_female);
            } else {
                genderIv.setImageResource(R.drawable.icon_userinfo_sex_male);
            }

            TextView userNameTv = holder.getView(R.id.userNameTv);
            userNameTv.setTypeface(FontManager.getInstance().typeface);

            holder.setText(R.id.userNameTv, item.getNickname())
                    .setText(R.id.userInfoTv, item.getRemark());

            // setGone with true shows the flag row and false hides it. Only flags 1, 3, 4 and 9
            // show it, and 3 and 4 share the slip-paper icon with different labels.
            if (!TextUtils.isEmpty(item.getFlag())) {
                holder.setGone(R.id.flagLayout, true);
                switch (item.getFlag()) {
                    case "1":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_like);
                        holder.setText(R.id.flagTv, "已喜欢");
                        break;
                    case "3":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_slip_paper);
                        holder.setText(R.id.flagTv, "已发小纸条");
                        break;
                    case "4":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_slip_paper);
                        holder.setText(R.id.flagTv, "收到小纸条");
                        break;
                    case "9":
                        holder.setImageResource(R.id.flagIv, R.drawable.icon_back_look_mutual_like);
                        holder.setText(R.id.flagTv, "相互喜欢");
                        break;
                    default:
                        holder.setGone(R.id.flagLayout, false);
                }
            } else {
                holder.setGone(R.id.flagLayout, false);
            }

            // When Is_show is "1", the avatar is loaded with a placeholder and the card offers
            // either an accost or a chat button. Any other value loads the avatar through
            // AvatarLoader and shows the lock button.
            if (TextUtils.equals(item.getIs_show(), "1")) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), userAvatarIv, RensaVioImageLoader.placeholderRes);

                if (TextUtils.equals(item.getButton(), "accost")) {
                    holder.setImageResource(R.id.btIv, R.drawable.icon_back_look_slip_paper);
                    holder.setText(R.id.btTv, AccostManager.getInstance().getDetailButtonText(item.getGender()));
                    holder.setTextColor(R.id.btTv, ContextCompat.getColor(mContext, R.color.common_c_7A79F7));
                    // The tag on clickLayout records which button is shown: 1 for accost, 0 for
                    // chat, 2 for locked.
                    holder.setTag(R.id.clickLayout, 1);
                } else {
                    holder.setImageResource(R.id.btIv, R.drawable.icon_back_look_chat);
                    holder.setText(R.id.btTv, "聊天");
                    holder.setTextColor(R.id.btTv, ContextCompat.getColor(mContext, R.color.common_c_1498FD));
                    holder.setTag(R.id.clickLayout, 0);
                }
            } else {
                AvatarLoader.loadAvatar(item.getAvatar(), userAvatarIv, null);
                holder.setImageResource(R.id.btIv, R.drawable.icon_back_look_lock);
                holder.setText(R.id.btTv, "解锁");
                holder.setTextColor(R.id.btTv, ContextCompat.getColor(mContext, R.color.common_c_999EAA));
                holder.setTag(R.id.clickLayout, 2);
            }

            // Registered on every bind, so clickLayout reports through the adapter's child click
            // listener, recycled holders included.
            holder.addOnClickListener(R.id.clickLayout);
        }
    }
}
