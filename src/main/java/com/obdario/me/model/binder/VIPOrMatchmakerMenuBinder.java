/*
 * Renders the me-page banner for noble membership and matchmaker VIP, choosing among three layouts
 * inside one row. Whether each banner appears depends on flags in the global AfterBean's nobility
 * and matchmaker info, not on the bound MeMenuBean. onBindViewHolder hides all three containers,
 * then shows the side-by-side pair when both are enabled, or a single-banner container when just
 * one is. Taps reach onClick, which opens the matchmaker button_tag, or for the VIP side the
 * menu's own tag with the nobility button_tag as fallback, through DeepLinkHandler.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.MeMenuBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 特权会员，红娘VIP 布局
 */
public class VIPOrMatchmakerMenuBinder extends ItemViewBinder<MeMenuBean, VIPOrMatchmakerMenuBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Returns true only when the info exists and its flag equals the string "1"; a null flag, "0"
     * or "true" all give false. isVip selects the nobility flag; otherwise the matchmaker flag is
     * checked.
     */
    private boolean show(AfterBean.MyNobilityBean myNobilityBean, boolean isVip) {
        if (null == myNobilityBean) {
            return false;
        }
        if (isVip) {
            return "1".equals(myNobilityBean.getShow_nobility_banner());
        } else {
            return "1".equals(myNobilityBean.getShow_matchmaker_banner());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both matchmaker containers share one action, the matchmaker button link, which is
            // read from AfterBean at tap time; nothing opens if that info is null.
            case R.id.match_maker_rl:
            case R.id.match_single_ll:
                AfterBean.MyNobilityBean myMatchmaker = ApplicationBase.getAfterBean().getMy_matchmaker_info();
                if (myMatchmaker != null) {
                    DeepLinkHandler.handleUrl(CommonUtils.emptyIfNull(myMatchmaker.getButton_tag()), v.getContext());
                }
                break;
            case R.id.vip_rl:
            case R.id.vip_single_ll://特权会员
                // Only the VIP containers receive the menu as their tag, so the menu's own link
                // wins here and the nobility button link is the fallback.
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
        if (item == null) return;
        // Both infos are read on every bind, so changes to AfterBean appear after the next rebind
        // of this row.
        AfterBean.MyNobilityBean myNobilityBean = ApplicationBase.getAfterBean().getMy_nobility_info();
        AfterBean.MyNobilityBean myMatchmaker = ApplicationBase.getAfterBean().getMy_matchmaker_info();

        // All three containers are hidden first so a recycled row does not keep a stale layout; if
        // neither flag is "1", the row ends with none of them visible.
        holder.two_select_ll.setVisibility(View.GONE);
        holder.match_single_ll.setVisibility(View.GONE);
        holder.vip_single_ll.setVisibility(View.GONE);
        // Both enabled (show_matchmaker_banner "1" and show_nobility_banner "1") selects the
        // two-column layout. show() has already null-checked both infos, so the getters below run
        // on non-null objects.
        if (show(myMatchmaker, false) && show(myNobilityBean, true)) {//都有
            holder.two_select_ll.setVisibility(View.VISIBLE);
            holder.match_maker_rl.setOnClickListener(this);
            holder.vip_rl.setOnClickListener(this);
            holder.vip_rl.setTag(item);

            // In the paired layout, banner_richtext is loaded as an image into the title view, and
            // banner_text fills the caption below.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.match_maker_iv.getContext(), (Object) myMatchmaker.getBanner_icon(), holder.match_maker_iv, 0);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.match_maker_title_iv.getContext(), (Object) myMatchmaker.getBanner_richtext(), holder.match_maker_title_iv, 0);
            holder.match_maker_content_tv.setText(CommonUtils.emptyIfNull(myMatchmaker.getBanner_text()));

            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.vip_iv.getContext(), (Object) myNobilityBean.getBanner_icon(), holder.vip_iv, 0);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.vip_title_iv.getContext(), (Object) myNobilityBean.getBanner_richtext(), holder.vip_title_iv, 0);
            holder.vip_tv.setText(CommonUtils.emptyIfNull(myNobilityBean.getBanner_text()));

        } else if (show(myMatchmaker, false)) {
            holder.match_single_ll.setVisibility(View.VISIBLE);
            holder.match_single_ll.setOnClickListener(this);

            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.match_single_iv.getContext(), (Object) myMatchmaker.getBanner_icon(), holder.match_single_iv, 0);
            holder.match_single_title_iv.setInterceptDetachedFromWindow(true);
            SvgaCacheManager.getInstance().loadGlideImage(holder.match_single_title_iv.getContext(), myMatchmaker.getBanner_text_svga(), holder.match_single_title_iv, null);
            holder.match_single_tv.setText(CommonUtils.emptyIfNull(myMatchmaker.getBanner_text()));

        } else if (show(myNobilityBean, true)) {
            holder.vip_single_ll.setVisibility(View.VISIBLE);
            holder.vip_single_ll.setOnClickListener(this);
            holder.vip_single_ll.setTag(item);
            holder.vip_single_title_iv.setInterceptDetachedFromWindow(true);
            SvgaCacheManager.getInstance().loadGlideImage(holder.vip_single_title_iv.getContext(), myNobilityBean.getBanner_text_svga(), holder.vip_single_title_iv, null);

            holder.vip_single_tv.setText(CommonUtils.emptyIfNull(myNobilityBean.getBanner_text()));
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_vip_or_matchmaker_menu, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The two-column container, shown when both banners are enabled.
         */
        View two_select_ll;
        View match_maker_rl; //红娘
        View vip_rl;
        ImageView match_maker_iv;
        ImageView match_maker_title_iv;
        TextView match_maker_content_tv;
        ImageView vip_iv;
        ImageView vip_title_iv;
        TextView vip_tv;

        /**
         * The matchmaker-only container.
         */
        View match_single_ll;
        ImageView match_single_iv;
        RensaVioSVGAImageView match_single_title_iv;
        TextView match_single_tv;

        /**
         * The VIP-only container.
         */
        View vip_single_ll;
        ImageView vip_single_iv;
        RensaVioSVGAImageView vip_single_title_iv;
        TextView vip_single_tv;

        ViewHolder(View itemView) {
            super(itemView);
            two_select_ll = itemView.findViewById(R.id.two_select_ll);
            match_maker_rl = itemView.findViewById(R.id.match_maker_rl);
            vip_rl = itemView.findViewById(R.id.vip_rl);
            match_maker_iv = itemView.findViewById(R.id.match_maker_iv);
            match_maker_title_iv = itemView.findViewById(R.id.match_maker_title_iv);
            match_maker_content_tv = itemView.findViewById(R.id.match_maker_content_tv);
            vip_iv = itemView.findViewById(R.id.vip_iv);
            vip_title_iv = itemView.findViewById(R.id.vip_title_iv);
            vip_tv = itemView.findViewById(R.id.vip_tv);

            match_single_ll = itemView.findViewById(R.id.match_single_ll);
            match_single_iv = itemView.findViewById(R.id.match_single_iv);
            match_single_title_iv = (RensaVioSVGAImageView) itemView.findViewById(R.id.match_single_title_iv);
            match_single_tv = itemView.findViewById(R.id.match_single_tv);

            vip_single_ll = itemView.findViewById(R.id.vip_single_ll);
            vip_single_iv = itemView.findViewById(R.id.vip_single_iv);
            vip_single_title_iv = (RensaVioSVGAImageView) itemView.findViewById(R.id.vip_single_title_iv);
            vip_single_tv = itemView.findViewById(R.id.vip_single_tv);
        }
    }
}
