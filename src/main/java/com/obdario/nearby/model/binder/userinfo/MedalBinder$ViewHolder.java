/*
 * Row holder for a medal item; its constructor looks up the medal image view from the inflated
 * row.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;

public class MedalBinder$ViewHolder extends RecyclerView.ViewHolder {
    MedalBinder$ViewHolder(View itemView) {
        super(itemView);
        ImageView medalView = itemView.findViewById(R.id.iv_medal);
    }
}
