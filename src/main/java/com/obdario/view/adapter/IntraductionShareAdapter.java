/*
 * Shows share options in a BaseQuickAdapter list. Each ShareConfBean is bound into the
 * invite-friend share item layout as an icon loaded from its image URL and a label from its text.
 */
package com.obdario.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;

import java.util.List;

public class IntraductionShareAdapter extends BaseQuickAdapter<DivorceCertificateBean.ShareConfBean, BaseViewHolder> {
    public IntraductionShareAdapter(@Nullable List<DivorceCertificateBean.ShareConfBean> data) {
        super(R.layout.item_invite_friend_share, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DivorceCertificateBean.ShareConfBean item) {
        ImageView imageView = helper.getView(R.id.iv_share_icon);
        RensaVioImageLoader.getInstance()
                .displayWithPlaceholder(imageView.getContext(), (Object) item.getImg(), imageView, 0);
        TextView tvName = helper.getView(R.id.tv_share_name);
        tvName.setText(item.getText());
    }
}
