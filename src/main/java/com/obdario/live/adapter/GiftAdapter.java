package com.obdario.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.entity.Gift;
import com.obdario.live.Fragment.GiftFragment;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

import java.util.List;

/**
 * One gift cell of a gift panel page: picture, name, price and the combo mark for gifts that can
 * be sent in a row. The cell selected in GiftFragment's tab (normal or noble) on this page is
 * highlighted. A tap or long press on a cell goes to the binder's listeners.
 */
public class GiftAdapter extends BaseItemBinder<Gift, GiftAdapter.ViewHolder> {
    private final List<Gift> gifts;
    private int pagerSelected;

    /** The page's panel, context and panel kind are not needed to draw a cell; gifts is the page. */
    public GiftAdapter(GiftFragment giftFragment, Context context, int indexFrom, List<Gift> gifts) {
        this.gifts = gifts;
    }

    /** The index of the page this binder's cells are on. */
    public void setPagerSelected(int pagerSelected) {
        this.pagerSelected = pagerSelected;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_gift_common, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Gift gift) {
        ImageLoader.getInstance().displayImage(gift.getImage(), holder.giftImage);
        holder.nameText.setText(gift.getName());
        holder.coinText.setText(gift.getPrice());
        holder.multiImage.setVisibility("1".equals(gift.getMulti()) ? View.VISIBLE : View.GONE);

        int position = gifts.indexOf(gift);
        boolean selected = (GiftFragment.currentTab == 0 && position == GiftFragment.normalItemIndex && pagerSelected == GiftFragment.normalPageIndex)
                || (GiftFragment.currentTab == 1 && position == GiftFragment.nobleItemIndex && pagerSelected == GiftFragment.noblePageIndex);
        holder.rootLayout.setBackgroundResource(selected ? R.drawable.bg_gift_common_item_selected : 0);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, gift);
                }
            }
        });
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.OnLongItemClick(v, gift);
                    return true;
                }
                return false;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout rootLayout;
        final ImageView giftImage;
        final ImageView multiImage;
        final TextView nameText;
        final TextView coinText;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_gift_item_root);
            giftImage = itemView.findViewById(R.id.iv_live_gift);
            multiImage = itemView.findViewById(R.id.iv_live_multi);
            nameText = itemView.findViewById(R.id.tv_live_gift_name);
            coinText = itemView.findViewById(R.id.tv_live_gift_coin);
        }
    }
}
