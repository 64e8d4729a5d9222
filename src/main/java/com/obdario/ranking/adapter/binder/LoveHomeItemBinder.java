/*
 * Binds one gift record from LoveHomeListBean into a row: the avatar and gift image load through
 * the shared image loader with its placeholder, and the time, nickname and gift name are copied
 * into text views. Each bind attaches fresh ItemClickListener and GiftClickListener objects for
 * the row and its gift area. Both keep a reference to this binder and read its itemClickListener
 * field only when tapped, so the host may set or replace that listener at any time.
 */
package com.obdario.ranking.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener;
import com.seldalia.jinzuan.R;
import com.obdario.common.CircleBorderImageView;
import com.obdario.ranking.bean.LoveHomeListBean;

import me.drakeet.multitype.ItemViewBinder;

public class LoveHomeItemBinder extends ItemViewBinder {

    /**
     * Package-private so the two listener classes can read it; while it is null, taps are ignored.
     */
    OnItemClickListener itemClickListener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            @NonNull Object item) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        final LoveHomeListBean.DataBean.ListBean bean = (LoveHomeListBean.DataBean.ListBean) item;
        // New listeners are attached on every bind so a recycled row reports the bean it now
        // shows, not the one it held before.
        viewHolder.rootLayout.setOnClickListener(new ItemClickListener(this, bean));
        viewHolder.giftLayout.setOnClickListener(new GiftClickListener(this, bean));
        RensaVioImageLoader.getInstance().displayWithPlaceholder(viewHolder.giftImage.getContext(), (Object) bean.getGift_image(), viewHolder.giftImage, RensaVioImageLoader.placeholderRes);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(viewHolder.avatarView.getContext(), (Object) bean.getAvatar(), (ImageView) viewHolder.avatarView, RensaVioImageLoader.placeholderRes);
        viewHolder.timeText.setText(bean.getDateline());
        viewHolder.nameText.setText(bean.getNickname());
        viewHolder.giftText.setText(bean.getGift_name());
        viewHolder.blindText.setVisibility(View.GONE);
        // "1".equals avoids a NullPointerException when is_bindbox is null; null, "0" or any other
        // value hides the blind-box label, and only "1" shows it.
        if("1".equals(bean.getIs_bindbox())){
            viewHolder.blindText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.blindText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        final View root = inflater.inflate(R.layout.binder_item_love_home, parent, false);
        return new ViewHolder(root);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks each view up once at creation, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout  rootLayout;
        TextView      nameText;
        CircleBorderImageView avatarView;
        TextView      timeText;
        LinearLayout  giftLayout;
        ImageView     giftImage;
        TextView      giftText;
        TextView      blindText;

        ViewHolder(View root) {
            super(root);
            avatarView = root.findViewById(R.id.userHeader);
            rootLayout = root.findViewById(R.id.item);
            nameText = root.findViewById(R.id.username_tv);
            timeText = root.findViewById(R.id.time_tv);
            giftLayout = root.findViewById(R.id.gift_ll);
            giftImage = root.findViewById(R.id.gift_iv);
            giftText = root.findViewById(R.id.gift_tv);
            blindText = root.findViewById(R.id.blind_tv);
        }
    }
}
