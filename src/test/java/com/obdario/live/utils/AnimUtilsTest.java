/*
 * Drives the frame-animation helper in AnimUtils under Robolectric and records its start and end
 * callbacks, in order, in a shared list. Two inputs are checked. A drawable resource that is not a
 * frame animation fires both callbacks at once. A PNG sprite sheet becomes an AnimationDrawable,
 * and its end callback fires only once the main looper has run past the sum of its frame
 * durations.
 */
package com.obdario.live.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Frame animations: a plain drawable ends at once; a sprite sheet plays its frames, then ends. */
@RunWith(RobolectricTestRunner.class)
public class AnimUtilsTest {

    /**
     * Each callback appends its name here, so the tests can check both how many callbacks fired
     * and in what order.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void aDrawableThatIsNoFrameAnimationRunsBothCallbacksAtOnce() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // No looper is idled after this call, so both callbacks must fire during
        // playFrameAnimation itself.
        AnimUtils.playFrameAnimation(R.drawable.anim_dice, view, () -> events.add("start"), () -> events.add("end"));
        assertEquals(2, events.size());
        assertEquals("start", events.get(0));
        assertEquals("end", events.get(1));
    }

    @Test
    public void aSpriteSheetIsCutIntoItsFramesAndEndsAfterThem() {
        // The blank sheet is encoded to PNG because this overload of playFrameAnimation reads the
        // image from a stream, not from a Bitmap.
        Bitmap sheet = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sheet.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The view gets a set-up activity as its context and is that activity's content, not a
        // bare application-context view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        AnimUtils.playFrameAnimation(new ByteArrayInputStream(png.toByteArray()), 4, 2, 7, 100, 0, view,
                () -> events.add("start"), () -> events.add("end"));

        AnimationDrawable animation = (AnimationDrawable) view.getDrawable();
        // Seven frames are asserted from an image laid out with the arguments 4 and 2, so the
        // frame count comes from the argument 7.
        assertEquals(7, animation.getNumberOfFrames());
        assertEquals(100, animation.getDuration(6));
        // Only "start" has fired so far. The end waits for the frames to play.
        assertEquals(1, events.size());
        // Seven frames of 100 ms make 700 ms, so after 650 ms the animation has not ended yet.
        ShadowLooper.idleMainLooper(650, TimeUnit.MILLISECONDS);
        assertEquals(1, events.size());
        // Another 100 ms brings the clock to 750 ms, past the 700 ms total, so "end" fires.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("end", events.get(1));
    }
}
