/*
 * Search screen over the mall items of one type. Typing goes through MallSearchTextWatcher,
 * answers arrive in onMallListByType, and the grid shows itemList through MallItemAdapter.
 * presenter is assigned only in setPresenter and detached in onDestroy. The clear button empties
 * the text, the list and the empty note together. Tapping an item opens its detail_url as a deep
 * link.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.me.contract.MallListByTypeView;
import com.obdario.me.contract.MallPointPresenter;
import com.obdario.me.contract.MallPresenter;
import com.obdario.me.model.bean.MallItemBean;
import com.obdario.me.model.bean.MallListBean;
import com.obdario.me.view.adapter.MallItemAdapter;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the mall items of one type (extras from MallFragment: "me_TYPE", "to_username",
 * "me_TITLE", "hint_tips", "empty_tips", "no_input_tips"). Each change of the text asks for the
 * matching items (MallSearchTextWatcher); the answer for the text now typed is shown in a
 * two-column grid, or empty_tips when nothing matches.
 */
public class MallSearchActivity extends BaseObdaRioActivity implements MallListByTypeView {

    MallPresenter presenter;
    String searchType;
    String toUsername;
    View clearButton;
    private EditText searchEdit;
    private TextView emptyView;
    private String emptyTips;
    private String noInputTips;
    private final List<MallItemBean> itemList = new ArrayList<>();
    private MallItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search);
        searchType = getIntent().getStringExtra("me_TYPE");
        toUsername = CommonUtils.emptyIfNull(getIntent().getStringExtra("to_username"));
        emptyTips = CommonUtils.emptyIfNull(getIntent().getStringExtra("empty_tips"));
        noInputTips = CommonUtils.emptyIfNull(getIntent().getStringExtra("no_input_tips"));
        setTitle(CommonUtils.emptyIfNull(getIntent().getStringExtra("me_TITLE")));
        // presenter is assigned only through setPresenter, not here.
        new MallPointPresenter(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint(CommonUtils.emptyIfNull(getIntent().getStringExtra("hint_tips")));
        searchEdit.addTextChangedListener(new MallSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the search action is pressed with only spaces typed and a no-input tip
                // exists, the tip is shown and the action is consumed. In every other case false
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && TextUtils.isEmpty(searchEdit.getText().toString().trim())
                        && CommonUtils.isNotBlank(noInputTips)) {
                    ToastUtils.show(noInputTips);
                    return true;
                }
                return false;
            }
        });
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also reaches the text watcher. The list is then cleared here and the
                // empty note hidden, so an emptied box shows neither items nor the nothing-found
                // tip.
                searchEdit.setText("");
                itemList.clear();
                itemAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }
        });
        emptyView = findViewById(R.id.tv_empty);

        RecyclerView dataRecycler = findViewById(R.id.rv_data);
        itemAdapter = new MallItemAdapter(itemList);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position comes from the same itemList the adapter shows.
            MallItemBean item = itemList.get(position);
            if (item != null) {
                DeepLinkHandler.handleUrl(item.getDetail_url(), view.getContext());
            }
        });
        // Two items per row.
        dataRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        dataRecycler.setAdapter(itemAdapter);
    }

    @Override
    protected void onDestroy() {
        // presenter stays null if setPresenter never ran, hence the check.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /** keyword is the text the answer was asked for; answers for an older text are dropped. */
    @Override
    public void onMallListByType(String keyword, MallListBean bean) {
        // The comparison uses the untrimmed text, so "tea" and "tea " count as different.
        if (!TextUtils.equals(keyword, searchEdit.getText().toString())) {
            return;
        }
        itemList.clear();
        // A null list leaves itemList empty, and then the empty tip is shown.
        if (bean.getData().getList() != null) {
            itemList.addAll(bean.getData().getList());
        }
        // Titles wrap onto more lines only when title_show_more_line is "1". Any other value, or
        // null, keeps them to a single line.
        itemAdapter.setSingleLine(!"1".equals(bean.getData().getTitle_show_more_line()));
        itemAdapter.notifyDataSetChanged();
        // The tip text is set on each answer but shown only when the list is empty.
        emptyView.setText(emptyTips);
        emptyView.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }
}
