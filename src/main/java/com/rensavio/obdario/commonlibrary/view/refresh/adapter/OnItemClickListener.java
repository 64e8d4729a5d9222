package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

/** A tap on a row of a {@link BaseRensaVioAdapter}; position is the data index (header left out). */
public interface OnItemClickListener {
    void onItemClick(BaseRensaVioAdapter adapter, View view, int position);
}
