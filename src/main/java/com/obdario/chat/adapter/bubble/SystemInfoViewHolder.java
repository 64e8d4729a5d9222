/*
 * Caches the two text views of a system info row, found by id once. It has no base class and takes
 * only the item view.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;

/**
 *
 * ViewHolder for system info.
 *
 */
public class SystemInfoViewHolder {

    public TextView textView;

    public TextView systemInfoTv;

    public SystemInfoViewHolder(View itemView) {
        this.textView = itemView.findViewById(R.id.text);
        this.systemInfoTv = itemView.findViewById(com.seldalia.jinzuan.R.id.system_info);
    }
}
