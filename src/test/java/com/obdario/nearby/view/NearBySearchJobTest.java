/*
 * Checks that the nearby search round-trips into a list reload. Robolectric does not start
 * activities by itself, so each screen opened for a result is built from the captured intent. Each
 * result is then handed back with receiveResult, using the original request intent. The first test
 * picks a condition on a wheel, the second repeats the return after the nearby screen is
 * recreated, and the third picks a school whose name has a space. Clearing the recorded URLs
 * before each return makes the nearlist.php entry read afterwards the reload alone.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdario.cache.db.CacheManager;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.FakeServer;
import com.obdario.pickerview.pick2.WheelView2;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.view.activity.UniversitySelectActivity;
import com.rensavio.obdario.commonlibrary.view.SearchView;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The nearby search: after.php enables the advanced tab, a condition is picked and confirmed, the nearby list reloads. */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchJobTest {

    @Test
    public void aChosenConditionReloadsTheNearbyList() throws Exception {
        FakeServer server = FakeServer.install();
        // search_enable 1 is what opens the advanced search; the assertion after setup checks it
        // reached the app-wide bean.
        server.replies.put("/after.php", "{\"errno\":0,\"search_enable\":1}");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"}]}");
        // One hot condition, education, with two options: 不限 with value 0 and 本科 with value 3.
        server.replies.put("/get_search_datanew.php", "{\"errno\":0,\"data\":{\"hot\":[{\"key\":\"education\",\"title\":\"学历\","
                + "\"name\":\"不限\",\"value\":\"0\",\"type\":\"1\",\"is_auto\":\"1\",\"options\":[{\"name\":\"不限\",\"value\":\"0\"},{\"name\":\"本科\",\"value\":\"3\"}]}]}}");
        NearByActivityNew nearby = Robolectric.buildActivity(NearByActivityNew.class, MainTabPageStarter.tabIntent(server, "yinyuan")).setup().get();
        MainTabPageStarter.settle();
        assertEquals(1, ApplicationBase.getAfterBean().getSearch_enable());

        nearby.searchIcon.performClick();
        // The search screen is opened for a result; its intent is kept to build that screen and
        // later to return its result.
        ShadowActivity.IntentForResult opened = shadowOf(nearby).getNextStartedActivityForResult();
        Activity search = Robolectric.buildActivity(NearBySearchNewActivity.class, opened.intent).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(search);
        // With search enabled the search screen has two pages.
        assertEquals(2, ((ViewPager) search.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView conditions = search.findViewById(R.id.recyclerView);
        assertTrue(conditions.getHeight() > 0);
        // One hot entry gives one condition row.
        assertEquals(1, conditions.getAdapter().getItemCount());

        // The picker opens in the same window, so its views are looked up from the decor view
        // after a fresh layout.
        conditions.getChildAt(0).performClick();
        View decor = search.getWindow().getDecorView();
        MainTabPageStarter.layout(search);
        View ok = decor.findViewById(R.id.tv_ok);
        assertTrue(ok.isShown() && ok.getHeight() > 0);
        ((WheelView2) decor.findViewById(R.id.options1)).setCurrentItem(1);
        ok.performClick();
        TextView complete = search.findViewById(R.id.textViewComplete);
        MainTabPageStarter.layout(search);
        assertTrue(complete.isShown() && complete.getHeight() > 0);
        complete.performClick();
        // The complete button finishes the search screen with its result set.
        assertTrue(search.isFinishing());

        // Cleared so the nearlist.php URL read next can only come from the reload.
        server.lastRequestUrls.clear();
        shadowOf(nearby).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        MainTabPageStarter.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        String reload = server.lastRequestUrls.get("/nearlist.php");
        // The reload starts again from offset 0 and marks the changed search with search_change=1.
        assertTrue(reload, reload.contains("offset=0") && reload.contains("search_change=1"));
    }

    @Test
    public void afterTheScreenIsRecreatedAChosenConditionStillReloadsTheList() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"}]}");
        ActivityController<NearByActivityNew> controller = Robolectric.buildActivity(NearByActivityNew.class, MainTabPageStarter.tabIntent(server, "yinyuan")).setup();
        MainTabPageStarter.settle();
        // the phone is turned: the screen is made anew and its pages are restored
        controller.recreate();
        MainTabPageStarter.settle();
        // get() after recreate returns the new instance; the reference from before would point at
        // the destroyed one.
        NearByActivityNew nearby = controller.get();
        nearby.searchIcon.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(nearby).getNextStartedActivityForResult();

        server.lastRequestUrls.clear();
        // A hand-made result carrying the change flag stands for what the search screen returns.
        shadowOf(nearby).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_SEARCH_DATA_IS_CHANGE", true));
        MainTabPageStarter.settle();
        String reload = server.lastRequestUrls.get("/nearlist.php");
        // String.valueOf keeps the failure message printable when no reload was sent and reload is
        // null.
        assertTrue(String.valueOf(reload), reload != null && reload.contains("search_change=1"));
    }

    @Test
    public void aSchoolWhoseNameHasASpacePickedFromTheListBecomesTheCondition() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/after.php", "{\"errno\":0,\"search_enable\":1}");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"}]}");
        // A school condition with no options; its row opens a picker screen instead of a wheel.
        server.replies.put("/get_search_datanew.php", "{\"errno\":0,\"data\":{\"hot\":[{\"key\":\"school\",\"title\":\"学校\","
                + "\"name\":\"不限\",\"value\":\"不限\",\"type\":\"1\"}]}}");
        NearByActivityNew nearby = Robolectric.buildActivity(NearByActivityNew.class, MainTabPageStarter.tabIntent(server, "yinyuan")).setup().get();
        MainTabPageStarter.settle();
        nearby.searchIcon.performClick();
        Activity search = Robolectric.buildActivity(NearBySearchNewActivity.class, shadowOf(nearby).getNextStartedActivityForResult().intent).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(search);
        RecyclerView conditions = search.findViewById(R.id.recyclerView);

        // the school row opens the school picker
        conditions.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(UniversitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The school screen is built from the captured intent, the same way the search screen was.
        UniversitySelectActivity schools = Robolectric.buildActivity(UniversitySelectActivity.class, pick.intent).setup().get();
        MainTabPageStarter.settle();
        // the school list as the presenter hands it over, one name with a space in it
        UniversityBean school = new UniversityBean("University of Hong Kong");
        school.setId("30");
        // The list is handed to the screen directly, the way its presenter would deliver it.
        schools.onEditInfoSearchMore(new ArrayList<EditInfoSearchListBean>(Collections.singletonList(school)));
        ((SearchView) schools.findViewById(R.id.searchView)).getEt_search().setText("Hong");
        MainTabPageStarter.layout(schools);
        RecyclerView found = schools.findViewById(R.id.recyclerView);
        // Filtering on "Hong" must still match the name with spaces in it, leaving one row.
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).performClick();
        // Back press is what returns the picked school as the screen's result.
        schools.onBackPressed();

        shadowOf(search).receiveResult(pick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        MainTabPageStarter.layout(search);
        // The condition list then shows the full name, spaces kept.
        assertNotNull(MainTabPageStarter.findText(conditions, "University of Hong Kong"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
        // Both the in-memory after bean and the cached copy for the account are cleared; otherwise
        // search_enable 1 would carry into later tests.
        ApplicationBase.setAfterBean(null);
        CacheManager.getUserCache("10086").saveAfterBean("");
    }
}
