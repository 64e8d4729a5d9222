/*
 * Checks that saving the start config a second time replaces the first save: two configs are saved
 * one after another, and the stored config that is read back must be the second one.
 */
package com.obdario.cache.db;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.obdario.common.entity.CDEBean;
import com.obdario.login.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamCacheTest {

    /** Each start saves the server's start config (CDETask); the next start reads the newest. */
    @Test
    public void aNewerStartConfigReplacesTheSavedOne() {
        Gson gson = new Gson();
        // The first save: its first button tab is named "my".
        ParamCache.getInstance().saveCdeParam(gson.fromJson("{\"errno\":0,\"button_tabs\":[{\"name\":\"my\"}]}", CDEBean.class));
        // The second save must replace the first one rather than sit beside it; its first tab is
        // named "blog".
        ParamCache.getInstance().saveCdeParam(gson.fromJson("{\"errno\":0,\"button_tabs\":[{\"name\":\"blog\"}]}", CDEBean.class));

        // getCdeParam returns the stored config as JSON, so it is parsed back into a CDEBean
        // before the check.
        CDEBean saved = gson.fromJson(ParamCache.getInstance().getCdeParam(), CDEBean.class);
        assertEquals("blog", saved.getButton_tabs().get(0).getName());
    }

    /**
     * Runs after the test so that the login state this test leaves behind does not carry into the
     * next test class.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
