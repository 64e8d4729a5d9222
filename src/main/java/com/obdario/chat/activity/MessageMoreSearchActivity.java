/*
 * Builds its screen in code: a single-line input above a list of title, message and empty rows.
 * Each text change calls search, which drops the previous subscription and runs
 * MoreSearchObservable for the new text on an io thread. The result then replaces items on the
 * main thread. A searchField extra is put into the input only after the watcher is attached, so it
 * starts the first search at once.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgTitleBean;
import com.obdario.chat.model.binder.SearchMsgBinder;
import com.obdario.chat.model.binder.SearchMsgTitleBinder;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.BaseFragmentActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 与一个联系人的聊天记录搜索：搜索页点开某人的"聊天记录"（extras userid、searchField），
 * 按输入列出该联系人的相关消息（MoreSearchObservable）。
 */
public class MessageMoreSearchActivity extends BaseFragmentActivity {

    String userId;
    UserInfo userInfo;
    final Items items = new Items();
    MultiTypeAdapter adapter;
    /**
     * The search in flight. Disposing it on each new text keeps an older, slower result from
     * overwriting a newer one.
     */
    Disposable searchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userid");
        userInfo = new UserInfoCache().getUserInfo(userId);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        root.addView(searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        adapter.register(SearchMsgTitleBean.class, new SearchMsgTitleBinder());
        adapter.register(SearchMsgBean.class, new SearchMsgBinder());
        // The empty-row binder is shared with MessageSearchActivity.
        adapter.register(SearchEmptyBean.class, new MessageSearchActivity.EmptyBinder());
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                search(editable);
            }
        });
        String searchField = getIntent().getStringExtra("searchField");
        if (searchField != null) {
            // Setting the text after the watcher is added is what runs the prefilled search. If it
            // were set before, nothing would be listed until the user typed.
            searchInput.setText(searchField);
        }
    }

    void search(Editable editable) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // MoreSearchObservable gets this activity and the live Editable. It builds the result off
        // the main thread, and only the subscriber below touches the adapter.
        searchDisposable = Observable.create(new MoreSearchObservable(this, editable)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    // Runs on the main thread, as adapter changes require, and swaps the whole
                    // list in one go.
                    items.clear();
                    items.addAll(result);
                    adapter.notifyDataSetChanged();
                });
    }
}
