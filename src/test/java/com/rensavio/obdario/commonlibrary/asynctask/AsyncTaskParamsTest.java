package com.rensavio.obdario.commonlibrary.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tasks cast their parameters to the array type they expect ((String[]) params, Void...): a task
 * started through a raw type hands over an Object[], which must reach them as that type.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskParamsTest {

    /** A task of the kind the app's requests are: no Params type given, values cast to String[]. */
    @SuppressWarnings("rawtypes")
    static class RawTask extends AsyncTask {
        final CountDownLatch done = new CountDownLatch(1);
        String seen;

        @Override
        protected Object doInBackground(Object... params) {
            String[] values = (String[]) params;
            seen = values.length + ":" + String.join(",", values);
            done.countDown();
            return null;
        }
    }

    static class VoidTask extends AsyncTask<Void, Void, Object> {
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        protected Object doInBackground(Void... params) {
            done.countDown();
            return null;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void rawStartsHandTheValuesOverAsTheTypeTheTaskCastsTo() throws Exception {
        RawTask withValues = new RawTask();
        ((AsyncTask) withValues).execute(new Object[]{"f1", "0", "1"});
        RawTask withNone = new RawTask();
        ((AsyncTask) withNone).execute(new Object[0]);
        VoidTask declared = new VoidTask();
        ((AsyncTask) declared).execute(new Object[0]);

        for (CountDownLatch latch : new CountDownLatch[]{withValues.done, withNone.done, declared.done}) {
            assertTrue(latch.await(5, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3:f1,0,1", withValues.seen);
        assertEquals("0:", withNone.seen);
    }
}
