/*
 * Row holder for the user info title list that keeps the SVGA icon view and configures it once
 * when the row is created.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;

public class UserinfoTitleAdapter$ViewHolder extends RecyclerView.ViewHolder {

    private RensaVioSVGAImageView svgaIcon;

    public UserinfoTitleAdapter$ViewHolder(@NonNull View itemView) {
        super(itemView);
        svgaIcon = itemView.findViewById(R.id.iv_svga_icon);
        // Set at creation time, so the setting stays on the icon across every rebind of this
        // recycled holder.
        svgaIcon.setInterceptDetachedFromWindow(true);
        TextView tip_title_text = itemView.findViewById(R.id.tip_title_text);
        TextView tv_title_text = itemView.findViewById(R.id.tv_title_text);
        TextView tv_status = itemView.findViewById(R.id.tv_status);
        ImageView iv_enter = itemView.findViewById(R.id.iv_enter);
    }
}
