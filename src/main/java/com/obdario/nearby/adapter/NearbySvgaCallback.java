/*
 * Plays a parsed SVGA animation in a list row once parsing finishes, but only if the row's holder
 * is still at the adapter position recorded when parsing began. This keeps a recycled row from
 * showing another item's animation. On success it sets the drawable, starts playback and hides the
 * placeholder; a parse error changes nothing.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class NearbySvgaCallback implements SVGAParser.ParseCompletion {
    final BaseViewHolder holder;
    /**
     * Adapter position captured when the parse was requested, compared against the holder's live
     * position in onComplete.
     */
    final int position;
    final RensaVioSVGAImageView svgaView;
    final ImageView placeholderView;

    NearbySvgaCallback(final NearByNewListAdapter adapter, BaseViewHolder holder, int position, RensaVioSVGAImageView svgaView, ImageView placeholderView) {
        this.holder = holder;
        this.position = position;
        this.svgaView = svgaView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // If the view was rebound while parsing ran, the positions differ; for example, started at
        // 3 and now showing 7, nothing is played.
        int currentPosition = holder.getAdapterPosition();
        // 只在条目仍处于同一位置时播放
        if (position == currentPosition) {
            SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
            svgaView.setImageDrawable(svgaDrawable);
            svgaView.startAnimation();
            // INVISIBLE rather than GONE keeps the placeholder's layout space.
            placeholderView.setVisibility(View.INVISIBLE);
            // Every method is empty, so this replaces any earlier callback with one that ignores
            // all playback events.
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int i, double v) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onRepeat() {
                }
            });
        }
    }

    @Override
    public void onError() {
    }
}
