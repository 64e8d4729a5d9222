/*
 * Searches stored messages with one user for the typed text and emits the result once as Items for
 * a multitype list. Matches follow a title row naming the user when userInfo is known, and an
 * empty result for non-empty input becomes a single SearchEmptyBean.
 */
package com.obdario.chat.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgTitleBean;
import com.obdario.control.init.ApplicationBase;
import com.weihua.tools.SharePreferenceHelp;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import me.drakeet.multitype.Items;

class MoreSearchObservable implements ObservableOnSubscribe<Items> {
    final MessageMoreSearchActivity activity;
    final Editable editable;

    MoreSearchObservable(MessageMoreSearchActivity activity, Editable editable) {
        this.activity = activity;
        this.editable = editable;
    }

    @Override
    public void subscribe(ObservableEmitter<Items> emitter) {
        Items items = new Items();
        if (!TextUtils.isEmpty(editable.toString())) {
            List<SearchMsgBean> searchMsgBeans;
            //查询的字符串
            String currentString = editable.toString();
            // The DAO is opened for the logged-in user id read from shared preferences, and the
            // search is limited to activity.userId.
            searchMsgBeans = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.context).getStringValue("userid")).searchMessages(activity.userId, currentString);
            //如果没有有关信息就隐藏
            if (searchMsgBeans.size() > 0) {
                if (activity.userInfo != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("“");
                    // The name is the remark if set, else the nickname, else empty; an empty
                    // remark with nickname "abc" puts "abc" between the quotes.
                    stringBuilder.append(TextUtils.isEmpty(activity.userInfo.getRemark()) ? (TextUtils.isEmpty(activity.userInfo.getNickname()) ? "" : activity.userInfo.getNickname()) : activity.userInfo.getRemark());
                    stringBuilder.append("”的聊天记录");
                    SearchMsgTitleBean searchMsgTitleBean = new SearchMsgTitleBean(stringBuilder.toString(), activity.userInfo.getAvatar());
                    items.add(searchMsgTitleBean);
                }
            }
            // Results are added even without a title row, so they still show when userInfo is
            // null.
            items.addAll(searchMsgBeans);
        }
        //如果没有搜索数据的话就显示空白页
        if (items.size() <= 0) {
            // Empty input emits empty Items, clearing the list without the empty-state row.
            if (editable.length() > 0) {
                SearchEmptyBean searchEmptyBean = new SearchEmptyBean();
                items.add(searchEmptyBean);
            }
        }

        emitter.onNext(items);
    }
}
