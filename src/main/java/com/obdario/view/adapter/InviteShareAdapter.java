package com.obdario.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.InvitePosterBean;

import java.util.List;

public class InviteShareAdapter extends BaseQuickAdapter<InvitePosterBean.DataBean.ShareButtonBean, BaseViewHolder> {
    public InviteShareAdapter(@Nullable List<InvitePosterBean.DataBean.ShareButtonBean> data) {
        super(R.layout.item_invite_share, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InvitePosterBean.DataBean.ShareButtonBean item) {
        ImageView imageView = helper.getView(R.id.iv_share_icon);
        RensaVioImageLoader.getInstance()
                .displayWithPlaceholder(imageView.getContext(), (Object) item.getIcon(), imageView, 0);
        TextView tvName = helper.getView(R.id.tv_share_name);
        tvName.setText(item.getName());
    }
}
