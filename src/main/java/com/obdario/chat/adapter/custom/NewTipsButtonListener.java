package com.obdario.chat.adapter.custom;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.entity.NewTipsBean;
import com.obdario.common.action.DeepLinkHandler;

import java.util.HashMap;
import java.util.Map;

class NewTipsButtonListener implements View.OnClickListener{
    final NewTipsAdapter adapter;
    final NewTipsBean bean;

    NewTipsButtonListener(NewTipsAdapter adapter, NewTipsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // A null or empty tag fails the first test and so is passed on to DeepLinkHandler.
        if(CommonUtils.isNotEmpty(bean.getButton().getTag())
                && bean.getButton().getTag().startsWith("obdario://dail")){
            Map params = new HashMap<>();
            params.put("tag", bean.getButton().getTag());
            adapter.listener.onAction(33,params);
        }else {
            DeepLinkHandler.handle(bean.getButton().getTag(), v.getContext());
        }
    }
}
