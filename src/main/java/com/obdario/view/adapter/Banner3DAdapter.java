/*
 * RecyclerView adapter that shows one poster image per item for a banner. The framework's untyped
 * create and bind callbacks forward to typed overloads, which inflate the banner item layout and
 * load each poster's image URL into the holder's ImageView. The item count equals the poster list
 * size, and a null list gives zero items.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.InvitePosterBean;

import java.util.List;

public class Banner3DAdapter extends RecyclerView.Adapter {

    /**
     * May be null; both getItemCount and binding check for that.
     */
    private List<InvitePosterBean.DataBean.PosterBean> posters;

    /**
     * The context argument is not stored.
     */
    public Banner3DAdapter(Context context, List<InvitePosterBean.DataBean.PosterBean> posters) {
        this.posters = posters;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((Banner3DViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override public int getItemCount() {
        return posters != null ? posters.size() : 0;
    }

    public Banner3DViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_3d, parent, false);
        return new Banner3DViewHolder(view);
    }

    /**
     * Nothing is loaded for a null or empty list. The position is reduced modulo the list size, so
     * an index past the end wraps around: with 3 posters, position 4 shows poster 1.
     */
    public void onBindViewHolder(Banner3DViewHolder holder, int position) {
        if (posters != null && !posters.isEmpty()) {
            position = position % posters.size();
            String imgUrl = posters.get(position).getImg();
            RensaVioImageLoader.getInstance()
                    .displayWithPlaceholder(holder.image.getContext(), (Object) imgUrl, holder.image, 0);
        }
    }

    /**
     * Looks up the ImageView once at creation so each bind reuses it.
     */
    static class Banner3DViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        Banner3DViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(com.bun.miitmdid.R.id.image);
        }
    }
}
