/*
 * Shows a non-cancelable prompt that asks the user to answer an authorization reminder and reports
 * the answer through a blog-auth presenter. The constructor builds the layout and creates the
 * presenter, which registers itself back through setPresenter. setRemindBean supplies the message
 * and the remind id. Either button sends the answer with the reminder's id and then dismisses. The
 * dismiss listener then detaches the presenter, so the answer has to be sent before dismiss is
 * called.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.presenter.BlogAuthPresenter;
import com.obdario.common.presenter.BlogAuthPresenterImpl;
import com.obdario.common.presenter.BlogAuthView;
import com.obdario.dynamic.bean.DynamicAuthorizationRemindBean;

public class AuthorizationRemindDialog extends BaseDialog implements BlogAuthView, DialogInterface.OnDismissListener {

    private DynamicAuthorizationRemindBean remindBean;
    private TextView                       contentTextView;
    private TextView                       noView;
    private TextView                       yesView;
    private Window                         dialogWindow;
    private BlogAuthPresenter              presenter;

    public AuthorizationRemindDialog(Context context) {
        super(context, R.style.common_dialog);
        // the presenter hands itself back through setPresenter
        new BlogAuthPresenterImpl(this);
        View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blog_authorization_remind_dialog, null);
        // Back presses and outside taps cannot close the dialog, so it ends only through the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        // The content view asks for match-parent, but the window itself wraps its content, so the
        // layout decides the dialog's size.
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog registers itself here so that every dismissal, from either button, reaches
        // onDismiss and detaches the presenter.
        setOnDismissListener(this);
        TextView titleView = findViewById(R.id.tv_title);
        contentTextView = findViewById(R.id.tv_content);
        noView = findViewById(R.id.tv_no);
        noView.setOnClickListener(this);
        yesView = findViewById(R.id.tv_yes);
        yesView.setOnClickListener(this);

    }

    /**
     * The views are bound in the constructor, so this can be called any time after construction.
     * An empty or null message leaves the layout's default text in place. A null bean only clears
     * the stored reminder, and then the buttons send nothing.
     */
    public void setRemindBean(DynamicAuthorizationRemindBean remindBean) {
        this.remindBean = remindBean;

        if (null != remindBean && null != contentTextView) {
            if (!CommonUtils.isEmpty(remindBean.getMessage())) {
                contentTextView.setText(remindBean.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.tv_no:
                // No sends code "2" and yes sends code "1". Nothing is sent unless both a reminder
                // and a presenter are present, but the dialog still dismisses.
                if (null != remindBean && null != presenter) {
                    ((BlogAuthPresenterImpl) presenter).updateBlogAuth(remindBean.getRemind_id(), "2");
                }
                // Dismiss comes after the request because onDismiss detaches the presenter.
                dismiss();
                break;

            case R.id.tv_yes:
                if (null != remindBean && null != presenter) {
                    ((BlogAuthPresenterImpl) presenter).updateBlogAuth(remindBean.getRemind_id(), "1");
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != presenter) {
            presenter.detach();
        }
    }

    @Override
    public void setPresenter(BlogAuthPresenter presenter) {
        this.presenter = presenter;
    }
}
