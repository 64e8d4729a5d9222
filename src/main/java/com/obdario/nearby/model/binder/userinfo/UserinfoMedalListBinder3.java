/*
 * Binds one medal cell of the horizontal strip: it loads the medal image and shows or hides a
 * trailing spacer whose width is fixed once, when the holder is created.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoMedalListBinder3 extends ItemViewBinder<MedalEntity, UserinfoMedalListBinder3.ViewHolder> {
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MedalEntity item) {
        RensaVioImageLoader.getInstance().displayUrl(StringUtils2.emptyToDefault(item.getImage()), holder.imageView);
        // The spacer shows at position 0 and at every position not divisible by 3, and hides at 3,
        // 6 and so on; with four medals at positions 0 to 3, only the fourth cell has no spacer.
        if (getPosition(holder) == 0 || getPosition(holder) % 3 != 0) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        private View spaceView;

        ViewHolder(View view) {
            super(view);
            imageView =  itemView.findViewById(R.id.iv_medal);
            spaceView = itemView.findViewById(R.id.space_view);

            // Spread four medals over the screen width minus the side margins
            int spaceViewWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(view.getContext(), 20.0F) * 2 - DensityUtil.dip2px(view.getContext(), 53.0F) * 4) / 3;
            // The cast requires the spacer's parent in the cell layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
            params.width = spaceViewWidth;
            spaceView.setLayoutParams(params);
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_userinfo_medal_list3, viewGroup, false);
        return new ViewHolder(view);
    }
}
