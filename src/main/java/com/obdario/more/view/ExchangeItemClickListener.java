/*
 * Turns a tap on an exchange list item into a confirmation dialog and, if the user confirms, a
 * submit through the fragment's presenter. The dialog text joins the bean's price text and money
 * text around "兑换", so a price text P and money text M read "P兑换M". The tapped bean is captured
 * for the ok button.
 */
package com.obdario.more.view;

import android.view.View;

import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.presenter.ExchangePresenterImpl;
import com.obdario.more.entity.ExchangeResult;

class ExchangeItemClickListener implements SimpleRecyclerAdapter.ItemClickListener<ExchangeResult.ExchangeBean> {
    final ExchangeFragment fragment;

    ExchangeItemClickListener(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override // com.obdario.common.adapter.SimpleRecyclerAdapter.ItemClickListener
    public void onItemClick(View view, int i, final ExchangeResult.ExchangeBean exchangeBean) {
        final CenterCommonDialog centerCommonDialog = new CenterCommonDialog(this.fragment.getContext());
        centerCommonDialog.setTitleText("兑换钻石");
        centerCommonDialog.setContent(exchangeBean.getPrice_txt() + "兑换" + exchangeBean.getMoney_txt());
        centerCommonDialog.setCancelText("我再想想");
        centerCommonDialog.setOkButton("确认兑换", new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                // The presenter is read when ok is pressed, not when the dialog opens, and a null
                // presenter at that moment means nothing is submitted. It is cast to
                // ExchangePresenterImpl, so it must be of that type.
                if (ExchangeItemClickListener.this.fragment.presenter != null) {
                    ((ExchangePresenterImpl) ExchangeItemClickListener.this.fragment.presenter).submitExchange(exchangeBean);
                }
            }
        });
        centerCommonDialog.show();
    }
}
