/*
 * Binds one cell of a visitor strip. The cell shows either a count badge, drawn as a fixed shape
 * with the count text over it, or the visitor's avatar loaded with rounded corners. The entity's
 * count description decides which of the two the cell shows.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;

import me.drakeet.multitype.ItemViewBinder;

public class VisitorMeBinder extends ItemViewBinder<VisitorEntity, RecyclerView.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull VisitorEntity visitor) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Cleared first so a recycled cell that showed a count does not keep it when it now shows
        // an avatar.
        viewHolder.countView.setText("");

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.avatarView.getLayoutParams();
        // A non-blank count description wins over the avatar, whose URL is then not read.
        if (!CommonUtils.isBlank(visitor.getVisitorUserCountDesc())) {
            // Setting the resource replaces any avatar left from a previous bind of this holder.
            viewHolder.avatarView.setImageResource(R.drawable.common_shape_feca77_radius_90);
            viewHolder.countView.setText(visitor.getVisitorUserCountDesc());
        } else {
            // The avatar passes through StringUtils2.emptyToDefault before loading, with the
            // ROUNDEDCORNERS transform and ms_common_def_header; the corner value is given both as
            // 25 and as 25dp converted to pixels.
            RensaVioImageLoader.getInstance()
                    .displayWithTransformAndCallback(viewHolder.itemView.getContext(), StringUtils2.emptyToDefault(visitor.getAvatar()), viewHolder.avatarView, 25, DensityUtil.dp2px(ApplicationBase.instance, 25.0F), "ROUNDEDCORNERS", R.drawable.ms_common_def_header, null);
        }

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_visitor_me, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView  countView;
        ImageView avatarView;

        ViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
