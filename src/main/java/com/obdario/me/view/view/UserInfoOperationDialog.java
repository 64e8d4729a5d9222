/*
 * Bottom-anchored dialog that lists user operations in a horizontal RecyclerView and reports a
 * tapped operation through a ChatActionListener2. The constructor builds the view and the adapter
 * around operationList; updateOperations later replaces that list's contents in place and
 * refreshes the adapter. The item listener reads the result listener from the package-visible
 * field at tap time, so setResultListener can be called before or after showing.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.KXQUserInfoOperationBean;
import com.obdario.me.view.adapter.KXQUserInfoOperationAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserInfoOperationDialog extends BaseDialog {

    private RecyclerView operationRecycler;
    private View dividerLine;

    /**
     * The adapter holds this same list object, so updates must change its contents rather than
     * assign a new list.
     */
    private List<KXQUserInfoOperationBean> operationList = new ArrayList();
    private KXQUserInfoOperationAdapter operationAdapter;
    private boolean loaded;
    /**
     * Package-visible so UserInfoOperationClickListener can read it; while null, a tap only
     * dismisses the dialog.
     */
    ChatActionListener2 listener;

    public UserInfoOperationDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setWindowAnimations(R.style.half_ad_animate_dialog);
            this.window.setGravity(Gravity.BOTTOM);
        }
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.kxq_dialog_user_info_operation, null);
        // The width is the full screen width.
        setContentView(this.contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.operationRecycler = this.contentView.findViewById(R.id.share_rv);
        this.dividerLine = this.contentView.findViewById(R.id.line);
        LinearLayout shareTitleLayout = this.contentView.findViewById(R.id.share_title_layout);
        TextView tvShareTitle = this.contentView.findViewById(R.id.tv_share_title);
        TextView tvShareContent = this.contentView.findViewById(R.id.tv_share_content);
        this.contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        // Horizontal and not reversed, so items run left to right.
        this.operationRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.operationAdapter = new KXQUserInfoOperationAdapter(R.layout.kxq_adapter_user_info_operation, this.operationList);
        this.operationAdapter.setShowTitle(this.loaded);
        this.operationRecycler.setAdapter(this.operationAdapter);
        this.operationAdapter.setOnItemClickListener(new UserInfoOperationClickListener(this));

    }

    /**
     * A null list is ignored and the current items stay; an empty list clears the items and still
     * makes the recycler visible.
     */
    public void updateOperations(List<KXQUserInfoOperationBean> infoList) {
        if (infoList != null && this.operationAdapter != null) {
            this.operationList.clear();
            this.operationList.addAll(infoList);
            this.operationAdapter.notifyDataSetChanged();
            this.operationRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the divider view found in the constructor.
     */
    public View getDividerLine() {
        return dividerLine;
    }

    public void setResultListener(ChatActionListener2 callback) {
        this.listener = callback;
    }
}
