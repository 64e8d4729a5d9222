/*
 * Shows the level-up card full screen in a dialog. setEntity must be called before the view is
 * created, and the card is filled, started and closed through XgThMlUpdateFrameLayout.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.find.entity.XGTHMLAnimEntity;

public class XgThUpdateFragmentDialog extends DialogFragment {


    private XgThMlUpdateFrameLayout frameLayout;


    private         XGTHMLAnimEntity          entity;
    /**
     * Any two-argument action from the card, such as action 0 from its close button, dismisses the
     * dialog.
     */
    private ChatActionListener callback = new ChatActionListener() {
        @Override
        public void onAction(int type, Object item, Object item2, Object item3) {

        }

        @Override
        public void onAction(int type, Object item) {
            dismiss();
        }
    };

    public void setEntity(XGTHMLAnimEntity entity) {
        this.entity = entity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xgthml_layout, container, false);
        frameLayout = (XgThMlUpdateFrameLayout) rootView.findViewById(R.id.xgthml_framelayout);
        frameLayout.setCallback(callback);
        // A null entity leaves the card's views as inflated, because setModel ignores null.
        frameLayout.setModel(entity);
        AnimatorSet animatorSet = frameLayout.startAnimation();
        animatorSet.addListener(new DialogAnimatorListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (frameLayout != null) {
            // Hides the card when the fragment is destroyed; frameLayout is null if no view was
            // ever created.
            frameLayout.hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the dialog window match its parent in both width and height, so the card fills
            // the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
