package com.obdario.nearby.util;

import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

/**
 * Builds the extra rows of a nearby list page: banner rows from the reply's ad_list and the
 * closing notice row from its notice_info. Each becomes a UserBaseInfo carrying only that bean.
 */
public class NearbyListHelper {

    private NearbyListHelper() {
    }

    /**
     * Puts one banner row per advert at the head of the page, in the order the server sent them.
     */
    public static void insertBanners(List<NearbyBannerBean> adList, List<UserBaseInfo> users) {
        if (adList == null || users == null) {
            return;
        }
        int index = 0;
        for (NearbyBannerBean banner : adList) {
            if (banner == null) {
                continue;
            }
            UserBaseInfo row = new UserBaseInfo();
            row.setNearbyBannerBean(banner);
            users.add(index++, row);
        }
    }

    /**
     * Adds the notice as the last row of the page.
     */
    public static void appendNoticeInfo(NoticeInfoBean noticeInfo, List<UserBaseInfo> users) {
        if (noticeInfo == null || users == null) {
            return;
        }
        UserBaseInfo row = new UserBaseInfo();
        row.setNoticeInfoBean(noticeInfo);
        users.add(row);
    }
}
