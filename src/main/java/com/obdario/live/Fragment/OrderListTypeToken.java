/*
 * Carries the generic type List<LiveUsersEntity> so Gson can parse the order list cached by
 * UserOrderListFragment.
 */
package com.obdario.live.Fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<LiveUsersEntity>> {
    OrderListTypeToken(UserOrderListFragment outerInstance) {
    }

}
