/*
 * Binds each TipsContentBean as one tips row and renders its text through a single FaceGifHelper
 * that every row shares.
 */
package com.obdario.more.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.more.entity.TipsContentBean;

/**
 * 功能描述: 充值金币页面底部的提示绑定器.
 */
public class BottomTipsBinder extends BaseItemBinder {
    /**
     * Created once in the constructor, with links disabled and animation started, then reused for
     * every bind.
     */
    private FaceGifHelper faceHelper;

    public BottomTipsBinder(Context context) {
        faceHelper = new FaceGifHelper(context);
        faceHelper.setLinkEnabled(false);
        faceHelper.startAnimation();
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TipsContentBean item = (TipsContentBean) o;
        // A null tip becomes an empty string before the helper renders it into the row's text
        // view.
        String content = CommonUtils.emptyIfNull(item.getTips_content());
        faceHelper.showGifFaces(null, holder.tipsView, content, null, true);
    }

    @Override
    protected @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_recharge_bottom_tips, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tipsView;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; each bind only writes into this view.
            tipsView = itemView.findViewById(R.id.tv_tips_content);
        }
    }
}
