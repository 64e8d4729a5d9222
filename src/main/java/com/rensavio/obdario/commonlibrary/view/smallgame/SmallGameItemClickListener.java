/*
 * Forwards a tapped small-game item to the hosting context, but only when that context implements
 * EmojiFragment.SmallGameSelectListener.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

class SmallGameItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data directly, with no header offset.
        SmallGameInfo gameInfo = (SmallGameInfo) adapter.getData().get(position);
        // If the context does not implement the listener, the tap is ignored.
        if (view.getContext() instanceof EmojiFragment.SmallGameSelectListener) {
            ((EmojiFragment.SmallGameSelectListener) view.getContext()).onSmallGameSelected(2, gameInfo);
        }
    }
}
