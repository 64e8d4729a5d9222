package com.obdario.more.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益: the user's income points (from income.php) and a withdraw button that offers WeChat or
 * Alipay (MyIncomeItemClickListener). Page 0 of MoreMyIncomeActivity.
 */
public class MoreMyIncomeFragment extends Fragment implements View.OnClickListener {

    /** The income reply; null until it has loaded. */
    GoldCoinJiFenEntity goldCoinJiFenEntity;

    private TextView incomeText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.more_myincome_fragment, container, false);
        incomeText = rootView.findViewById(R.id.tv_income);
        rootView.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so a withdraw done on the web page shows up.
        new IncomeTask().executeTask(new String[]{""});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_withdraw) {
            ListDialog dialog = new ListDialog(getActivity());
            List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
            items.add(new ListDialogBinder.ListDialogBean(1, "微信提现"));
            items.add(new ListDialogBinder.ListDialogBean(2, "支付宝提现"));
            items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
            dialog.setItems(items);
            dialog.setItemClickListener(new MyIncomeItemClickListener(this));
            dialog.show();
        }
    }

    /**
     * The activity's list button on this page. The fragment keeps no list of its own, so it leaves
     * the click to the activity (which opens the points list).
     */
    public boolean handleRightClick() {
        return false;
    }

    /** WeChat withdraw picked, but no WeChat account is bound for withdrawing. */
    final void handleWxNotBound() {
        ToastUtils.show("请先绑定微信");
    }

    final void showIncome(GoldCoinJiFenEntity entity) {
        if (entity == null) {
            return;
        }
        goldCoinJiFenEntity = entity;
        if (incomeText != null) {
            incomeText.setText(StringUtils2.emptyToDefault(entity.getJifen()));
        }
    }

    /** Loads the income (list_type given as the first param) and parses its data object. */
    private class IncomeTask extends AsyncTask<String, Void, GoldCoinJiFenEntity> {
        @Override
        protected GoldCoinJiFenEntity doInBackground(String... params) {
            HttpNet.HttpResult result = ApiRequests.income(params[0]);
            if (result.success && result.code == 200 && !StringUtils2.isNullOrEmpty(result.body)) {
                return new GoldCoinJsonParser().parseGoldCoin(result.body);
            }
            return null;
        }

        @Override
        protected void onPostExecute(GoldCoinJiFenEntity entity) {
            if (isAdded()) {
                showIncome(entity);
            }
        }
    }
}
