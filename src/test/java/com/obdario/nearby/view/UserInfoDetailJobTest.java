package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile, opened from a nearby row: name, tags and the bottom bar show; follow, report and block reach the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDetailJobTest {

    @Test
    public void theProfileShowsWholeAndFollowsReportsAndBlocks() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20002\",\"nickname\":\"阿青\"}]}");
        server.replies.put("/userinfo.php", "{\"errno\":0,\"data\":{\"userid\":\"20002\",\"nickname\":\"阿青\",\"isfollowed\":\"0\",\"username\":\"880002\","
                + "\"basic_info\":{\"row_limit\":\"2\",\"info_list\":[{\"text\":\"27岁\"},{\"text\":\"苏州\"}]}}}");
        server.replies.put("/addfollow.php", "{\"errno\":0}");
        server.replies.put("/addblack.php", "{\"errno\":0}");
        NearByActivityNew nearby = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        MainTabPageStarter.settle();
        ((RecyclerView) nearby.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, shadowOf(nearby).getNextStartedActivity()).setup().get();
        View root = profile.getWindow().getDecorView();
        for (int i = 0; i < 20 && MainTabPageStarter.findText(root, "苏州") == null; i++) {
            MainTabPageStarter.settle();
            MainTabPageStarter.layout(profile);
        }
        assertTrue(MainTabPageStarter.findText(root, "苏州").isShown());
        RecyclerView list = profile.findViewById(R.id.userinfoRecyclerView);
        assertTrue(list.getHeight() > 0);
        TextView name = profile.findViewById(R.id.tv_nick_name);
        assertEquals("阿青", name.getText().toString());
        assertTrue(name.isShown());
        View bottomBar = profile.findViewById(R.id.userinfoBottomViewPL);
        assertTrue(bottomBar.getHeight() > 0 && bottomBar.getHeight() < 400);

        // follow from the bottom bar
        TextView follow = profile.findViewById(R.id.ll_is_follow);
        assertTrue(follow.isShown());
        follow.performClick();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/addfollow.php"));

        // the "more" menu: report opens the report screen
        View more = profile.findViewById(R.id.iv_more);
        assertTrue(more.isShown());
        more.performClick();
        pick(ShadowDialog.getLatestDialog(), "举报");
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals("user", report.getStringExtra("KEY_REPORT_SCENE"));
        assertEquals("20002", report.getStringExtra("userid"));

        // block: confirmed, it sends addblack.php (the result is then read under an emptied key, a (b) case)
        more.performClick();
        pick(ShadowDialog.getLatestDialog(), "拉黑");
        Dialog confirm = ShadowDialog.getLatestDialog();
        MainTabPageStarter.findText(confirm.getWindow().getDecorView(), "确认").performClick();
        for (int i = 0; i < 100 && !server.lastRequestUrls.containsKey("/addblack.php"); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/addblack.php"));
    }

    private static void pick(Dialog menu, String entry) {
        assertNotNull(menu);
        View decor = menu.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        View row = MainTabPageStarter.findText(decor, entry);
        assertTrue(row.isShown() && row.getHeight() > 0);
        ((View) row.getParent()).performClick();
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
