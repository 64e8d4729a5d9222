/*
 * Draws a horizontal divider row for MeMenuBean items. The bean is not read, so every row gets the
 * same height, margins and background from a SpaceBean built on each bind, plus a 7dp top margin.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.MeMenuBean;

import me.drakeet.multitype.ItemViewBinder;

public class MyCommonSpaceBinder extends ItemViewBinder<MeMenuBean, MyCommonSpaceBinder.ViewHolder> {

    private static final String TAG = "MyCommonSpaceBinder";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean bean) {

        Context context = holder.itemView.getContext();

        //设置高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view_space.getLayoutParams();
        // The cast above needs view_space to sit in a RelativeLayout in item_space; any other
        // parent type throws ClassCastException.
        SpaceBean spaceBean = getSpaceBean();
        params.height = spaceBean.getHeight();
        params.leftMargin = spaceBean.getMarginLeft();
        params.rightMargin = spaceBean.getMarginRight();

        // The top margin comes from dp, not from the SpaceBean.
        params.topMargin = DensityUtil.dip2px(ApplicationBase.instance, 7);

        // The mutated params are set back so the view picks up the new size and margins.
        holder.view_space.setLayoutParams(params);

        // The background is applied only for a non-negative value; here it is
        // R.color.divider_color.
        if (spaceBean.getBgColor() >= 0) {
            holder.view_space.setBackgroundResource(spaceBean.getBgColor());
        }
    }

    /**
     * Built fresh on each call with the arguments 1 and R.color.divider_color, plus 15dp left and
     * right margins converted to pixels.
     */
    private SpaceBean getSpaceBean(){
        SpaceBean spaceBean = new SpaceBean(1, R.color.divider_color);
        spaceBean.setMarginLeft(DensityUtil.dip2px(ApplicationBase.instance, 15));
        spaceBean.setMarginRight(DensityUtil.dip2px(ApplicationBase.instance, 15));
        return spaceBean;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_space, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view_space;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_space = itemView.findViewById(R.id.view_space);
        }
    }
}
