/*
 * Turns horizontal paging vertical: translationX cancels the pager's sideways offset and
 * translationY stacks pages, so position 1 sits one height below.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.view.View;

public class VerticalPageTransformer implements SlideControlViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }

}
