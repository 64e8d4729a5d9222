/*
 * Draws the tab row of the emoji panel. Each EmojiFunctionBean becomes an icon, and every tab
 * whose function number equals selectedFunction gets the highlight background. Icons load through
 * RensaVioImageLoader, with a built-in drawable for each known function number as the placeholder.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 0表情；1收藏表情；2小游戏；3动图；4猫表情
 */
public class EmojiFunctionAdapter extends BaseQuickAdapter<EmojiFunctionBean, BaseViewHolder> {
    /**
     * Holds a function number, not a list position, so two tabs with the same number would both be
     * highlighted.
     */
    private int selectedFunction = 0;

    public EmojiFunctionAdapter(int layoutResId, @Nullable List<EmojiFunctionBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedFunction() {
        return selectedFunction;
    }

    /**
     * Redraws every row, which also shows any change made to the data list before this call.
     */
    public void setSelectedFunction(int selectedFunction) {
        this.selectedFunction = selectedFunction;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EmojiFunctionBean item) {
        ImageView imageView = helper.getView(R.id.function_iv);
        RelativeLayout bg = helper.getView(R.id.function_layout);
        if (selectedFunction == item.getEmoji_function()) {
            bg.setBackgroundResource(R.drawable.common_shape_emoji_bg);
        } else {
            bg.setBackgroundResource(0);
        }

        // Function numbers outside 0 to 4 pass 0 as the placeholder resource.
        int defResId = 0;
        switch (item.getEmoji_function()) {
            case 0:
                defResId = R.drawable.common_expression_icon_n;
                break;
            case 1:
                defResId = R.drawable.common_chat_collection_icon_n;
                break;
            case 2:
                defResId = R.drawable.expression_game_icon_n;
                break;
            case 3:
                defResId = R.drawable.expression_gif_icon_n;
                break;
            case 4:
                defResId = R.drawable.cat_emoticon_icon_n;
                break;
        }

        // emoji_icon is an Object: a drawable id when the fragment builds the tab, or whatever the
        // JSON held when it was parsed.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext,
                item.getEmoji_icon(), imageView, defResId);
    }
}
