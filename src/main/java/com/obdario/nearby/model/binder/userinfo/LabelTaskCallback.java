/*
 * Receives the ext-conf result behind a label section's edit action. When the result is OK and the
 * binder's context is a UserInfoDetailActivity, it starts LabelActivity for a result. It passes
 * the offered labels, the current selection wrapped in a BaseInfoLabelBean, and the type. The type
 * is also the request code, so the activity's result handling can tell which section returned. A
 * non-OK result only toasts its content when that content is not blank.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.AscTaskCallback;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.view.activity.LabelActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.List;

import me.drakeet.multitype.Items;

class LabelTaskCallback implements AscTaskCallback {
    final UserinfoLabelBinder3 binder;
    final List labels;
    final int type;
    final boolean self;

    LabelTaskCallback(UserinfoLabelBinder3 binder, List labels, int type, boolean self) {
        this.binder = binder;
        this.labels = labels;
        this.type = type;
        this.self = self;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results of any other BaseBean type are ignored.
        if (baseBean instanceof UserExtConfBean) {
            UserExtConfBean result = (UserExtConfBean) baseBean;
            if (!result.isOk()) {
                if (CommonUtils.isNotBlank(baseBean.getContent())) {
                    ToastUtils.show(CommonUtils.emptyIfNull(baseBean.getContent()));
                }
                return;
            }
            if (binder.context == null) {
                return;
            }
            // startActivityForResult needs that activity, so any other context gets no navigation.
            if (binder.context instanceof UserInfoDetailActivity) {
                BaseInfoLabelBean baseInfoLabelBean = new BaseInfoLabelBean();

                // A null selection becomes an empty Items, so LabelActivity always receives a bean
                // with a list.
                baseInfoLabelBean.setLabels(labels == null ? new Items() : new Items(labels));
                baseInfoLabelBean.setType(type);
                baseInfoLabelBean.setSelf(self);

                Intent intent = new Intent(binder.context, LabelActivity.class);
                intent.putExtra("label", result.getData());
                intent.putExtra("selectedLabel", baseInfoLabelBean);
                intent.putExtra("type", type);

                ((UserInfoDetailActivity)binder.context).startActivityForResult(intent, type);
            }
        }
    }
}
