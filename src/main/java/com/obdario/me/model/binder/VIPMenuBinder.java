/*
 * Shows the noble-membership banner row on the me menu and opens a deep link when it is tapped.
 * The banner title comes from the global AfterBean held by ApplicationBase, not from the bound
 * MeMenuBean. The menu item only carries an optional link in its tag. onClick prefers that link
 * and falls back to the nobility info's button_tag, passing either one to DeepLinkHandler.
 */
package com.obdario.me.model.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.MeMenuBean;

import me.drakeet.multitype.ItemViewBinder;

public class VIPMenuBinder extends ItemViewBinder<MeMenuBean, VIPMenuBinder.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "VIPMenuBinder";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_vip_bg:
                // The tag is set in onBindViewHolder. If the menu's getTag() is blank, the
                // nobility button link is used instead; if the nobility info is also null, the tap
                // does nothing.
                MeMenuBean menu = (MeMenuBean) v.getTag();
                if (menu != null && CommonUtils.isNotBlank(menu.getTag())) {
                    DeepLinkHandler.handleUrl(CommonUtils.emptyIfNull(menu.getTag()), v.getContext());
                } else {
                    AfterBean.MyNobilityBean myNobilityBean = ApplicationBase.getAfterBean().getMy_nobility_info();
                    if (myNobilityBean != null) {
                        DeepLinkHandler.handleUrl(CommonUtils.emptyIfNull(myNobilityBean.getButton_tag()), v.getContext());
                    }
                }
                break;
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // Without nobility info, binding returns early. The holder keeps whatever it last showed,
        // and no listener or tag is set on this bind.
        if (item == null) {
            return;
        }
        AfterBean.MyNobilityBean myNobilityBean = ApplicationBase.getAfterBean().getMy_nobility_info();
        if (myNobilityBean == null) {
            return;
        }
        holder.iv_vip_name.setVisibility(View.VISIBLE);
        // banner_title is parsed as HTML, so markup such as bold tags in the server text is
        // rendered as styling; a null title becomes empty text.
        holder.tv_vip_name.setText(Html.fromHtml(CommonUtils.emptyIfNull(myNobilityBean.getBanner_title())));
        holder.view_vip_bg.setTag(item);
        // The binder itself is the listener; onClick reads the item back from the tag set just
        // above.
        holder.view_vip_bg.setOnClickListener(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_vip_menu, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_vip_name;
        RensaVioSVGAImageView svga_vip_name;
        View view_vip_bg;
        TextView tv_vip_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_vip_name = itemView.findViewById(R.id.iv_vip_name);
            svga_vip_name = itemView.findViewById(R.id.svga_vip_name);
            view_vip_bg = itemView.findViewById(R.id.view_vip_bg);
            tv_vip_name = itemView.findViewById(R.id.tv_vip_name);
        }
    }
}
