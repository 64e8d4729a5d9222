/*
 * Builds a search bar with a clear button above a list whose rows are headings (plain strings),
 * friend rows, conversation rows and an empty row. Text changes go to SearchTextWatcher2 together
 * with this activity. The two append methods each add a heading and their rows to a given Items
 * list, reading the signed-in user's local friend and message stores. When nothing matches, they
 * add nothing at all.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.cache.db.FriendDao;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.model.binder.SearchItemInfoBinder;
import com.obdario.chat.model.binder.SearchMsgItemInfoBinder;
import com.obdario.chat.model.binder.SearchTitleBinder;
import com.obdario.view.BaseFragmentActivity;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 搜索联系人和聊天记录: as the text changes (SearchTextWatcher2) the friends whose nickname or remark
 * match and the conversations holding matching messages are listed, each under its heading.
 */
public class MessageSearchActivity extends BaseFragmentActivity {

    /** The most friends listed for one search. */
    private static final int SECTION_LIMIT = 3;

    boolean searchActive;
    final Items items = new Items();
    MultiTypeAdapter adapter;
    EditText searchInput;
    TextView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        clearButton = new TextView(this);
        clearButton.setText("×");
        clearButton.setVisibility(View.GONE);
        // Emptying the input is itself a text change, so the watcher runs again for the empty
        // text.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        bar.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // Headings are plain Strings, so any String added to items shows as a heading row.
        adapter.register(String.class, new SearchTitleBinder());
        adapter.register(SearchItemInfoBean.class, new SearchItemInfoBinder());
        adapter.register(SearchMsgItemInfoBean.class, new SearchMsgItemInfoBinder());
        adapter.register(SearchEmptyBean.class, new EmptyBinder());
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
    }

    /** 联系人: friends whose nickname or remark hold the text. */
    void appendContactResults(Items items, Editable editable) {
        // The text is used as typed, with no trimming.
        String field = editable.toString();
        // At most SECTION_LIMIT friends come back, so this section holds up to three rows.
        List<SearchItemInfoBean> friends = FriendDao.getInstance(UserManager.getInstance().getUserId()).searchFriends("1", field, SECTION_LIMIT);
        // No heading is added when no friend matches.
        if (friends.isEmpty()) {
            return;
        }
        items.add("联系人");
        for (SearchItemInfoBean friend : friends) {
            // Each row carries the searched text along with the friend.
            friend.setSearchField(field);
            items.add(friend);
        }
    }

    /** 聊天记录: each one-to-one conversation with messages holding the text, with their count. */
    void appendMessageResults(Items items, Editable editable) {
        String field = editable.toString();
        String userId = UserManager.getInstance().getUserId();
        LinkedList<RecentMessage> conversations = RecentMessageDao.getInstance(userId).getRecentMessageList();
        // With no conversation list, this section is left out entirely.
        if (conversations == null) {
            return;
        }
        ChatMessageDao messageDao = ChatMessageDao.getInstance(userId);
        boolean titled = false;
        for (RecentMessage conversation : conversations) {
            // A conversation with a room id is passed over.
            if (!TextUtils.isEmpty(conversation.getRoomID())) {
                continue;
            }
            SearchMsgItemInfoBean bean = new SearchMsgItemInfoBean();
            // fillSearchResult fills the bean and returns the count of matching messages. Zero or
            // less leaves the conversation out.
            if (messageDao.fillSearchResult(bean, conversation.getUserid(), field) <= 0) {
                continue;
            }
            bean.setUserid(conversation.getUserid());
            bean.setNickname(conversation.getShowName());
            bean.setRemarkName(conversation.getRemark());
            bean.setSearchField(field);
            // The heading is added once, just before the first matching conversation, so no
            // heading appears when none match.
            if (!titled) {
                items.add("聊天记录");
                titled = true;
            }
            // Rows follow the order of the recent-conversation list.
            items.add(bean);
        }
    }

    /** The row shown when nothing matched. */
    static class EmptyBinder extends ItemViewBinder<SearchEmptyBean, RecyclerView.ViewHolder> {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("无搜索结果");
            // ViewHolder is abstract, so an empty anonymous subclass wraps the fixed text view. No
            // per-item data exists, which is why binding does nothing.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SearchEmptyBean item) {
        }
    }
}
