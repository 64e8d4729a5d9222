package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nearby tab: its list comes from nearlist.php; a row's greeting sends accost.php, a row opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class NearByPageJobTest {

    @Test
    public void theNearbyListLoadsAndARowOpensTheProfile() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"timestamp\":\"1700000001\",\"data\":["
                + "{\"userid\":\"20001\",\"nickname\":\"小雨\",\"base_info\":\"24岁 | 杭州\",\"distance\":\"1.2km\"},"
                + "{\"userid\":\"20002\",\"nickname\":\"阿青\",\"base_info\":\"27岁 | 苏州\",\"distance\":\"3.5km\"}]}");

        NearByActivityNew shown = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        MainTabPageStarter.settle();

        assertTrue(server.lastRequestUrls.get("/nearlist.php").contains("offset=0"));
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.isShown());
        TextView nickname = list.getChildAt(0).findViewById(R.id.tv_nickname);
        assertEquals("小雨", nickname.getText().toString());
        assertTrue(nickname.isShown());

        // greeting a row's user sends the accost request
        list.getChildAt(0).findViewById(R.id.iv_accost).performClick();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/accost.php"));

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20002", opened.getStringExtra("userid"));
    }

    @Test
    public void theServersTitleIconOpensItsLink() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/abc.php", "{\"errno\":0,\"config\":{\"nearlist_right_icon_set\":{\"icon\":\"\",\"icon_tag\":\"obdario://ranks\"}}}");
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        LoginJobTest.waitFor(() -> !com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance()
                .getStringOr("common_key_nearlist_right_icon_set", "").isEmpty()); // the start config (abc.php) saved
        NearByActivityNew shown = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        MainTabPageStarter.layout(shown);
        ViewGroup titleBar = (ViewGroup) shown.searchIcon.getParent();
        View icon = titleBar.getChildAt(titleBar.getChildCount() - 1);
        assertTrue(icon != shown.searchIcon && icon.isShown() && icon.getWidth() > 0);
        icon.performClick();
        assertEquals("com.obdario.view.activity.RankingActivity", shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
