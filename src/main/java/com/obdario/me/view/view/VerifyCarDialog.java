/*
 * Centered dialog presenting car verification data: background and logo images, a title, a form
 * list in a RecyclerView, an optional button that opens a deep link, and a body text that can
 * start hidden behind a reveal button. The constructor inflates the layout, configures the window,
 * wires the views in initView and calls bindData, which does nothing until setVerifyInfo supplies
 * data. bindData fills everything from the bean and hands the logo-info part to bindContent, which
 * picks the ciphertext or the plaintext body and handles the reveal click.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.entity.VerifyInfoDialogBean;
import com.obdario.me.view.adapter.binder.VerifyDialogCarItemBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VerifyCarDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private TextView btnSure;
    private View close;
    private VerifyInfoDialogBean verifyInfo;
    private ImageView bgImageView;
    private ImageView logoImageView;
    private TextView titleTextView;
    private TextView contentTextView;
    /**
     * The adapter receives this list through setItems in initView, so bindData refreshes by
     * clearing and refilling this same list.
     */
    private List<VerifyInfoDialogBean.DataBean.FormListBean> formListBeans = new ArrayList<>();
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private TextView btnShow;
    /**
     * Set once the reveal button is tapped with no toast text. From then on bindContent shows the
     * plaintext and hides the button, and since nothing sets it back, later setVerifyInfo calls
     * also show the plaintext.
     */
    private boolean isClick = false;

    public VerifyCarDialog(Context context) {
        super(context, R.style.common_dialog);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.show_verify_car_dialog, null);
        //dialog的基本配置
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // After the content is set, the window is stretched to full width with wrap-content height
        // and centered vertically.
        Window win = this.getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER_VERTICAL);
            WindowManager.LayoutParams layoutParams =
                    new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
            win.setLayout(layoutParams.width, layoutParams.height);
        }
        initView(contentView);
        // verifyInfo is still null here, so this call returns without binding, and the data
        // appears only after setVerifyInfo.
        bindData();
    }

    private void bindData() {

        // All four checks must pass, so a null info object skips the whole bind, including title,
        // button and list, not only the images; the bgImageView check stands for initView having
        // run.
        if (verifyInfo != null
                && verifyInfo.getData() != null
                && verifyInfo.getData().getInfo() != null
                && bgImageView != null) {

            VerifyInfoDialogBean.DataBean bean = verifyInfo.getData();

            VerifyInfoDialogBean.DataBean.LogoInfoBean infoBean = bean.getInfo();
            //背景
            RensaVioImageLoader.getInstance().displayWithPlaceholder(bgImageView.getContext(), (Object) infoBean.getBackground(), bgImageView, 0);
            // Both images load with 0 as the placeholder argument, not the loader's
            // placeholderRes.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(logoImageView.getContext(), (Object) infoBean.getLogo(), logoImageView, 0);

            //标题
            titleTextView.setText(CommonUtils.emptyIfNull(infoBean.getTitle()));

            //确定按钮
            if (CommonUtils.isBlank(bean.getButton_text())) {
                // A blank button text hides the button instead of showing an empty one.
                btnSure.setVisibility(View.GONE);
            } else {
                btnSure.setText(bean.getButton_text());
                btnSure.setVisibility(View.VISIBLE);
                // The lambda captures this bean, so each rebind replaces the listener with one
                // using the newest tag; a tap opens that tag as a deep link and then closes the
                // dialog.
                btnSure.setOnClickListener(v -> {
                    DeepLinkHandler.handleUrl(bean.getTag(), v.getContext());
                    dismiss();
                });
            }

            //列表内容
            formListBeans.clear();
            // The list contents are replaced while the list object stays the same, so the adapter
            // keeps its reference to it.
            formListBeans.addAll(bean.getForm_list());
            adapter.notifyDataSetChanged();


            // The body text is bound last, and the logo-info bean was already checked non-null
            // above.
            bindContent(infoBean);
        }
    }

    private void initView(View contentView) {

        bgImageView = contentView.findViewById(R.id.bg);
        logoImageView = contentView.findViewById(R.id.iv_logo);
        titleTextView = contentView.findViewById(R.id.tv_verify_title);
        contentTextView = contentView.findViewById(R.id.tv_content);
        contentView.findViewById(R.id.ll_center);
        btnShow = contentView.findViewById(R.id.bnt_show);
        recyclerView = contentView.findViewById(R.id.rv_view);
        btnSure = contentView.findViewById(R.id.bnt_sure);

        close = contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> {
            dismiss();
        });

        // Repeats the constructor's settings, so back and outside taps close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Each FormListBean item is rendered by VerifyDialogCarItemBinder.
        adapter.register(VerifyInfoDialogBean.DataBean.FormListBean.class, new VerifyDialogCarItemBinder());
        adapter.setItems(formListBeans);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Picks the body text and the reveal button state. Example: blank ciphertext shows the
     * plaintext and hides the button; non-blank ciphertext before a reveal shows the ciphertext
     * and a button labeled with clicktext. Tapping that button either shows the toast text, or
     * sets isClick and runs this method again, which then takes the first branch and shows the
     * plaintext.
     */
    private void bindContent(VerifyInfoDialogBean.DataBean.LogoInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }

        if (isClick || CommonUtils.isBlank(infoBean.getCiphertext())) {
            contentTextView.setText(Html.fromHtml(CommonUtils.emptyIfNull(infoBean.getPlaintext())));
            btnShow.setVisibility(View.GONE);
        } else {
            if (CommonUtils.isNotBlank(infoBean.getCiphertext())) {
                contentTextView.setText(Html.fromHtml(CommonUtils.emptyIfNull(infoBean.getCiphertext())));
            } else {
                contentTextView.setText(Html.fromHtml(CommonUtils.emptyIfNull(infoBean.getPlaintext())));
            }
            if (CommonUtils.isNotBlank(infoBean.getCiphertext()) && !isClick) {
                btnShow.setText(infoBean.getClicktext());
                btnShow.setVisibility(View.VISIBLE);
                // When a toast text exists, a tap only shows it and the ciphertext stays; the
                // reveal happens only when the toast is blank.
                btnShow.setOnClickListener(view -> {
                    if (CommonUtils.isNotBlank(infoBean.getToast())) {
                        ToastUtils.showToast(infoBean.getToast());
                    } else {
                        isClick = true;
                        bindContent(infoBean);
                    }
                });
            } else {
                btnShow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the bean and binds at once, which works before or after show because the views are
     * found in the constructor.
     */
    public void setVerifyInfo(VerifyInfoDialogBean verifyInfo) {
        this.verifyInfo = verifyInfo;
        bindData();
    }
}
