/*
 * Shows users in a two-column card grid. Card and avatar sizes come from the screen width, and the
 * left or right margin comes from each item's position after any headers. The mode field switches
 * between two looks. Mode 0 shows a chat or greeting button and hides the plain "liked" flag. Any
 * other mode hides the button and shows that flag. A status badge chosen by the item's flag string
 * and a "new" marker finish the card.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.FontManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.BackLookBean;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class LikeUserAdapter extends BaseQuickAdapter<BackLookBean, BaseViewHolder> {
    /**
     * Read on every bind; setMode does not refresh the list, so the caller must notify the adapter
     * for the change to show.
     */
    private int mode = 0;
    /**
     * Gap between the two columns and on each side, converted from 15 dp once when the adapter is
     * created.
     */
    private int margin = DisplayUtils.dpToPx(ApplicationBase.instance, 15);
    /**
     * Width left for two cards after three gaps, e.g. a 1080 px screen at density 3 gives 1080 − 3
     * × 45 = 945 px, so each card and its square avatar are 472 px.
     */
    private int itemWidth = (DisplayUtils.getScreenWidth(ApplicationBase.instance)) - margin * 3;

    public LikeUserAdapter(int layoutResId, @Nullable List<BackLookBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BackLookBean item) {
        CardView cardView = helper.getView(R.id.cardView);
        ImageView userAvatarIv = helper.getView(R.id.userAvatarIv);

        RelativeLayout.LayoutParams cardViewParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();

        // Header rows are subtracted so the first data item is always even and sits in the left
        // column, whatever the number of headers.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (position % 2 == 0) {
            //左列
            cardViewParams.rightMargin = margin / 2;
            cardViewParams.leftMargin = 0;
        }else {
            // Each card takes half the gap on its inner side, e.g. 45 / 2 = 22 px, so the space
            // between columns adds up to about one margin.
            cardViewParams.leftMargin = margin / 2;
            cardViewParams.rightMargin = 0;
        }

        cardViewParams.width = itemWidth / 2 ;
        cardView.setLayoutParams(cardViewParams);
        ConstraintLayout.LayoutParams avatarParams = (ConstraintLayout.LayoutParams)userAvatarIv.getLayoutParams();
        avatarParams.width = itemWidth / 2;
        avatarParams.height = itemWidth / 2;
        userAvatarIv.setLayoutParams(avatarParams);

        ImageView genderIv = helper.getView(R.id.genderIv);
        // Anything other than UserInfo.WOMAN, including null, shows the male icon.
        if (TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
            genderIv.setImageResource(R.drawable.icon_userinfo_sex_female);
        }else {
            genderIv.setImageResource(R.drawable.icon_userinfo_sex_male);
        }

        TextView userNameText = helper.getView(R.id.userNameTv);
        userNameText.setTypeface(FontManager.getInstance().typeface);
        helper.setText(R.id.userNameTv, item.getNickname())
                .setText(R.id.userInfoTv, item.getRemark());

        if (!TextUtils.isEmpty(item.getFlag())) {
            // The flag layout is shown first, and then any case that has no badge to show hides it
            // again.
            helper.setGone(R.id.flagLayout, true);
            switch (item.getFlag()) {
                case "1":
                    // Flag "1" is shown only in modes other than 0; in mode 0 it is hidden like an
                    // unknown flag.
                    if (mode == 0) {
                        //隐藏flag布局
                        helper.setGone(R.id.flagLayout, false);
                    }else {
                        //已点赞
                        helper.setImageResource(R.id.flagIv, R.drawable.icon_back_look_like);
                        helper.setText(R.id.flagTv, "已喜欢");
                    }
                    break;
                case "3":
                    //已发小纸条
                    helper.setImageResource(R.id.flagIv, R.drawable.icon_back_look_slip_paper);
                    helper.setText(R.id.flagTv, "已发小纸条");
                    break;
                case "4":
                    //收到小纸条
                    helper.setImageResource(R.id.flagIv, R.drawable.icon_back_look_slip_paper);
                    helper.setText(R.id.flagTv, "收到小纸条");
                    break;
                case "9":
                    //相互喜欢
                    helper.setImageResource(R.id.flagIv, R.drawable.icon_back_look_mutual_like);
                    helper.setText(R.id.flagTv, "相互喜欢");
                    break;
                default:
                    helper.setGone(R.id.flagLayout, false);
                    break;
            }
        }else {
            helper.setGone(R.id.flagLayout, false);
        }
        // Mode 0 shows the action button and its spacer and removes the bottom spacer; other modes
        // do the reverse.
        if (mode == 0) {
            helper.setGone(R.id.clickLayout, true);
            helper.setGone(R.id.space, true);
            helper.setGone(R.id.bottomSpaceView, false);
            // Only button "accost" gives the greeting variant, with text chosen from the user's
            // gender; null or any other value gives chat.
            if (TextUtils.equals(item.getButton(), "accost")) {
                //打招呼
                helper.setImageResource(R.id.btIv, R.drawable.icon_back_look_slip_paper);
                helper.setText(R.id.btTv, AccostManager.getInstance().getDetailButtonText(item.getGender()));
                helper.setTextColor(R.id.btTv, ContextCompat.getColor(mContext, R.color.common_c_7A79F7));
                // Stores which variant is shown as clickLayout's tag: 1 for greeting, 0 for chat.
                helper.setTag(R.id.clickLayout, 1);
            }else {
                helper.setImageResource(R.id.btIv, R.drawable.icon_back_look_chat);
                helper.setText(R.id.btTv, "聊天");
                helper.setTextColor(R.id.btTv, ContextCompat.getColor(mContext, R.color.common_c_1498FD));
                helper.setTag(R.id.clickLayout, 0);
            }
        }else {
            helper.setGone(R.id.clickLayout, false);
            helper.setGone(R.id.space, false);
            helper.setGone(R.id.bottomSpaceView, true);
        }
        // The child click is registered in every mode, even when clickLayout is hidden.
        helper.addOnClickListener(R.id.clickLayout);

        helper.setGone(R.id.newIconView, item.isShowNew());
        // Only is_show exactly "1" uses the regular image loader; every other value goes through
        // AvatarLoader.
        if (TextUtils.equals(item.getIs_show(), "1")) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), userAvatarIv, RensaVioImageLoader.placeholderRes);
        }else {
            AvatarLoader.loadAvatar(item.getAvatar(), userAvatarIv , null);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
