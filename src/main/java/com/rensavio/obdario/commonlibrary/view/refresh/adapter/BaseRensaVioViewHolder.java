/*
 * A plain holder that keeps the row view for the adapter and adds nothing else.
 */
package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The holder of a {@link BaseRensaVioAdapter} row. */
public class BaseRensaVioViewHolder extends RecyclerView.ViewHolder {

    public BaseRensaVioViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
