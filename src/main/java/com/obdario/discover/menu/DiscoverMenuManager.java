/*
 * Answers whether a menu type appears in the discover menu JSON cached in preferences under
 * discover_menu, which DiscoverMenuTask fills. The one shared instance is created lazily with
 * double-checked locking on a volatile field, and the cached JSON is parsed again on every query.
 */
package com.obdario.discover.menu;

import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.model.bean.DiscoverBean;

import java.util.List;

public class DiscoverMenuManager {
    private static volatile DiscoverMenuManager instance;
    private GsonParser jsonParser = new GsonParser();

    private DiscoverMenuManager() {
    }

    public static DiscoverMenuManager getInstance() {
        if (instance == null) {
            synchronized (DiscoverMenuManager.class) {
                if (instance == null) {
                    instance = new DiscoverMenuManager();
                }
            }
        }
        return instance;
    }

    public boolean containsMenuType(String menuType) {
        DiscoverBean discoverBean;
        if (CommonUtils.isBlank(menuType)) {
            return false;
        }
        String menuJson = PrefsStore.getString("discover_menu", "");
        // Any missing link, from an empty cache to an empty menu_list, yields false. menu_list
        // holds groups of entries, and each group is scanned in order.
        if (!TextUtils.isEmpty(menuJson) && (discoverBean = this.jsonParser.parse(menuJson, DiscoverBean.class)) != null && discoverBean.getData() != null && discoverBean.getData().getMenu_list() != null && discoverBean.getData().getMenu_list().size() > 0) {
            for (int i = 0; i < discoverBean.getData().getMenu_list().size(); i++) {
                List<DiscoverBean.DiscoverDataBean> list = discoverBean.getData().getMenu_list().get(i);
                if (DisplayUtils.isNotEmpty(list)) {
                    for (DiscoverBean.DiscoverDataBean discoverDataBean : list) {
                        // True on the first non-null entry whose type equals menuType exactly; an
                        // entry with a null type never matches.
                        if (!(discoverDataBean == null || !menuType.equals(discoverDataBean.getType()))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
