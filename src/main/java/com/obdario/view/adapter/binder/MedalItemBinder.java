/*
 * Binds one medal cell. Each bind picks one of three looks: a cancel cell for the entry whose name
 * is the literal checked below, a plain medal image, or, for an owned medal, the lit image plus a
 * frame animation and an energy animation. When userId equals the logged-in user's id, a medal not
 * owned whose islitup is "1" also gets a progress bar sized from its percentage. The energy
 * animation's MedalSvgaCallback calls bindEnergySvga again on every repeat, reading the medal at
 * the holder's current position through medalAdapter.
 */
package com.obdario.view.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 勋章item
 */
public class MedalItemBinder extends ItemViewBinder<MedalEntity, RecyclerView.ViewHolder> {

    /**
     * Compared with the logged-in user's id; progress bars appear only on a match.
     */
    private String  userId   = "";         //用户ID
    private Context context;
    /**
     * Read by MedalSvgaCallback to check layout state and to post rebinds; when null, animation
     * repeats trigger no rebind.
     */
    RecyclerView recyclerView;

    /**
     * Read at click time by MedalItemClickListener, so setting it after rows are bound still takes
     * effect.
     */
    BaseItemBinder.OnItemClickListener itemClickListener;//点击事件

    public MedalItemBinder(String userId, Context context, RecyclerView recyclerView) {
        new Random();
        this.userId = userId;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * For a non-null medal, the cancel, header and progress views get a visibility on every path,
     * so a recycled holder does not keep those from its previous medal.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull MedalEntity medal) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (medal != null) {
            // A new listener on each bind, so a click reports the medal now shown in this holder.
            viewHolder.itemView.setOnClickListener(new MedalItemClickListener(this, medal));
            //判断是否是取消勋章
            if (!CommonUtils.isBlank(medal.getName()) && medal.getName().equals("取消勋章")) {
                // For the cancel entry the header is INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                viewHolder.cancelView.setVisibility(View.VISIBLE);
                viewHolder.headerView.setVisibility(View.INVISIBLE);
                viewHolder.progressBox.setVisibility(View.GONE);
            } else {
                viewHolder.cancelView.setVisibility(View.GONE);
                viewHolder.headerView.setVisibility(View.VISIBLE);
                // An is_own of "1" selects the lit image; any other value selects the plain one.
                RensaVioImageLoader.getInstance()
                        .displayWithPlaceholder(viewHolder.headerView.getContext(), ("1".equals(medal.getIs_own()) ? (Object) medal.getImage_lighten() : (Object) medal.getImage()), viewHolder.headerView, -1);

                // A null userInfo means no logged-in user, and the progress bar stays hidden.
                MsUserInfoBean msUserInfoBean = ApplicationBase.userInfo;
                //如果是我的勋章并且是未点亮状态并且是开启状态
                if (msUserInfoBean != null && userId.equals(msUserInfoBean.getUserid())
                        && medal.getIs_own().equals("0")
                        && medal.getIslitup().equals("1")
                ) {
                    viewHolder.progressBox.setVisibility(View.VISIBLE);

                    //百分比
                    int percentage = StringUtils2.parseIntSafe(medal.getPercentage());
                    // Worked example: a percentage of 35 gives p = 0.35; if 49dp converts to 98px,
                    // pw = (int)(0.35 * 98) = 34.
                    double p = percentage / 100d;
                    // US symbols keep '.' as the decimal separator, so Double.parseDouble below
                    // can read the text whatever the device locale.
                    DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    String pStr = decimalFormat.format(p);

                    double pp = DensityUtil.dp2px(viewHolder.progressText.getContext(), 49.0F);
                    int pw = (int) (Double.parseDouble(pStr) * pp);
                    // Widths from 1 to 10 px are raised to 10; 0 stays 0. Example: 5 percent of
                    // 98px gives 4, which is shown as 10.
                    if (pw >= 1 && pw <= 10) {
                        pw = 10;
                    }
                    // The width is in pixels and is written into the existing layout params.
                    viewHolder.progressText.getLayoutParams().width = pw;
                } else {
                    viewHolder.progressBox.setVisibility(View.GONE);
                }
            }

            //点亮状态
            if ("1".equals(medal.getIs_own())) {
                viewHolder.selectSvga.setInterceptDetachedFromWindow(true);
                viewHolder.selectSvgaSelect.setInterceptDetachedFromWindow(true);

                viewHolder.selectSvga.setVisibility(View.VISIBLE);
                //点亮状态
                SvgaListBean frame = SvgaCacheManager.getInstance().loadBean("medal_frame_svga");
                if (frame != null) {
                    SvgaCacheManager.getInstance().loadGlideImage(context, StorageManager.svgaDir + frame.getName(), viewHolder.selectSvga, null);
                    // The frame's callback does nothing, so only the energy animation drives
                    // rebinds.
                    viewHolder.selectSvga.setCallback(new MedalSvgaNoopCallback(this));
                }

                //判断开启状态
                bindEnergySvga(viewHolder, medal);
            } else {
                // A medal that is not owned shows neither animation.
                viewHolder.selectSvga.setVisibility(View.GONE);
                viewHolder.selectSvgaSelect.setVisibility(View.GONE);
            }

            // The name is set for the cancel entry as well as for real medals.
            viewHolder.nameView.setText(medal.getName());
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.medal_item_binder, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 点击事件
     *
     * @param itemClickListener
     */
    public void setItemClickListener(BaseItemBinder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Child views of one medal cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView   nameView;
        ImageView  headerView;
        ImageView  cancelView;
        LinearLayout progressBox;
        TextView   progressText;
        //勋章动效播放
        RensaVioSVGAImageView selectSvga;
        RensaVioSVGAImageView selectSvgaSelect;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.medal_name);
            headerView = itemView.findViewById(R.id.image_header);
            // The frame view is looked up but not kept in a field.
            ImageView frame = itemView.findViewById(R.id.frame);
            cancelView = itemView.findViewById(R.id.cancel_iv);
            progressBox = itemView.findViewById(R.id.medal_progress_box);
            progressText = itemView.findViewById(R.id.medal_progress);
            selectSvga = itemView.findViewById(R.id.select_svga);
            selectSvgaSelect = itemView.findViewById(R.id.select_svga_select);
        }
    }

    /** The list adapter, for the SVGA callbacks that rebind a row once its animation is loaded. */
    final me.drakeet.multitype.MultiTypeAdapter medalAdapter() {
        // The MultiTypeAdapter this binder is registered with; its item list is indexed by adapter
        // position when a row is rebound.
        return getAdapter();
    }

    /**
     * 勋章开启状态
     */
    final void bindEnergySvga(@NonNull ViewHolder holder, @NonNull MedalEntity medal) {
        //点亮状态
        if (medal.getIs_own().equals("1")) {
            // Without a cached energy bean the method returns before touching visibility, so the
            // energy view keeps whatever state it had.
            SvgaListBean energy = SvgaCacheManager.getInstance().loadBean("medal_energy");
            if (energy == null) return;
            SvgaCacheManager.getInstance().loadGlideImage(context, StorageManager.svgaDir + energy.getName(), holder.selectSvgaSelect, null);
            // A fresh callback tied to this holder replaces the previous one, so each repeat
            // rebinds this holder from its current position.
            holder.selectSvgaSelect.setCallback(new MedalSvgaCallback(this, holder));

            //判断是否是开启状态
            if (medal.isStart()) {
                // isStart shows the animation; otherwise INVISIBLE hides it but keeps its space in
                // the layout.
                holder.selectSvgaSelect.setVisibility(View.VISIBLE);
            } else {
                holder.selectSvgaSelect.setVisibility(View.INVISIBLE);
            }
        } else {
            // For a medal not owned, the energy view is removed from the layout.
            holder.selectSvgaSelect.setVisibility(View.GONE);
        }
    }
}
