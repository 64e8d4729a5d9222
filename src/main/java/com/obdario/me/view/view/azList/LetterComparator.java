/*
 * Orders UserBaseInfo objects by first letter, putting "#" and blank letters in one group after
 * every lettered entry.
 */
package com.obdario.me.view.view.azList;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.Comparator;

public class LetterComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o1n) {
        UserBaseInfo userInfo1 = (UserBaseInfo) o1;
        UserBaseInfo userInfo2 = (UserBaseInfo) o1n;
        if ("#".equals(userInfo2.getFirstLetter()) || CommonUtils.isBlank(userInfo2.getFirstLetter())) {
            //#排在字母后面，没有首字母的与#同组
            return "#".equals(userInfo1.getFirstLetter()) || CommonUtils.isBlank(userInfo1.getFirstLetter()) ? 0 : -1;
        } else if ("#".equals(userInfo1.getFirstLetter()) || CommonUtils.isBlank(userInfo1.getFirstLetter())) {
            return 1;
        } else {
            // Plain String order, so it is case-sensitive and "B" sorts before "a".
            return userInfo1.getFirstLetter().compareTo(userInfo2.getFirstLetter());
        }
    }
}
