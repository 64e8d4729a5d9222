/*
 * Binds GIF items to cards that show a thumbnail, and reports a tapped card to one registered
 * listener. Each card holds its item as a view tag set during binding. The binder itself is the
 * click handler for every card, so onClick gets the item from the tag rather than from an adapter
 * position. The listener can be set at any time; taps that happen before it is set are dropped.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.ChatGifBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 聊天GIF图Binder
 */
public class ChatGifBinder extends ItemViewBinder<ChatGifBean.ChatGifDataBean, ChatGifBinder.ViewHolder>
        implements View.OnClickListener {
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private CardView  cardView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_chat_gif);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            // One listener object serves every row. Which row was tapped is known only from the
            // tag.
            cardView.setOnClickListener(ChatGifBinder.this);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatGifBean.ChatGifDataBean item) {
        // item.getThumb() must be non-null here, or binding throws.
        RensaVioImageLoader.getInstance().displayUrl(item.getThumb().getUrl(), holder.imageView);
        // The tag is replaced on every bind, so a recycled card always reports the item it
        // currently shows.
        holder.cardView.setTag(item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_chat_gif, parent, false));
    }

    private ItemClickListener itemClickListener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardView:
                ChatGifBean.ChatGifDataBean item = (ChatGifBean.ChatGifDataBean) view.getTag();
                // A card tapped before its first bind has no tag, and there may be no listener
                // registered. In both cases the tap does nothing.
                if (item != null && itemClickListener != null) {
                    itemClickListener.OnItemClick(item);
                }
                break;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The callback receives the tapped card's data bean, not its position.
     */
    public interface ItemClickListener {
        void OnItemClick(ChatGifBean.ChatGifDataBean item);
    }
}
