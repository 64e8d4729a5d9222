/*
 * Shows a centered dialog with an invitation QR image and tip text, and on the save button
 * downloads the QR image to a timestamped jpg file. Saving first checks the external storage write
 * permission: without it the user is routed to a permission screen and nothing is downloaded, so
 * they must tap save again. With permission it shows a shared progress spinner and starts an
 * asynchronous FileDownloader whose SaveImageCallback closes that spinner through the
 * package-visible progressDialog field and reports the result. The close view dismisses the
 * dialog.
 */
package com.obdario.register.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.CircleProgressDialog;
import com.obdario.common.entity.CDEBean;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;

public class GetInvitationDialog extends Dialog implements View.OnClickListener {
    private CDEBean.GetInviteInfo inviteInfo;
    private ImageView qrImageView;
    private TextView tipView;
    private Button saveButton;
    private Window window;

    public GetInvitationDialog(Context context, CDEBean.GetInviteInfo getInviteInfo) {
        super(context, R.style.common_dialog);
        this.inviteInfo = getInviteInfo;
        // The string passed to getSystemService equals Context.LAYOUT_INFLATER_SERVICE.
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_get_invitation, (ViewGroup) null);
        // Views must be bound before the info is applied below, since those calls write to
        // qrImageView and tipView.
        initView(inflate);
        // With null info the image and tip keep their layout defaults, and the save button later
        // does nothing.
        if (this.inviteInfo != null) {
            if (CommonUtils.isNotBlank(this.inviteInfo.getInvite_qrcode_img())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) this.inviteInfo.getInvite_qrcode_img(), this.qrImageView, 0);
            }
            this.tipView.setText(CommonUtils.emptyIfNull(this.inviteInfo.getInvite_tip()));
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Window layout is set after setContentView so the dialog window wraps its content rather
        // than filling the screen.
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.window = getWindow();
        this.window.setGravity(Gravity.CENTER_VERTICAL);
        this.window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view) {
        this.qrImageView = (ImageView) view.findViewById(R.id.qrcode_image_view);
        this.tipView = (TextView) view.findViewById(R.id.tip_view);
        this.saveButton = (Button) view.findViewById(R.id.save_button);
        this.saveButton.setOnClickListener(this);
        view.findViewById(R.id.close_view).setOnClickListener(this);
    }

    /**
     * Package-private so SaveImageCallback can dismiss it; created on the first save with
     * permission and reused on later taps.
     */
    CircleProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_button) {
            CDEBean.GetInviteInfo getInviteInfo = this.inviteInfo;
            // With no QR image URL the tap is ignored: no permission check, spinner or download.
            if (getInviteInfo != null && !CommonUtils.isBlank(getInviteInfo.getInvite_qrcode_img())) {
                if (!PermissionUtils.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION",
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    if (this.progressDialog == null) {
                        this.progressDialog = new CircleProgressDialog(getContext());
                    }
                    this.progressDialog.startProgress(70L);
                    FileDownloader fileDownloader = new FileDownloader(this.inviteInfo.getInvite_qrcode_img(), new SaveImageCallback(this), true);
                    // Names the file with the current milliseconds, giving e.g.
                    // obdario_<millis>.jpg in cameraDir, so repeated saves create separate files.
                    fileDownloader.setFilePath(StorageManager.cameraDir + "/obdario_" + System.currentTimeMillis() + ".jpg");
                    fileDownloader.startDownloadAsync();
                }
            }
        } else if (view.getId() == R.id.close_view) {
            dismiss();
        }
    }
}
