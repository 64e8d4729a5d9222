package com.rensavio.obdario.commonlibrary.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A divider between the rows (orientation 1, vertical) or columns (0) of a list. */
public class CommonDividerItemDecoration extends DividerItemDecoration {

    public CommonDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
