/*
 * Shows a two-button tip dialog and reports the chosen action to a PayActionCallback before
 * dismissing itself. Texts set through the setters are copied into the views once, in
 * onCreateView, so they must be set before the dialog is shown. Each view creation also bumps a
 * per-user display counter kept in PreferenceHelper, zeroing it first whenever the stored date
 * differs from today's. onStart then sizes the window to the screen width minus 60 dp, with height
 * wrapping the content.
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

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.view.UserInfoDetailActivity;

public class LiveTipsPayFragment extends DialogFragment implements View.OnClickListener {

    private TextView leftButton, rightButton, contentView;
    /**
     * Defaults are empty strings, so setText gets a non-null value unless a setter is passed null.
     */
    private String leftText = "", contentText = "", rightText = "", avatarUrl = "", userId = "";
    /**
     * May stay null; every callback use below is null-checked, so clicks still dismiss without a
     * listener.
     */
    private PayActionCallback listener;

    public void setListener(PayActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Read only when the view is created; calling this after the dialog is shown does not change
     * the visible button.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @Override
    public void onClick(View v) {
        // Each of the three buttons notifies the listener first and then dismisses; confirm always
        // passes an empty tag.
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
            // Opens the user detail screen for userId; nothing happens without a host activity or
            // when AppHelper.isSystemAccount(userId) holds.
            case R.id.user_header:
                if (getActivity() == null) {
                    return;
                }
                if (AppHelper.isSystemAccount(userId)) {
                    return;
                }
                Intent detailsIntent = new Intent(getActivity(), UserInfoDetailActivity.class);
                detailsIntent.putExtra("comefrom", "live");
                detailsIntent.putExtra("userid", userId);
                detailsIntent.putExtra("indexFrom", 11);
                // The avatar goes through StringUtils2.emptyToDefault before being put in the
                // intent.
                detailsIntent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(avatarUrl));
                getActivity().startActivity(detailsIntent);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's adDialog style instead of the default dialog theme.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_tips_pay_fragment, container, false);
        view.findViewById(R.id.finish_view).setOnClickListener(this);
        TextView tempTv = (TextView) view.findViewById(R.id.title_tv);
        contentView = (TextView) view.findViewById(R.id.content_tv);
        leftButton = (TextView) view.findViewById(R.id.left_bnt);
        rightButton = (TextView) view.findViewById(R.id.right_bnt);
        ImageView headerIv = (ImageView) view.findViewById(R.id.user_header);

        // The key is the prefix plus the current user id, so each account keeps its own count; a
        // missing key reads as 0.
        int count = PreferenceHelper.getInstance().getIntOr(
                AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_NEED_").append(UserManager.getInstance().getUserId()).toString(), 0);
        String dateStr = AppUtils.getStoredString(AppUtils.newStringBuilder("me_LIVE_DIALOG_DATE_"), PreferenceHelper.getInstance(), "");
        // Today's date as a yyyy-MM-dd string; it is compared by plain string equality with the
        // stored value.
        String currentDateStr = DateUtil.getCurrentDateString("yyyy-MM-dd");
        // The counter is reset once per day
        if (!currentDateStr.equals(dateStr)) {
            // Example: a stored count of 3 from an earlier day becomes 0 here, then 1 after the
            // increment below; the new date is saved so later showings today keep counting.
            count = 0;
            PreferenceHelper.getInstance().putInt(
                    AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_NEED_").append(UserManager.getInstance().getUserId()).toString(), 0);
            AppUtils.saveStringWithKey(AppUtils.newStringBuilder("me_LIVE_DIALOG_DATE_"), PreferenceHelper.getInstance(), currentDateStr);
        }
        // Counts this showing; the result is written back under the same per-user key.
        count++;

        PreferenceHelper.getInstance().putInt(
                AppUtils.newStringBuilder("me_MORE_LIVE_GIFT_COUNT_NEED_").append(UserManager.getInstance().getUserId()).toString(), count);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        contentView.setText(contentText);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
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
                        // Example: a 1080 px wide screen at density 3 gives 1080 - 60 * 3 = 900
                        // px, leaving 30 dp on each side.
                        window.setLayout((int) (dm.widthPixels - 60 * dm.density), WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    /**
     * Receives the outcome of the dialog; exactly one method fires per button press, just before
     * dismiss.
     */
    public interface PayActionCallback {
        void onConfirm(String tag);

        void cancel();

        void onFinish();
    }
}
