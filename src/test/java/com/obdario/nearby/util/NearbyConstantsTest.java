/*
 * Checks the call clock in NearbyConstants and its date helpers. Each call to formatTime(boolean)
 * is one tick. The seconds field can be set directly, and the static callDuration holds the total
 * of whichever clock ticked last.
 */
package com.obdario.nearby.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

/** The call clock counts a second per tick, carries into minutes and hours, and publishes the total. */
public class NearbyConstantsTest {

    @Test
    public void ticksCarryIntoMinutesAndHours() {
        NearbyConstants clock = new NearbyConstants();
        String text = null;
        // Sixty ticks from zero: the last text shows one minute, and callDuration is 60.
        for (int i = 0; i < 60; i++) {
            text = clock.formatTime(false);
        }
        assertEquals("01:00", text);
        assertEquals(60, NearbyConstants.callDuration);

        // After the carried minute, 3539 seconds plus this tick's one make 3540, and with the
        // minute that is 3600 s, exactly one hour.
        clock.seconds = 3599 - 60;
        assertEquals("01:00:00", clock.formatTime(false));
        assertEquals(3600, NearbyConstants.callDuration);
    }

    @Test
    public void carriedOverSecondsAreNormalisedOnTheNextTick() {
        NearbyConstants clock = new NearbyConstants();
        // 3725 plus this tick is 3726 s, which is 1 h 2 min 6 s.
        clock.seconds = 3725;
        assertEquals("01:02:06", clock.formatTime(false));
        // With true, hours show even at zero. Because callDuration is static, this new clock's one
        // second replaces the earlier total.
        assertEquals("00:00:01", new NearbyConstants().formatTime(true));
        assertEquals(1, NearbyConstants.callDuration);
    }

    @Test
    public void formatsCalendarFields() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(2024, Calendar.MARCH, 5, 14, 7, 0);
        assertEquals("03", NearbyConstants.formatCalendarField(calendar, "MM"));
        assertEquals("2024.03.05", NearbyConstants.formatCalendarField(calendar, "yyyy.MM.dd"));
        // formatTime here takes the calendar's instant in milliseconds together with a pattern.
        assertEquals("14:07", NearbyConstants.formatTime(calendar.getTimeInMillis(), "HH:mm"));
        assertEquals("2024-03-05 14:07", NearbyConstants.formatTime(calendar.getTimeInMillis(), ""));
    }
}
