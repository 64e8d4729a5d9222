package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

/** A long press on a row of a {@link BaseRensaVioAdapter}; true when it was handled. */
public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseRensaVioAdapter adapter, View view, int position);
}
