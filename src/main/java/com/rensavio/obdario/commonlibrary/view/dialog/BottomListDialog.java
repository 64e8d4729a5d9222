/*
 * Shows a full-width list of ListDialogBean rows anchored to the bottom of the screen, with a
 * cancel view below. The constructor inflates the layout and sets the window attributes. onCreate
 * then builds a MultiTypeAdapter over the shared items list, registers a ListDialogBinder in
 * bottom-layout mode and adds the divider decoration. Row clicks go through
 * BottomDialogItemListener, which reads itemClickListener and then dismisses. The cancel view goes
 * through BottomDialogCancelListener.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: (底部列表弹窗)
 */
public class BottomListDialog extends BaseDialog {

    private RecyclerView recyclerView;

    private MultiTypeAdapter adapter;

    /**
     * Raw list handed to the adapter in onCreate. setItems edits this same instance, so it must
     * not be reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList items = new ArrayList();
    private TextView cancelView;
    /**
     * Package-private so BottomDialogItemListener can read it. When it is null, a row click only
     * dismisses the dialog.
     */
    BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener;

    private Context context3;

    private View rootView;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context3 = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.common_bottom_dialog, null);
        setupWindow();
    }

    /**
     * Replaces the rows. Before onCreate the adapter is still null, so the list is only filled
     * here and the adapter picks it up when onCreate creates it.
     */
    public void setItems(List<ListDialogBinder.ListDialogBean> datas) {
        items.clear();
        items.addAll(datas);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置 底部弹窗 样式
     */
    public void setupWindow() {
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span the
        // screen and grow with its rows.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        applyAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = findViewById(R.id.cancel_divider);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        ListDialogBinder binder = new ListDialogBinder();
        binder.setBottomLayout(true);
        binder.setOnItemClickListener(new BottomDialogItemListener(this));
        // The divider decoration is added only when the drawable resolves. Otherwise the rows
        // render without separators.
        CommonDividerItemDecoration decoration = new CommonDividerItemDecoration(context3, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context3, R.drawable.common_divider);
        if (dividerDrawable != null) {
            decoration.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(decoration);
        }
        // Maps every ListDialogBean in items to this binder, which is the only type registered
        // with the adapter.
        adapter.register(ListDialogBinder.ListDialogBean.class, binder);
        recyclerView.setAdapter(adapter);
        cancelView.setOnClickListener(new BottomDialogCancelListener(this));
    }

    public void setItemClickListener(BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> listener) {
        itemClickListener = listener;
    }
}
