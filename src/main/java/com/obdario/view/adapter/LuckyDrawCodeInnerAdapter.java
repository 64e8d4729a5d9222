/*
 * Binds each lottery code into a ticket cell: the code text on a ticket background, a seal image
 * chosen by prize level and, for the entry marked last, an underlined invite link in place of the
 * code. Child clicks on the item area are registered so the outer list's listener receives them.
 * An optional listener set through setClickListener is attached to the invite link.
 */
package com.obdario.view.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.LuckyDrawCodeBean;

import java.util.List;

public class LuckyDrawCodeInnerAdapter extends BaseQuickAdapter<LuckyDrawCodeBean.CodeList, BaseViewHolder> {
    private View.OnClickListener clickListener;

    public LuckyDrawCodeInnerAdapter(@Nullable List<LuckyDrawCodeBean.CodeList> data) {
        super(R.layout.item_luckydraw_code_inner, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LuckyDrawCodeBean.CodeList item) {
        TextView tvCode = helper.getView(R.id.tv_inner_code);
        TextView tvInvite = helper.getView(R.id.tv_inner_invite);
        ImageView ivStatus = helper.getView(R.id.iv_inner_status);
        // Visibility is reset to the default state on every bind because rows are recycled; the
        // branches below then hide what the item does not need.
        tvCode.setVisibility(View.VISIBLE);
        ivStatus.setVisibility(View.VISIBLE);
        tvInvite.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.item_rl);
        tvCode.setText(item.getCode());
        // Levels "1" to "4" each pick a seal image. Any other value leaves the image as it was,
        // and "-1" hides the seal below.
        switch (item.getPrize_level()) {
            case "1":
                ivStatus.setImageResource(R.drawable.share_pic_seal_first);
                break;
            case "2":
                ivStatus.setImageResource(R.drawable.share_pic_seal_second);
                break;
            case "3":
                ivStatus.setImageResource(R.drawable.share_pic_seal_third);
                break;
            case "4":
                ivStatus.setImageResource(R.drawable.share_pic_seal_luck);
                break;
            default:
                break;
        }
        // Level "-1" also switches the code to the blank ticket background.
        if ("-1".equals(item.getPrize_level())) {
            ivStatus.setVisibility(View.GONE);
            tvCode.setBackgroundResource(R.drawable.share_pic_ticket_blank);
        } else {
            tvCode.setBackgroundResource(R.drawable.share_pic_ticket);
        }
        // The last entry overrides the steps above: the code and seal are hidden and the invite
        // text is shown underlined. setFlags replaces all paint flags with the underline flag,
        // which is why antialiasing is turned on again right after it.
        if (item.isLast()) {
            tvCode.setVisibility(View.GONE);
            ivStatus.setVisibility(View.GONE);
            tvInvite.setVisibility(View.VISIBLE);
            tvInvite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvInvite.getPaint().setAntiAlias(true);
            if (null != clickListener) {
                tvInvite.setOnClickListener(clickListener);
            }
        } else {
            // Non-last rows clear the listener, so a recycled former invite row stops handling
            // taps.
            tvInvite.setOnClickListener(null);
        }
    }

    /**
     * Only rows bound after this call pick up the new listener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
