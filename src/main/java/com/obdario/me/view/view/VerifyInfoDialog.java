/*
 * Centered dialog listing verification form entries under a title icon and title, with an optional
 * button that opens a deep link. The constructor inflates the layout, sizes the window to full
 * width and wrap-content height, wires the views and the adapter in initView, and calls bindData.
 * bindData takes effect only once setVerifyInfo supplies a bean with non-null data.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.VerifyInfoDialogBean;
import com.obdario.me.view.adapter.binder.VerifyDialogItemBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VerifyInfoDialog  extends BaseDialog {
    private RecyclerView recyclerView;
    private TextView btnSure;
    private View close;
    private TextView tvVerifyTitle;
    private ImageView titleIcon;
    private VerifyInfoDialogBean verifyInfo;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Given to the adapter in initView; bindData clears and refills this same list, so the adapter
     * sees the new items.
     */
    private List<VerifyInfoDialogBean.DataBean.FormListBean> formListBeans = new ArrayList<>();

    public VerifyInfoDialog(Context context) {
        super(context, R.style.common_dialog);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.show_verify_info_dialog, null);
        //dialog的基本配置
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window win = this.getWindow();
        // Gravity and size are applied only when a window exists; setLayout gives full width and
        // wrap-content height.
        if (win != null) {
            win.setGravity(Gravity.CENTER_VERTICAL);
            WindowManager.LayoutParams layoutParams =
                    new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
            win.setLayout(layoutParams.width, layoutParams.height);
        }
        initView(contentView);
        // verifyInfo is still null at this point, so this call does nothing, and binding happens
        // through setVerifyInfo.
        bindData();
    }

    private void bindData() {

        // titleIcon being non-null stands for initView having run; unlike VerifyCarDialog there is
        // no info-object check, so the title and list bind whenever data is present.
        if (verifyInfo != null
                && verifyInfo.getData() != null
                && titleIcon != null) {

            VerifyInfoDialogBean.DataBean bean = verifyInfo.getData();

            //标题
            RensaVioImageLoader.getInstance().displayWithPlaceholder(titleIcon.getContext(), (Object) bean.getPic(), titleIcon, 0);
            // The icon loads with placeholder argument 0, and a null title is passed through
            // emptyIfNull before display.
            tvVerifyTitle.setText(CommonUtils.emptyIfNull(bean.getTitle()));

            //确定按钮
            if (CommonUtils.isBlank(bean.getButton_text())) {
                btnSure.setVisibility(View.GONE);
            } else {
                btnSure.setText(bean.getButton_text());
                btnSure.setVisibility(View.VISIBLE);
                // The lambda captures the current bean, so each rebind points the button at the
                // newest tag; a tap opens that tag as a deep link and then closes the dialog.
                btnSure.setOnClickListener(v -> {
                    DeepLinkHandler.handleUrl(bean.getTag(), v.getContext());
                    dismiss();
                });
            }

            //列表内容
            formListBeans.clear();
            // Refills the shared list in place, then notifies the adapter so every row is rebound.
            formListBeans.addAll(bean.getForm_list());
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_view);
        titleIcon = contentView.findViewById(R.id.title_icon);
        btnSure = contentView.findViewById(R.id.bnt_sure);
        tvVerifyTitle = contentView.findViewById(R.id.tv_verify_title);

        close = contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> {
            dismiss();
        });

        // Repeats the constructor's settings, so back and outside taps close this dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Each FormListBean is rendered by VerifyDialogItemBinder.
        adapter.register(VerifyInfoDialogBean.DataBean.FormListBean.class, new VerifyDialogItemBinder());
        adapter.setItems(formListBeans);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Stores the bean and binds at once; calling it again replaces the title, button and list.
     */
    public void setVerifyInfo(VerifyInfoDialogBean verifyInfo) {
        this.verifyInfo = verifyInfo;
        bindData();
    }
}
