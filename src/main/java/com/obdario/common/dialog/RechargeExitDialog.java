/*
 * Shows a two-button popup described by a SecondPopup, with an optional close icon, and routes
 * button taps to deep-link URLs and a listener. The popup must be set before the dialog is first
 * created, because onCreate reads it once to fill the title, subtitle, button texts and close icon
 * visibility. While shown, the dialog is registered with the default EventBus and dismisses itself
 * on one event key. show registers it and dismiss unregisters it, both guarded by the EventMarker
 * annotation on this class.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.model.bean.SecondPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
@SuppressLint("NewApi")
public class RechargeExitDialog extends BaseDialog {

    private View dialogView;
    private TextView titleView;
    private TextView descView;
    private TextView cancelButton;
    private TextView okButton;
    private ImageView closeView;
    private ItemClickListener itemClickListener;
    private SecondPopup popup;
    private SecondPopup.ButtonBean cancelButtonBean;
    private SecondPopup.ButtonBean okButtonBean;
    private boolean closeOnClick;

    /**
     * Both layouts must contain tv_title, tv_desc, tv_cancel and tv_ok; iv_close is optional and
     * null-checked wherever it is used.
     */
    public RechargeExitDialog(@NonNull Context context, boolean isNewDelegate) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (isNewDelegate) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.recharge_exit_dialog_new, null);
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.recharge_exit_dialog, null);
        }
    }

    public void setPopup(SecondPopup popup) {
        this.popup = popup;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (RechargeExitDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // A button with a non-blank tag opens it through DeepLinkHandler. If closeOnClick is
            // set and show_close is "1", the listener is then skipped. For example, with
            // closeOnClick true and show_close "0", the URL opens and the listener still runs. The
            // close icon and buttons without a tag go straight to the listener.
            if (cancelButtonBean != null && !CommonUtils.isBlank(cancelButtonBean.getTag())) {
                DeepLinkHandler.handleUrl(cancelButtonBean.getTag(), context);
                if (closeOnClick && popup != null && "1".equals(popup.getShow_close())) {
                    return;
                }
            }
        } else if (id == R.id.tv_ok) {
            if (okButtonBean != null && !CommonUtils.isBlank(okButtonBean.getTag())) {
                DeepLinkHandler.handleUrl(okButtonBean.getTag(), context);
                if (closeOnClick && popup != null && "1".equals(popup.getShow_close())) {
                    return;
                }
            }
        }
        if (itemClickListener != null) {
            // The listener receives the whole popup as its item, not the tapped button's bean.
            itemClickListener.OnItemClick(v, popup);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        descView = (TextView) dialogView.findViewById(R.id.tv_desc);
        cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        okButton = (TextView) dialogView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        closeView = (ImageView) dialogView.findViewById(R.id.iv_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        // With no popup, the texts and close icon stay as the layout defines them.
        if (popup != null) {
            titleView.setText(CommonUtils.emptyIfNull(popup.getTitle()));
            descView.setText(CommonUtils.emptyIfNull(popup.getTitle_sub()));
            // Index 0 feeds the cancel button and index 1 the ok button; extra entries are
            // ignored. With fewer than two, both beans stay null and taps only reach the listener.
            if (DisplayUtils.isNotEmpty(popup.getButton()) && popup.getButton().size() >= 2) {
                cancelButtonBean = popup.getButton().get(0);
                okButtonBean = popup.getButton().get(1);
                if (cancelButtonBean != null) {
                    cancelButton.setText(CommonUtils.emptyIfNull(cancelButtonBean.getText()));
                }

                if (okButtonBean != null) {
                    okButton.setText(CommonUtils.emptyIfNull(okButtonBean.getText()));
                }
            }
            if ("1".equals(popup.getShow_close())) {
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (closeView != null) {
                    closeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so dismiss runs there; other keys are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        String key = event.getKey();
        switch (key) {
            case "EVENT_CODE_0108":
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Registers after showing, so events are received only while shown; show must not be
        // called again before dismiss, since EventBus rejects registering the same subscriber
        // twice.
        super.show();
        if (RechargeExitDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setCloseOnClick(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public interface ItemClickListener<T> {
        void OnItemClick(View view, T item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
