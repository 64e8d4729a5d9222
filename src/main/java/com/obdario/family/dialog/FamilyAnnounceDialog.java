/*
 * Shows a family announcement in a dialog with a title and a close button. The constructor
 * inflates the layout, binds the views and sizes the window to wrap its content, centred
 * vertically. Callers then fill in the text through setAnnounce and setDialogTitle, and the close
 * icon dismisses the dialog.
 */
package com.obdario.family.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;

public class FamilyAnnounceDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView announceView;
    private TextView titleView;
    private Window window5;

    public FamilyAnnounceDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.family_announce_dialog, null);
        initView(contentView);
        // The content view asks for MATCH_PARENT, but setLayout below then sets the window itself
        // to WRAP_CONTENT.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window5 = getWindow();
        window5.setGravity(Gravity.CENTER_VERTICAL);
        window5.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Caches the views the setters write to; the close icon uses this dialog as its click
     * listener, handled in onClick.
     */
    private void initView(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        announceView = view.findViewById(R.id.tv_family_announce);
        titleView = view.findViewById(R.id.tv_title);
    }

    /**
     * Text that CommonUtils.isBlank rejects is ignored, so the previous announcement or the
     * layout's own text stays on screen.
     */
    public void setAnnounce(String announce){
        if (!CommonUtils.isBlank(announce)){
            announceView.setText(announce);
        }
    }

    /**
     * A null or empty title leaves the current one unchanged; the titleView check covers a layout
     * where findViewById found no tv_title.
     */
    public void setDialogTitle (String title){
        if (titleView != null){
            if (!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registered in initView dismisses the dialog.
        if (v.getId() == R.id.iv_close){
            dismiss();
        }
    }


}
