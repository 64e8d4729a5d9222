/*
 * Shows the user's point balance and a two-column grid of items that can be exchanged, with a
 * presenter doing the loading. onViewCreated fills the balance from the cached "jifen" preference,
 * creates ExchangePresenterImpl and asks it to load the cache and then fresh data. Results come
 * back through showExchange, showSubmitResult and onNetResult. A successful submission updates and
 * stores the balance and may open RechargeSuccActivity. openHelp chooses among a help URL, the
 * detail tag from the last result and a default help page.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.ExchangeAdapter;
import com.obdario.more.entity.ExchangeResult;
import com.obdario.more.entity.SubmitExchangeResult;
import com.obdario.presenter.ExchangePresenter;
import com.obdario.presenter.ExchangePresenterImpl;
import com.obdario.presenter.ExchangeView;
import com.obdario.view.BaseFragment;
import com.obdario.view.activity.SetHelpActivity;
import com.weihua.http.NetState;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换
 */
public class ExchangeFragment extends BaseFragment implements ExchangeView {

    private View rootView;
    private TextView coinValueView;
    private ImageView coinIcon;
    private RecyclerView exchangeList;
    /**
     * Null until the presenter registers through setPresenter; onDestroy checks for null before
     * detaching it.
     */
    ExchangePresenter presenter;
    private ExchangeAdapter adapter;

    /**
     * Shared with the adapter: showExchange clears and refills this same list, so it must not be
     * replaced after the adapter is built.
     */
    private List<ExchangeResult.ExchangeBean> exchangeItems;

    /**
     * Empty until showExchange stores the result's tag; openHelp uses it when no help URL is
     * given.
     */
    private String jifenDetailTag = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exchange, container, false);
        TextView coinTextView = rootView.findViewById(R.id.tv_coin_left);
        coinValueView = rootView.findViewById(R.id.tv_coin_left_value);
        coinIcon = rootView.findViewById(R.id.iv_coin);
        exchangeList = rootView.findViewById(R.id.ll_exchange);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two columns, with 10dp spacing in both directions.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        exchangeList.setLayoutManager(manager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2,
                DensityUtil.dip2px(ApplicationBase.appContext, 10),
                DensityUtil.dip2px(ApplicationBase.appContext, 10), false, false);
        exchangeList.addItemDecoration(decoration);
        this.exchangeItems = new ArrayList<>();
        adapter = new ExchangeAdapter(getContext(), exchangeItems);
        adapter.setOnItemClickListener(new ExchangeItemClickListener(this));
        exchangeList.setAdapter(adapter);

        // Shows the last balance stored by showSubmitResult before any network result arrives; a
        // blank value keeps the layout's text.
        String ntJifen = ApplicationBase.preferences.getString("jifen", "");
        if (CommonUtils.isNotBlank(ntJifen)) {
            coinValueView.setText(ntJifen);
        }

        // the presenter hands itself back through setPresenter
        new ExchangePresenterImpl(this);
        ((ExchangePresenterImpl) presenter).loadCache();
        ((ExchangePresenterImpl) presenter).loadExchange();
    }

    @Override
    public void onDestroy() {
        // presenter stays null if onViewCreated never ran; otherwise it is detached before the
        // fragment is destroyed.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showExchange(ExchangeResult result) {
        jifenDetailTag = result.getJifen_detail_tag();
        // A null balance shows as empty. The icon loads only when its URL is not blank, with 0 as
        // the placeholder.
        coinValueView.setText(CommonUtils.emptyIfNull(result.getJifen()));
        if (CommonUtils.isNotBlank(result.getJifen_icon())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) result.getJifen_icon(), coinIcon, 0);
        }
        // Replaces the grid contents in place; a null data list leaves the grid empty.
        exchangeItems.clear();
        if (result.getData() != null) {
            exchangeItems.addAll(result.getData());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubmitResult(SubmitExchangeResult submitExchangeResult) {
        if (CommonUtils.isNotBlank(submitExchangeResult.getContent())) {
            ToastUtils.show(submitExchangeResult.getContent());
        }

        // A non-blank new balance is shown, written synchronously with commit under the key that
        // onViewCreated reads, and announced through EventPublisher.
        if (CommonUtils.isNotBlank(submitExchangeResult.getJifen())) {
            coinValueView.setText(submitExchangeResult.getJifen());
            ApplicationBase.preferences.edit().putString("jifen", submitExchangeResult.getJifen()).commit();
            AppUtils.sendEventObject("me_EVENT_CODE_010", null, EventPublisher.getInstance());
        }



        // The success screen opens only while the fragment is attached to an activity.
        if (submitExchangeResult.getData() != null) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), RechargeSuccActivity.class);
                intent.putExtra("KEY_EXCHANGE_DATA", submitExchangeResult.getData());
                startActivity(intent);
            }
        }
    }

    @Override
    public void setPresenter(ExchangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // A null error means there is nothing to report; otherwise the base class's
        // handleErrorAction takes over.
        if (netError != null) {
            handleErrorAction(netError);
        }
    }

    public void openHelp(String helpUrl) {
        if (getContext() != null) {
            // Order of choice: an explicit help URL first, then the detail tag from the last
            // showExchange as a deep link, then the default GoldList help page when the network is
            // up, and otherwise a toast. Nothing happens while the fragment is detached.
            if (CommonUtils.isNotBlank(helpUrl)) {
                Intent intent = new Intent(getContext(), SetHelpActivity.class);
                intent.putExtra("url", helpUrl);
                startActivity(intent);
            }else {
                if (CommonUtils.isNotBlank(this.jifenDetailTag)) {
                    DeepLinkHandler.handleUrl(this.jifenDetailTag, getContext());
                } else {
                    if (NetState.checkNetConnection()) {
                        Intent intent = new Intent(getContext(), SetHelpActivity.class);
                        intent.putExtra("helpName", "GoldList");

                        startActivity(intent);
                    } else {
                        getContext();
                        ToastUtils.show("网络异常，请检查网络");
                    }
                }
            }
        }
    }
}
