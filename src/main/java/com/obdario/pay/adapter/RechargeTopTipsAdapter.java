/*
 * Binds each RechargeData.TopImgBean to a row inflated from item_first_recharge_top, loading its
 * img into iv_img and its text into tv_name. BaseQuickAdapter keeps the list passed to the
 * constructor and calls convert once for each row it binds, so the rows follow whatever that list
 * holds.
 */
package com.obdario.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.pay.model.RechargeData;

import java.util.List;

public class RechargeTopTipsAdapter extends BaseQuickAdapter<RechargeData.TopImgBean, BaseViewHolder> {
    public RechargeTopTipsAdapter(@Nullable List<RechargeData.TopImgBean> data) {
        super(R.layout.item_first_recharge_top,data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RechargeData.TopImgBean item) {
        ImageView ivImg=helper.getView(R.id.iv_img);
        // The img string is cast to Object before it is passed to the loader, and the last
        // argument is passed as written.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(ivImg.getContext(), (Object) item.getImg(), ivImg, 0);
        TextView title = (TextView) helper.getView(R.id.tv_name);
        title.setText(CommonUtils.emptyIfNull(item.getText()));
    }
}
