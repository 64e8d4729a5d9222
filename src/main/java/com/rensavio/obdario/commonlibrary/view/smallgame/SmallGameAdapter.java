/*
 * Binds each SmallGameInfo to the item layout by loading its resource id into the view with id
 * imageView, drawn with rounded corners.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 小游戏适配器
 */
public class SmallGameAdapter extends BaseQuickAdapter<SmallGameInfo, BaseViewHolder> {

    /**
     * The 8 here is only a placeholder. The constructor replaces it with 8dp converted to pixels.
     */
    private int cornerRadius = 8;

    public SmallGameAdapter(int layoutResId, @Nullable List<SmallGameInfo> data) {
        super(layoutResId, data);
        cornerRadius = DisplayUtils.dp2px(AppContext.context,8);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SmallGameInfo item) {
        ImageView imageView = helper.getView(R.id.imageView);

        // The item's resource id is boxed as an Integer and shown with the pixel corner radius.
        RensaVioImageLoader.getInstance().displayWithPlay(imageView.getContext(), Integer.valueOf(item.getResId()), imageView, cornerRadius,false);
    }
}
