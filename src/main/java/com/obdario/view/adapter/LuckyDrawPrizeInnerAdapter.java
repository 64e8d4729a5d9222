/*
 * Binds each winner row with the level name, nickname, avatar, code and prize name taken directly
 * from a PrizeList bean. Tapping the info area passes the winner's user id and avatar to the
 * OnUserClickListener; if none is set, the tap does nothing. The constructor and setter are
 * package-private, so instances are created and wired by the outer prize adapter in this package.
 */
package com.obdario.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.LuckyDrawPrizeBean;

import java.util.List;

public class LuckyDrawPrizeInnerAdapter extends BaseQuickAdapter<LuckyDrawPrizeBean.PrizeList, BaseViewHolder> {
    private OnUserClickListener clickListener;

    LuckyDrawPrizeInnerAdapter(@Nullable List<LuckyDrawPrizeBean.PrizeList> data) {
        super(R.layout.item_luckydraw_prize_inner, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LuckyDrawPrizeBean.PrizeList item) {
        TextView prizeTitle = helper.getView(R.id.tv_prize_inner_title);
        prizeTitle.setText(item.getLevel_name());

        TextView nickname = helper.getView(R.id.tv_prize_inner_nickname);
        nickname.setText(item.getNickname());

        ImageView avatar = helper.getView(R.id.iv_prize_inner_avatar);
        // The cast to Object selects the loader overload that takes an Object image source.
        RensaVioImageLoader.getInstance().displayImage(avatar.getContext(), (Object) item.getAvatar(), avatar, 0);

        // The listener field is read when the tap happens, not at bind time, so a listener set
        // later still reaches rows that are already bound.
        helper.getView(R.id.ll_prize_inner_info).setOnClickListener(view -> {
            if (clickListener != null)
                clickListener.onUserClick(item.getUserid(), item.getAvatar());
        });

        TextView code = helper.getView(R.id.tv_prize_inner_value);
        code.setText(item.getCode());

        TextView prizeName = helper.getView(R.id.tv_prize_inner_data);
        prizeName.setText(item.getPrize_name());

    }

    void setClickListener(OnUserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped winner's user id and avatar string.
     */
    public interface OnUserClickListener {
        void onUserClick(String userId, String avatar);
    }
}
