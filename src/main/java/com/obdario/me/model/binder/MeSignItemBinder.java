/*
 * Binds one day cell of a sign-in strip: the bean's string flags pick the cell's icon alpha, text
 * colour, background, check mark and tip label, then its description and image are shown. Each
 * cell's width is fixed when its holder is created, so seven cells share the screen width minus a
 * 26dp inset. Taps on the root reach onClick, which reads the bean back from the view tag set
 * during binding and hands it to the inherited item listener.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.data.SignItemInfoBean;

public class MeSignItemBinder extends BaseItemBinder<SignItemInfoBean, MeSignItemBinder.ViewHolder> implements View.OnClickListener {


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SignItemInfoBean bean) {

        // 今日可领
        if ("1".equals(bean.getIs_sign())) {
            // Every branch below sets alpha, text colour, check-mark visibility and background,
            // because a recycled holder keeps the look of the day it showed before. A
            // claimable-today cell uses the unsigned look plus its tip.
            holder.iv_day.setAlpha(1f);
            AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_b9884d, holder.tv_day);
            holder.iv_signed.setVisibility(View.GONE);
            holder.view_bg.setBackgroundResource(R.drawable.shape_sign_unsign_bg);
            holder.tv_tips.setVisibility(View.VISIBLE);
            holder.tv_tips.setText("今日可领");
        } else {
            // Reached only when is_sign is not "1". The tip depends on is_tomorrow and the look on
            // sign_status, checked independently: is_sign "0", is_tomorrow "1", sign_status "1"
            // gives the tomorrow tip with a half-transparent icon, grey text and a visible check
            // mark.
            if ("1".equals(bean.getIs_tomorrow())) {
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.tv_tips.setText("明日可领");
            } else {
                // INVISIBLE keeps the tip's layout space, unlike GONE.
                holder.tv_tips.setVisibility(View.INVISIBLE);
            }
            // 已签到
            if ("1".equals(bean.getSign_status())) {
                holder.iv_day.setAlpha(0.5f);
                AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_b2b2b2, holder.tv_day);
                holder.iv_signed.setVisibility(View.VISIBLE);
                holder.view_bg.setBackgroundResource(R.drawable.shape_sign_signed_bg);
            } else {
                holder.iv_day.setAlpha(1f);
                holder.iv_signed.setVisibility(View.GONE);
                holder.view_bg.setBackgroundResource(R.drawable.shape_sign_unsign_bg);
                AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_b9884d, holder.tv_day);
            }
        }

        //绑定事件
        bean.setPos(getPosition(holder));
        // The bean, carrying the adapter position stored by setPos just above, becomes the root's
        // tag; onClick casts it back, so a tap before binding would deliver no bean.
        holder.cl_root.setTag(bean);

        holder.tv_day.setText(StringUtils2.emptyToDefault(bean.getDesc()));
        // The image loader uses the item view's context and the shared placeholder resource.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.emptyToDefault(bean.getImg_url()),holder.iv_day, RensaVioImageLoader.placeholderRes);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_me_sign_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the root has this listener; with no onItemClickListener set the tap does nothing.
        if (id == R.id.cl_root) {
            SignItemInfoBean bean = (SignItemInfoBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, bean);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_day;
        TextView tv_day;
        ImageView iv_signed;
        TextView tv_tips;
        ConstraintLayout cl_root;
        View view_bg;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view_bg = itemView.findViewById(R.id.view_bg);
            cl_root = itemView.findViewById(R.id.cl_root);
            // The one enclosing binder serves as click listener for every cell it creates.
            cl_root.setOnClickListener(MeSignItemBinder.this);
            //重置根布局的宽度值
            ViewGroup.LayoutParams params = cl_root.getLayoutParams();
            // Integer division of the remaining width by 7: a 1080px screen at density 3 gives
            // (1080 − 78) / 7 = 143px per cell.
            params.width = (ApplicationBase.screenWidth - DensityUtil.dip2px(ApplicationBase.instance, 26)) / 7;
            cl_root.setLayoutParams(params);

            iv_day = itemView.findViewById(R.id.iv_day);
            iv_signed = itemView.findViewById(R.id.iv_signed);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_day = itemView.findViewById(R.id.tv_day);
        }
    }
}
