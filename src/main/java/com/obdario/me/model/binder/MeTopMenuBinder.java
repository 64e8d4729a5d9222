/*
 * Renders one relation counter in the header grid, chosen by the bean's key, and handles its tap.
 * Binding first resets every view to a neutral look, then the key switch adds a new-item dot, a
 * liker avatar or a new-count label from counts stored per user id. A tap opens the deep link for
 * the key and, for three of the keys, stores 0 under the count that drives the dot.
 */
package com.obdario.me.model.binder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.nearby.util.AvatarLoader;

import me.drakeet.multitype.ItemViewBinder;

public class MeTopMenuBinder extends ItemViewBinder<AfterBean.LikeDataBean, MeTopMenuBinder.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "MeTopMenuBinder";

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AfterBean.LikeDataBean bean) {

        // Size, boldness, colour and the three badge views are reset on each bind, because the
        // likeme branch changes them and holders are recycled.
        holder.tv_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        holder.tv_count.getPaint().setFakeBoldText(true);
        // Totals above 999 are capped: "1200" shows "999+", while "35" is shown as sent.
        holder.tv_count.setText(StringUtils2.parseIntSafe(bean.getTotal()) > 999 ? "999+" : bean.getTotal());
        holder.tv_name.setText(bean.getText());
        holder.tv_count.setTextColor(holder.tv_count.getResources().getColor(R.color.pl_color_19202f));

        holder.view_new_dot.setVisibility(View.GONE);

        holder.tv_new_count.setVisibility(View.GONE);
        holder.iv_user.setVisibility(View.GONE);
        holder.cl_root.setTag(bean);

        // A key matching no case keeps the reset look.
        switch (CommonUtils.emptyIfNull(bean.getKey())) {
            case "myfollow":
                // The stored key is the prefix followed by the current user id, the same string
                // onClick zeroes, so after a tap the dot goes away on the next bind.
                if (PrefsStore.getInt(AppUtils.newStringBuilder("myfollow_new_count").append(UserManager.getInstance().getUserId()).toString(), 0) > 0) {
                    holder.view_new_dot.setVisibility(View.VISIBLE);
                }
                break;
            case "followme":
                if (PrefsStore.getInt(AppUtils.newStringBuilder("followme_new_count").append(UserManager.getInstance().getUserId()).toString(), 0) > 0) {
                    holder.view_new_dot.setVisibility(View.VISIBLE);
                }
                break;
            case "likeme": // 喜欢我
                // A positive total turns the cell into an avatar tile with smaller white count
                // text. VIP beans load through the image loader with the circle placeholder,
                // others through AvatarLoader.
                if (StringUtils2.parseIntSafe(bean.getTotal()) > 0) {
                    holder.iv_user.setVisibility(View.VISIBLE);
                    holder.tv_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    holder.tv_count.setTextColor(holder.tv_count.getResources().getColor(R.color.white));
                    if (bean.isVip()) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iv_user.getContext(), CommonUtils.emptyIfNull(bean.getAvatar()), holder.iv_user, R.drawable.common_def_image_header_circle);
                    } else {
                        AvatarLoader.loadAvatar(bean.getAvatar(), holder.iv_user, null);
                    }
                }
                // Read through PreferenceHelper, unlike the PrefsStore counts above. Above 999 the
                // label is "+999", e.g. for 1500; otherwise prefixWithInt builds it from "+" and
                // the count.
                int newInt = PreferenceHelper.getInstance().getIntOr(AppUtils.newStringBuilder("likeme_new_count").append(UserManager.getInstance().getUserId()).toString(), 0);
                if (newInt > 0) {
                    String count;
                    if (newInt > 999) {
                        count = "+999";
                    } else {
                        count = AppUtils.prefixWithInt("+", newInt);
                    }
                    holder.tv_new_count.setVisibility(View.VISIBLE);
                    holder.tv_new_count.setText(count);
                }
                break;
            // No badge logic for this key; the reset look stays.
            case "mylike":
                break;
            case "visitme":
                if (PrefsStore.getInt(AppUtils.newStringBuilder("visitor_new_count").append(UserManager.getInstance().getUserId()).toString(), 0) > 0) {
                    holder.view_new_dot.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_me_top_menu, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_root) {
            AfterBean.LikeDataBean bean = (AfterBean.LikeDataBean) view.getTag();
            if (bean != null) {
                // Each key opens its own deep link. myfollow, followme and visitme also store 0
                // under the per-user key read during binding; likeme's new count is not cleared
                // here.
                switch (CommonUtils.emptyIfNull(bean.getKey())) {
                    case "myfollow":
                        //我关注
                        DeepLinkHandler.handleUrl("obdario://relation?tag=1", view.getContext());
                        PrefsStore.saveInt("myfollow_new_count" + UserManager.getInstance().getUserId(), 0);
                        break;
                    case "followme":
                        //关注我
                        DeepLinkHandler.handleUrl("obdario://relation?tag=2", view.getContext());
                        PrefsStore.saveInt("followme_new_count" + UserManager.getInstance().getUserId(), 0);
                        break;
                    case "likeme":
                        // 谁喜欢我
                        DeepLinkHandler.handleUrl("obdario://favoritedlist", view.getContext());
                        break;
                    case "mylike":
                        // 我喜欢的
                        DeepLinkHandler.handleUrl("obdario://favoritelist", view.getContext());
                        break;
                    case "visitme":
                        // 我的访客
                        DeepLinkHandler.handleUrl("obdario://relation?tag=3", view.getContext());
                        PrefsStore.saveInt("visitor_new_count" + UserManager.getInstance().getUserId(), 0);
                        break;
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_root;

        ImageView iv_user;

        TextView tv_count;

        TextView tv_new_count;

        TextView tv_name;

        View view_new_dot;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(R.id.cl_root);
            // Every cell sends taps to the one enclosing binder, which reads the bean from the
            // root tag set in onBindViewHolder.
            cl_root.setOnClickListener(MeTopMenuBinder.this);
            iv_user = itemView.findViewById(R.id.iv_user);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_new_count = itemView.findViewById(R.id.tv_new_count);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_new_dot = itemView.findViewById(R.id.view_new_dot);
        }
    }
}
