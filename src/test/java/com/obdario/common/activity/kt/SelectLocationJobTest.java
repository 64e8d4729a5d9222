/*
 * Shadows the platform Geocoder so it reports two fixed places near any point, grants location
 * permissions and seeds the location manager with a GPS fix. The test then opens
 * SelectLocationActivity, settles and lays it out until its list has rows, picks the second place
 * and taps 确认. The activity's result must be RESULT_OK with a PositionInfo carrying the picked
 * place's name and address.
 */
package com.obdario.common.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chat.entity.PositionInfo;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The place picker: the device's fix, the places around it in a list, one picked and handed back with 确认. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationJobTest {

    /** The device's geocoder, knowing two places near any point. */
    @Implements(Geocoder.class)
    public static class TwoPlacesGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<>();
            String[][] places = {{"西湖文化广场", "杭州市下城区中山北路"}, {"武林广场", "杭州市下城区武林广场1号"}};
            for (int i = 0; i < places.length; i++) {
                Address address = new Address(Locale.CHINA);
                address.setFeatureName(places[i][0]);
                address.setAddressLine(0, places[i][1]);
                address.setLocality("杭州市");
                address.setLatitude(latitude + 0.002 * (i + 1));
                address.setLongitude(longitude);
                found.add(address);
            }
            return found;
        }
    }

    @Test
    @Config(shadows = TwoPlacesGeocoder.class)
    public void aPlaceNearbyIsPickedAndHandedBack() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        // Stamps the fix with the current time so it counts as a recent last-known location.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Runs up to 100 rounds of settle and layout, stopping once the adapter has items and the
        // list has child rows. The bound makes a list that never fills fail the assertion instead
        // of looping forever.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            settle();
            layout(picker);
        }
        // The message reports the item count, the list height and the first row's height. That
        // tells an unfilled adapter apart from an unlaid list when the count is wrong.
        assertEquals("rows " + list.getAdapter().getItemCount() + " list " + list.getHeight() + " row " + list.getChildAt(0).getHeight(),
                2, list.getChildCount());
        assertTrue(list.getHeight() > 0);
        // Rows follow the geocoder's order, so the second row is the second place.
        assertEquals("武林广场", ((TextView) list.getChildAt(1).findViewById(R.id.name_view)).getText().toString());
        TextView confirm = picker.findViewById(R.id.tv_right);
        assertEquals("确认", confirm.getText().toString());
        assertTrue(confirm.isShown() && confirm.isEnabled());

        list.getChildAt(1).performClick();
        confirm.performClick();
        // Advances the main looper 300 ms so that work posted with a delay after the confirm tap
        // runs before the result is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PositionInfo picked = (PositionInfo) shadowOf(picker).getResultIntent().getSerializableExtra("KEY_POSITION_INFO");
        assertEquals("武林广场", picked.getName());
        assertEquals("杭州市下城区武林广场1号", picked.getAddress());
        assertTrue(picker.isFinishing());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
