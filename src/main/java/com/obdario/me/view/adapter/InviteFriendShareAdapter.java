/*
 * Binds one share option per row: its icon image loaded from the entry, with a placeholder id of 0
 * rather than the shared placeholder, and its label text.
 */
package com.obdario.me.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.InviteFriendShareBean;

import java.util.List;

public class InviteFriendShareAdapter extends BaseQuickAdapter<InviteFriendShareBean, BaseViewHolder> {

    public InviteFriendShareAdapter(int layoutResId, @Nullable List<InviteFriendShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, InviteFriendShareBean item) {
        ImageView shareIconIv = viewHolder.getView(R.id.iv_share_icon);

        // The context comes from the view itself instead of the adapter's stored context.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(shareIconIv.getContext(), (Object) item.getImg(), shareIconIv, 0);
        TextView shareTv = viewHolder.getView(R.id.tv_share_name);
        shareTv.setText(item.getText());
    }
}
