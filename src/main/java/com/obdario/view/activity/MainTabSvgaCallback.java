/*
 * Receives the parsed SVGA start animation for MainTabActivity. On success it hides the static
 * start image, plays the animation once in svgaStartView and calls hideStartAnimation when
 * playback finishes. On a parse error it calls hideStartAnimation straight away, so both paths end
 * the start screen through the same method.
 */
package com.obdario.view.activity;

import android.view.View;
import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class MainTabSvgaCallback implements SVGAParser.ParseCompletion {
   final MainTabActivity activity;

   MainTabSvgaCallback(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError() {
      this.activity.hideStartAnimation();
   }

   @Override
   public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
      SVGADrawable drawable = new SVGADrawable(videoEntity);
      this.activity.startImageView.setVisibility(View.GONE);
      this.activity.svgaStartView.setImageDrawable(drawable);
      // One loop only, and setClearsAfterStop(false) keeps the last frame on screen after playback
      // stops, until hideStartAnimation runs.
      this.activity.svgaStartView.setLoops(1);
      this.activity.svgaStartView.setClearsAfterStop(false);
      this.activity.svgaStartView.startAnimation();
      this.activity.svgaStartView.setCallback(new SVGACallback() {
         @Override
         public void onFinished() {
            MainTabSvgaCallback.this.activity.hideStartAnimation();
         }

         @Override
         public void onPause() {
         }

         @Override
         public void onRepeat() {
         }

         @Override
         public void onStep(int frame, double percentage) {
         }
      });
   }
}
