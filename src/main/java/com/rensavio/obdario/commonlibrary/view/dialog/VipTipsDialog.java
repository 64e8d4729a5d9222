/*
 * Modal tips dialog with a top icon, a content line and OK and cancel buttons, sized to the screen
 * width minus 60 dp. The back key and outside touches do not close it. onClick only reports OK or
 * cancel to the VipTipsListener without dismissing. The content, the OK label and the icon are
 * stored by setters and applied once in onCreate, so they must be set before the first show.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description: 会员权限提示弹窗
 */
public class VipTipsDialog extends BaseDialog implements View.OnClickListener {

    private ImageView topIcon;
    private TextView contentView3;
    private TextView okView;
    private TextView cancelView;
    private String content;
    private String okText;
    /**
     * Defaults to 0, which means no override, so the layout's own icon stays.
     */
    private int iconResource;
    private VipTipsListener listener;
    private View rootView;

    public VipTipsDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        if (window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // With both cancel paths turned off, the dialog closes only from code, such as a listener
        // that calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        IObdarioModuleSeivice service = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        rootView = LayoutInflater.from(context).inflate(R.layout.common_vip_tips_dialog, null);
    }

    public void setOkText(String okText){
        this.okText = okText;
    }

    public void setContent(String content){
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The OK and cancel taps only notify the listener. Neither one closes the dialog here.
        if (v.getId() == R.id.tv_ok){
            if (listener != null){
                listener.onOkClick();
            }
        }else if (v.getId() == R.id.tv_cancel){
            if (listener != null){
                listener.onCancelClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT));
        topIcon = (ImageView) findViewById(R.id.iv_top);
        contentView3 = (TextView) findViewById(R.id.tv_content);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        contentView3.setText(CommonUtils.emptyIfNull(content));
        // A blank or null okText keeps the layout's own button label.
        if (CommonUtils.isNotBlank(okText)){
            okView.setText(CommonUtils.emptyIfNull(okText));
        }
        // Only positive ids are applied. App resource ids are positive, and the default 0 means no
        // icon was set.
        if (iconResource > 0){
            topIcon.setImageResource(iconResource);
        }
    }

    public void setListener(VipTipsListener listener){
        this.listener = listener;
    }

    /**
     * 设置顶部icon
     */
    public void setIconResource(int resource){
        iconResource = resource;
    }

    public interface VipTipsListener{
        void onOkClick();
        void onCancelClick();
    }
}
