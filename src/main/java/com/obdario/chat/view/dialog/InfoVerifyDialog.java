/*
 * A confirmation dialog on a transparent window. Its close button dismisses it; its OK button
 * dismisses it and then notifies an optional callback with null data. The layout is inflated in
 * the constructor but attached and wired only in onCreate, so the callback can be set at any time
 * before OK is tapped.
 */
package com.obdario.chat.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;

public class InfoVerifyDialog extends BaseDialog {

    private TextView okButton;
    private ImageView closeButton;

    /**
     * Raw generic type; OkClickListener reads this field directly and passes null as the data.
     */
    protected ItemClickCallback itemClickListener;

    private View contentView;

    public InfoVerifyDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_info_verify, null);
    }

    public void setItemClickListener(ItemClickCallback callback) {
        itemClickListener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is laid out at the width from getContentWidth and the parent's height.
        super.setContentView(contentView,new ViewGroup.LayoutParams(getContentWidth(),ViewGroup.LayoutParams.MATCH_PARENT));

        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        // Close only dismisses; the callback is not notified.
        closeButton.setOnClickListener(new DismissClickListener(this));

        okButton = (TextView) contentView.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(new OkClickListener(this));
    }

    public interface ItemClickCallback<T> {
        void OnItemClick(View v, T data);
    }
}
