/*
 * Opens MedalGiftDialogActivity with a medal that Gson parses and the intent carries under
 * medalAnim. It then checks that the medal's name shows in the frame's content and that tapping
 * that content finishes the activity.
 */
package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.view.MedalGiftFrameLayout;
import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MedalGiftDialogActivityTest {

    @Test
    public void showsTheMedalAndClosesWhenItIsTapped() {
        MedalAnimEntity medal = new Gson().fromJson("{\"id\":\"7\",\"name\":\"Star\"}", MedalAnimEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalGiftDialogActivity.class).putExtra("medalAnim", medal);
        MedalGiftDialogActivity activity = Robolectric.buildActivity(MedalGiftDialogActivity.class, intent).setup().get();
        MedalGiftFrameLayout frame = activity.findViewById(R.id.medal_gift_framelayout);
        // The frame's first child holds the medal content, and that content's second child is the
        // name text view. A change to that layout order breaks this lookup.
        ViewGroup content = (ViewGroup) frame.getChildAt(0);
        assertEquals("Star", ((TextView) content.getChildAt(1)).getText().toString());
        content.performClick();
        assertTrue(activity.isFinishing());
    }
}
