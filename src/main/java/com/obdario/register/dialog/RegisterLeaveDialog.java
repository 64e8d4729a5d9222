/*
 * Shows a retention popup from a RegisterRetainPupopConf with an optional image, gift text and
 * content text. The dialog registers itself as the click listener for confirm, cancel and close,
 * which relies on BaseDialog implementing View.OnClickListener. Confirm first runs the optional
 * listener from setConfirmListener and then dismisses; cancel and close only dismiss.
 */
package com.obdario.register.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.CDEBean;

public class RegisterLeaveDialog extends BaseDialog {
    private CDEBean.RegisterRetainPupopConf conf;
    private ImageView imageView;
    private TextView giftTextView;
    private TextView contentTextView;
    private TextView confirmButton;
    private TextView cancelButton;
    private View.OnClickListener confirmListener;
    private Window window;

    public RegisterLeaveDialog(Context context, CDEBean.RegisterRetainPupopConf itemsBean) {
        super(context, R.style.common_dialog);
        this.conf = itemsBean;
        // The string passed to getSystemService equals Context.LAYOUT_INFLATER_SERVICE.
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_register_leave_tip, (ViewGroup) null);
        initView(inflate);
        // With a null conf the image and texts keep their layout defaults; a blank image URL skips
        // loading but the texts are still set, with null shown as "".
        if (this.conf != null) {
            if (CommonUtils.isNotBlank(this.conf.getImg())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(this.imageView.getContext(), (Object) this.conf.getImg(), this.imageView, 0);
            }
            this.giftTextView.setText(CommonUtils.emptyIfNull(this.conf.getGift_text()));
            this.contentTextView.setText(CommonUtils.emptyIfNull(this.conf.getContent()));
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Window layout is set after setContentView so the dialog wraps its content instead of
        // filling the screen.
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.window = getWindow();
        this.window.setGravity(Gravity.CENTER_VERTICAL);
        this.window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        this.imageView = (ImageView) view.findViewById(R.id.iv_content);
        // Gift text goes to the view with id tv_content and the content text to tv_tip.
        this.giftTextView = (TextView) view.findViewById(R.id.tv_content);
        this.contentTextView = (TextView) view.findViewById(R.id.tv_tip);
        this.confirmButton = (TextView) view.findViewById(R.id.btn_ok);
        this.cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        view.findViewById(R.id.close_view).setOnClickListener(this);
    }

    public void setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel skips this block and reaches the dismiss at the end; confirm runs the listener,
        // dismisses and returns; close falls through to that dismiss; any other id returns without
        // dismissing.
        if (id != R.id.btn_cancel) {
            if (id == R.id.btn_ok) {
                if (this.confirmListener != null) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    this.confirmListener.onClick(view);
                }
                dismiss();
                return;
            }
            if (id != R.id.close_view) {
                return;
            }
        }
        dismiss();
    }
}
