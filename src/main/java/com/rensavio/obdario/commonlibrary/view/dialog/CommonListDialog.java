/*
 * Bottom-anchored list dialog with an optional title, rows of CommonListDialogBean and an optional
 * cancel row. The setters only store values, and onCreate reads title, cancelText and showCancel
 * once, so they must be called before the dialog is first shown. setItems may be called before or
 * after showing, because it notifies the adapter once one exists. Row clicks go through
 * CommonListItemClickListener, which forwards non-null items to itemClickListener and always
 * dismisses. The cancel row dismisses through CommonListDismissListener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: (底部列表弹窗)
 */
public class CommonListDialog extends BaseDialog {

    private TextView titleView;
    private String title;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Shared with the adapter created in onCreate. setItems edits this instance in place, so the
     * adapter sees each update.
     */
    private ArrayList<CommonDialogListBinder.CommonListDialogBean> beans = new ArrayList<>();
    /**
     * Package-private so the nested item listener can read it. When it is null, a row click only
     * dismisses the dialog.
     */
    BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean> itemClickListener;

    private TextView cancelView;
    private LinearLayout cancelLayout;
    private View dividerView;
    /**
     * Defaults to true. setItems reads it at call time, so setShowCancel should be called before
     * setItems for the divider rule to match.
     */
    private boolean showCancel = true;
    private String cancelText;
    private View rootView;
    public CommonListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.common_list_dialog_new, null);
    }

    public void setDialogTitle(String title){
        this.title = title;
    }

    public void setItems(List<CommonDialogListBinder.CommonListDialogBean> datas) {
        beans.clear();
        beans.addAll(datas);
        //取消按钮显示的话就隐藏最后一个分割线
        if (showCancel && CommonUtils.isNotEmpty(beans)) {
            CommonDialogListBinder.CommonListDialogBean bean = beans.get(beans.size() - 1);
            if (bean != null){
                bean.setShowDivider(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        dividerView = findViewById(R.id.layout_divider);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(beans);
        CommonDialogListBinder binder = new CommonDialogListBinder();
        binder.setOnItemClickListener(new CommonListDialog.CommonListItemClickListener(this));
        adapter.register(CommonDialogListBinder.CommonListDialogBean.class, binder);
        recyclerView.setAdapter(adapter);
        // The divider under the title follows the title's visibility, so a blank or null title
        // hides both views.
        if (CommonUtils.isBlank(title)) {
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        titleView.setText(DisplayUtils.nullToEmpty(title));
        // Without a non-blank cancelText, the layout's own cancel label stays.
        if (CommonUtils.isNotBlank(cancelText)){
            cancelView.setText(cancelText);
        }
        // The dismiss listener is attached only when the cancel row is visible.
        if (showCancel){
            cancelLayout.setVisibility(View.VISIBLE);
            cancelLayout.setOnClickListener(new CommonListDismissListener(this));
        }else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the dialog it was constructed with when the cancel row is tapped.
     */
    static class CommonListDismissListener implements View.OnClickListener {

        private final CommonListDialog dialog;

        CommonListDismissListener(CommonListDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Forwards row clicks to the dialog's listener, skipping the call for a null item, then calls
     * dismiss in every case. The listener therefore runs before dismiss is called.
     */
    static class CommonListItemClickListener implements BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean> {

        private final CommonListDialog dialog;

        CommonListItemClickListener(CommonListDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void OnItemClick(View view, CommonDialogListBinder.CommonListDialogBean item) {
            if (dialog.itemClickListener != null && item != null) {
                dialog.itemClickListener.OnItemClick(view, item);
            }
            dialog.dismiss();
        }
    }

    /**
     * 是否显示取消按钮
     * @param showCancel true：显示  false：不显示
     */
    public void setShowCancel(boolean showCancel){
        this.showCancel = showCancel;
    }

    public void setCancelText(String cancelText){
        this.cancelText = cancelText;
    }

    public void setItemClickListener(BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean> listener) {
        itemClickListener = listener;
    }
}
