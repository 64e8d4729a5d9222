package com.obdario.nearby.view.layout;

import android.content.Context;
import android.view.View;

/**
 * A piece of a page that builds its own view: getView inflates it on first use into rootView and
 * hands back the same view afterwards.
 */
public abstract class BaseItemView {
    protected Context context;
    /** The piece's view, null until getView first builds it. */
    protected View rootView;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public abstract View getView();
}
