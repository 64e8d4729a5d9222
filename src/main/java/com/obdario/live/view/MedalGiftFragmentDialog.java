/*
 * Shows a full-screen dialog that hosts a MedalGiftFrameLayout playing a medal animation for the
 * model given through setModel. The dialog dismisses itself either when the layout's callback
 * reports an action through the two-argument onAction or when the layout's animator ends. setModel
 * must be called before the view is created, since the model is handed to the layout only once in
 * onCreateView. On destroy the layout's resources are released through release.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.entity.MedalAnimEntity;

public class MedalGiftFragmentDialog extends DialogFragment {
    private MedalGiftFrameLayout MedalGiftFrameLayout;
    private MedalAnimEntity model;

    public void setModel(MedalAnimEntity model) {
        this.model = model;
    }

    /**
     * Only the two-argument onAction dismisses; the four-argument overload ignores every call.
     */
    private ChatActionListener callback = new ChatActionListener() {
        @Override
        public void onAction(int action, Object info) {
            dismiss();
        }

        @Override
        public void onAction(int currentPackageItem, Object tag, Object target, Object info) {

        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medal_gift_dialog_layout, container, false);
        MedalGiftFrameLayout = (MedalGiftFrameLayout) view.findViewById(R.id.medal_gift_framelayout);
        MedalGiftFrameLayout.setCallback(callback);
        // The callback is attached before the model so that events triggered while applying the
        // model can reach it.
        MedalGiftFrameLayout.setModel(model);
        // Ends the dialog when the layout's animator finishes, without waiting for a callback
        // action.
        MedalGiftFrameLayout.getAnimator().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because onDestroy can run without onCreateView having assigned the layout.
        if (MedalGiftFrameLayout != null) {
            MedalGiftFrameLayout.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Overrides the window size so the animation covers the whole screen in both
            // directions.
            dialog.getWindow().setLayout(width, height);
        }
    }
}
