/*
 * Shows a non-cancelable, full-screen dialog filled from a BoomLightCheckBean.DataBean. bindData
 * sets the rule, the title, the optional button texts and the next-show checkbox, and then shows
 * the dialog itself. Tapping the icon or the light layout opens the item's tag through
 * DeepLinkHandler, with the checkbox state added to the tag. While the dialog shows, it is
 * subscribed to EventBus and closes itself on one event key: show registers it and dismiss
 * unregisters it, so the two calls must alternate.
 */
package com.obdario.chat.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.BoomLightCheckBean;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;

import app.log.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class BoomLightDialog extends BaseDialog {
    private View rootView;
    private TextView tipsText;
    private TextView titleText;
    private TextView lightButton;
    private ImageView iconImage;
    private View boomLightLayout;
    private TextView lightTipsText;
    private View nextShowLayout;
    private CheckBox nextShowCheck;

    @SuppressLint("InflateParams")
    public BoomLightDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        Window window = this.window;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent, which is what the InflateParams suppression covers; onCreate
        // later attaches it at the screen size held by ApplicationBase.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_boom_light_check, null);

        nextShowLayout = rootView.findViewById(R.id.ll_next_show);
        nextShowCheck = rootView.findViewById(R.id.cb_next_show);

        tipsText = rootView.findViewById(R.id.tv_tips);
        boomLightLayout = rootView.findViewById(R.id.ll_boom_light);
        lightTipsText = rootView.findViewById(R.id.tv_light_tips);
        lightButton = rootView.findViewById(R.id.btn_light);
        titleText = rootView.findViewById(R.id.tv_title);
        iconImage = rootView.findViewById(R.id.iv_boom_icon);
        // This close icon is the only view in the layout that dismisses the dialog, because
        // bindData turns off back-press and outside-touch cancelling.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //取消事件订阅
        if (BoomLightDialog.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth,
                ApplicationBase.screenHeight));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Every other key is ignored. Delivery is on the main thread, so dismiss can touch the
        // window directly.
        if ("EVENT_CODE_0136".equals(event.getKey())) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        //注册事件订阅
        if (BoomLightDialog.class.isAnnotationPresent(EventMarker.class)) {
            // EventBus rejects a second registration of the same subscriber, so calling show or
            // bindData again while the dialog is already showing throws.
            EventBus.getDefault().register(this);
        }
    }

    public void bindData(final BoomLightCheckBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        tipsText.setText(dataBean.getRule());
        // Sets the tips width to the measured width of eighteen copies of one full-width character
        // in the view's own paint, so a long rule wraps at that width instead of widening the box.
        StringBuilder w = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            w.append("国");
        }
        float textWidth = tipsText.getPaint().measureText(w.toString());
        ViewGroup.LayoutParams layoutParams = tipsText.getLayoutParams();
        layoutParams.width = (int) textWidth;
        tipsText.setLayoutParams(layoutParams);
        titleText.setText(dataBean.getTitle());
        // The icon and the light layout open the same link, and the checkbox is read at tap time,
        // not at bind time.
        iconImage.setOnClickListener(v -> openLink(dataBean, v.getContext()));
        boomLightLayout.setOnClickListener(v -> openLink(dataBean, v.getContext()));

        // A blank subtext or a blank button text hides that view with GONE, so it takes no space.
        if (CommonUtils.isNotBlank(dataBean.getButton_subtext())) {
            lightTipsText.setText(dataBean.getButton_subtext());
            lightTipsText.setVisibility(View.VISIBLE);
        } else {
            lightTipsText.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotBlank(dataBean.getButton_text())) {
            lightButton.setText(dataBean.getButton_text());
            lightButton.setVisibility(View.VISIBLE);
        } else {
            lightButton.setVisibility(View.GONE);
        }

        if ("1".equals(dataBean.getShow_unpopup())) {
            nextShowLayout.setVisibility(View.VISIBLE);
            PreferenceHelper store = PreferenceHelper.getInstance();
            // A stored value wins over the server default. For example, a stored "0" leaves the
            // box unchecked even when select_unpopup is "1"; only a blank stored value falls back
            // to select_unpopup.
            String value = AppUtils.getStoredString(AppUtils.newStringBuilder("KEY_BOOM_LIGHT_POPUP"), store, "");
            if (CommonUtils.isBlank(value)) {
                nextShowCheck.setChecked("1".equals(dataBean.getSelect_unpopup()));
            } else {
                nextShowCheck.setChecked("1".equals(value));
            }

            // Tapping anywhere on the row toggles the box, not only the checkbox itself.
            nextShowLayout.setOnClickListener(v -> nextShowCheck.setChecked(!nextShowCheck.isChecked()));
        } else {
            nextShowLayout.setVisibility(View.GONE);
        }

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.show();
    }

    private void openLink(final BoomLightCheckBean.DataBean dataBean, Context context) {
        String tag = dataBean.getTag();
        // The suffix, which begins with '&', is added only when the checkbox row was shown;
        // otherwise the tag is handled unchanged.
        if ("1".equals(dataBean.getShow_unpopup())) {
            if (nextShowCheck.isChecked()) {
                tag = AppUtils.concatTwo(tag, "&select_unpopup=1");
            } else {
                tag = AppUtils.concatTwo(tag, "&select_unpopup=0");
            }
        }
        DeepLinkHandler.handleUrl(tag, context);
    }
}
