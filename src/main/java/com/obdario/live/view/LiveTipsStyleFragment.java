/*
 * Shows a tip dialog with a title, two buttons and a user avatar, forwarding button presses to a
 * StyleActionCallback and dismissing afterwards. The setters only store values; onCreateView loads
 * the avatar and copies the texts into the views, so they must be called before the dialog is
 * shown. Tapping the avatar opens the user detail screen for the stored user id. onStart fixes the
 * window width to the screen width minus 60 dp.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.view.UserInfoDetailActivity;

public class LiveTipsStyleFragment extends DialogFragment implements View.OnClickListener {

    private TextView leftButton, rightButton, titleView;
    /**
     * Empty-string defaults keep setText and the avatar load from receiving null unless a setter
     * passes it.
     */
    private String leftText = "", title = "", rightText = "", avatarUrl = "", userId = "";
    private StyleActionCallback listener;
    private ImageView headerImage;

    public void setListener(StyleActionCallback listener) {
        this.listener = listener;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /**
     * Used both for the header image and as the avatar extra passed to the detail screen.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Identifies the user opened from the avatar tap and is checked against
     * AppHelper.isSystemAccount first.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The two buttons and the close view each notify the listener when one is set, then
        // dismiss the dialog.
        switch (v.getId()) {
            case R.id.right_bnt:
                if (listener != null) {
                    listener.onConfirm("");
                }
                dismiss();
                break;
            case R.id.left_bnt:
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.finish_view:
                if (listener != null) {
                    listener.onFinish();
                }
                dismiss();
                break;
            case R.id.user_header:
                // With no activity, or when AppHelper.isSystemAccount(userId) holds, the click does nothing.
                if (getActivity() == null) {
                    return;
                }
                if (AppHelper.isSystemAccount(userId)) {
                    return;
                }
                Intent detailsIntent = new Intent(getActivity(), UserInfoDetailActivity.class);
                detailsIntent.putExtra("comefrom", "live");
                // The detail screen receives the user id, a "live" origin, an index of 11 and the
                // avatar URL after StringUtils2.emptyToDefault.
                detailsIntent.putExtra("userid", userId);
                detailsIntent.putExtra("indexFrom", 11);
                detailsIntent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(avatarUrl));
                getActivity().startActivity(detailsIntent);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_tips_style_fragment, container, false);
        view.findViewById(R.id.finish_view).setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        leftButton = (TextView) view.findViewById(R.id.left_bnt);
        rightButton = (TextView) view.findViewById(R.id.right_bnt);
        headerImage = (ImageView) view.findViewById(R.id.user_header);
        // The avatar is requested once here, so a later setAvatarUrl does not reload the image.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(headerImage.getContext(), avatarUrl, headerImage, -1);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        titleView.setText(title);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Registers the avatar so the user_header case in onClick can open the detail screen.
        headerImage.setOnClickListener(this);
        view.findViewById(R.id.finish_view).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                if (getContext() != null) {
                    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        display.getMetrics(dm);
                        // Example: 1080 px at density 3 gives a 900 px wide window; the height
                        // wraps the content.
                        window.setLayout((int) (dm.widthPixels - 60 * dm.density), WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    public interface StyleActionCallback {
        void onConfirm(String tag);

        void cancel();

        void onFinish();
    }
}
