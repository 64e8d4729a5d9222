package com.obdario.common.view.CardSlideView;

import android.view.View;

/**
 * Gives a {@link CardSlidePanel} its cards: one layout for every card, bound to the item at a
 * position. notifyDataSetChanged makes the panel bind its cards again.
 */
public abstract class CardSlideAdapter {

    private CardSlidePanel panel;

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View view, int position);

    public abstract Object getItem(int position);

    void attach(CardSlidePanel panel) {
        this.panel = panel;
    }

    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.rebindCards();
        }
    }
}
