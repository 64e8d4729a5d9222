/*
 * Bottom sheet that lists VerifySelectBean choices under a title, with a cancel button and item
 * clicks routed through a VerifyTypeBinder. The adapter and its backing list are created with the
 * dialog and stay the same objects; onCreate binds them to the RecyclerView. Callers set the list
 * and the title, then either show the dialog, since onCreate ends with refreshView, or call
 * refreshView themselves once it is already showing.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.VerifySelectBean;
import com.obdario.me.view.adapter.binder.VerifyTypeBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VerifyListDialog extends BaseDialog {

    private View      rootView;
    private TextView cancelView;

    private TextView              titleView;
    private RecyclerView          recyclerView;
    private MultiTypeAdapter      adapter    = new MultiTypeAdapter();
    /**
     * This is an owned list that the adapter receives in onCreate. setVerifyList refills it in
     * place rather than replacing it.
     */
    private List<VerifySelectBean> verifyList = new ArrayList<>();

    private String     titleText = "";

    OnItemClickListener itemClickListener;

    public VerifyListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color
                    .transparent);
            window.setGravity(Gravity.BOTTOM);
        }

        rootView = LayoutInflater.from(context).inflate(R.layout
                .dialog_verify_list, null);
    }

    /**
     * The elements are copied, so later changes to the caller's list are not seen. A null or empty
     * argument leaves the list empty. The adapter is not notified here, so refreshView must follow
     * if the dialog is already shown.
     */
    public void setVerifyList(List<VerifySelectBean> verifyList) {
        this.verifyList.clear();
        if (DisplayUtils.isNotEmpty(verifyList)) {
            this.verifyList.addAll(verifyList);
        }
    }

    /**
     * Before onCreate, titleView is still null, so only the adapter notification runs and onCreate
     * applies the title later.
     */
    public void refreshView() {
        adapter.notifyDataSetChanged();
        if (null != titleView) {
            titleView.setText(CommonUtils.getSafeString(titleText));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content uses the full screen width to match the bottom gravity.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup
                .LayoutParams.WRAP_CONTENT));
        cancelView = rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DismissClickListener(this));
        titleView = rootView.findViewById(R.id.tv_title);
        recyclerView = rootView.findViewById(R.id.rv_view);

        BaseItemBinder itemBinder = new VerifyTypeBinder();
        itemBinder.setOnItemClickListener(new ItemClickForwarder(this));
        adapter.register(VerifySelectBean.class, itemBinder);
        // The owned list itself is handed over, so setVerifyList changes appear after refreshView.
        adapter.setItems(verifyList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(CommItemDecoration.createListDecoration(ApplicationBase.instance, 0, ClipLayoutDimens.dividerSize));
        refreshView();
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View itemView, VerifySelectBean verifyBean);
    }
}
