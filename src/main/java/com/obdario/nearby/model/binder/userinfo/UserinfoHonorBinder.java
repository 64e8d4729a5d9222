/*
 * Binds a two-panel honor row, tuhao and meili, each with an icon, a name, level text and a
 * background colour taken from the bean. Colour strings become rounded GradientDrawables whose
 * corner radius is measured in onCreateViewHolder, which RecyclerView always runs before binding a
 * holder. Taps on either panel are turned into a key, tuhao or charm, and forwarded to the
 * HonorClickListener given through setHonorClickListener; without one, taps do nothing.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.model.bean.userinfo.UserinfoHonorBean;
import com.obdario.me.badge.HonorClickListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 荣誉的绑定
 */
public class UserinfoHonorBinder extends ItemViewBinder<UserinfoHonorBean, UserinfoHonorBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Optional; onClick checks for null before forwarding.
     */
    private HonorClickListener honorClickListener;

    /**
     * Corner radius in pixels for the panel backgrounds. It stays 0 until the first
     * onCreateViewHolder converts 7 dp for the current display.
     */
    private int avatarCornerRadius = 0;

    @Override
    protected void onBindViewHolder(@NonNull UserinfoHonorBinder.ViewHolder holder, @NonNull UserinfoHonorBean data) {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.tuhaoIcon.getContext(),
                data.getTuhaoImage(),
                holder.tuhaoIcon, 0);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.meiliIcon.getContext(),
                data.getMeiliImage(),
                holder.meiliIcon, 0);
        applyBgColor(holder.tuhaoLayout, data.getTuhaoBgColor());
        applyBgColor(holder.meiliLayout, data.getMeiliBgColor());
        holder.tuhaoName.setText(data.getTuhaoName());
        holder.meiliName.setText(data.getMeiliName());
        //处理等级
        if (CommonUtils.isNotBlank(data.getTuhaoLevel())) {
            // A non-blank level gets its label as a prefix, e.g. level "12" reads 土豪值 12. A blank
            // level clears text left over from a previous bind.
            holder.tuhaoTips.setText(String.format("土豪值 %s", data.getTuhaoLevel()));
        } else {
            holder.tuhaoTips.setText("");
        }
        if (CommonUtils.isNotBlank(data.getMeiliLevel())) {
            holder.meiliTips.setText(String.format("魅力值 %s", data.getMeiliLevel()));
        } else {
            holder.meiliTips.setText("");
        }
        // Listeners are set again on every bind; the binder dispatches by view id, so setting them
        // repeatedly changes nothing.
        holder.tuhaoLayout.setOnClickListener(this);
        holder.meiliLayout.setOnClickListener(this);
        // The bean decides per row whether the bottom divider is shown.
        int dividerVisible = data.isShowBottomLine() ? View.VISIBLE : View.GONE;
        holder.divider.setVisibility(dividerVisible);
    }

    @Override
    public void onClick(View view) {
        // Panels are told apart by their layout id: rl_meili maps to charm and rl_tuhao maps to
        // tuhao.
        switch (view.getId()) {
            case R.id.rl_meili:
                if (honorClickListener != null) {
                    honorClickListener.onHonorClick("charm");
                }
                break;
            case R.id.rl_tuhao:
                if (honorClickListener != null) {
                    honorClickListener.onHonorClick("tuhao");
                }
                break;
            default:
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView      tuhaoIcon;
        private ImageView      meiliIcon;
        private TextView       tuhaoName;
        private TextView       tuhaoTips;
        private TextView       meiliName;
        private TextView       meiliTips;
        private RelativeLayout tuhaoLayout;
        private RelativeLayout meiliLayout;
        private View           divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tuhaoIcon = itemView.findViewById(R.id.iv_tuhao);
            meiliIcon = itemView.findViewById(R.id.iv_meili);
            tuhaoName = itemView.findViewById(R.id.tv_tuhao_name);
            tuhaoTips = itemView.findViewById(R.id.tv_tuhao_tips);
            meiliName = itemView.findViewById(R.id.tv_meili_name);
            meiliTips = itemView.findViewById(R.id.tv_meili_tips);
            tuhaoLayout = itemView.findViewById(R.id.rl_tuhao);
            meiliLayout = itemView.findViewById(R.id.rl_meili);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the ViewHolder.
     * @param parent   The ViewGroup that ViewHolder will be attached to.
     * @return 新建的 ViewHolder
     */
    @Override
    protected @NonNull
    UserinfoHonorBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_honor, parent, false);
        // Recomputed each time a holder is created, and used by every later applyBgColor call.
        avatarCornerRadius = DisplayUtils.dpToPx(view.getContext(), 7);
        return new UserinfoHonorBinder.ViewHolder(view);
    }

    /**
     * Replaces the view's background with a rounded fill of colorStr, e.g. "#FF8800". A blank
     * string leaves the current background in place. A string that Color.parseColor rejects throws
     * an exception that the catch swallows, which also leaves the background unchanged.
     */
    private void applyBgColor(View view, String colorStr) {
        try {
            if (CommonUtils.isNotBlank(colorStr)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(colorStr));
                drawable.setCornerRadius(avatarCornerRadius);
                view.setBackground(drawable);
            }
        } catch (Exception e) {

        }
    }

    public void setHonorClickListener(HonorClickListener clickListener) {
        this.honorClickListener = clickListener;
    }
}
