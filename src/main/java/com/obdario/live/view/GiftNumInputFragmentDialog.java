/*
 * Collects a whole-number count in a dialog pinned to the bottom of the screen and passes it on
 * unparsed. The caller sets the listener before showing. onCreateView wires the field and both
 * tappable views to onClick, which either empties the field or reports the trimmed text and
 * dismisses. The reported text may be empty, so parsing and the empty case belong to the caller.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.seldalia.jinzuan.R;

/**
 * Bottom dialog for typing a gift count. The delete icon clears the field; ensure hands the text to
 * the NumInputListener and closes the dialog.
 */
public class GiftNumInputFragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * May stay null; pressing ensure then only closes the dialog and reports nothing.
     */
    private NumInputListener listener;
    private EditText numEdit;

    public GiftNumInputFragmentDialog() {
    }

    public void setListener(NumInputListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        // A touch outside closes the dialog without calling the listener, so no value is reported
        // that way.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_gift_num_input, container, false);
        numEdit = v.findViewById(R.id.et_num);
        ImageView deleteView = v.findViewById(R.id.iv_delete);
        Button ensureButton = v.findViewById(R.id.btn_ensure);
        // The number class without signed or decimal flags accepts plain digits only, with no sign
        // or decimal point.
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Nine digits stay below the int limit.
        numEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        deleteView.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_delete) {
            // Only empties the field; the dialog stays open for a new entry.
            numEdit.setText("");
        } else if (id == R.id.btn_ensure) {
            if (listener != null) {
                // Leading and trailing spaces are trimmed, but the text is not checked for being
                // empty.
                listener.onNumberInput(numEdit.getText().toString().trim());
            }
            dismiss();
        }
    }

    public interface NumInputListener {
        void onNumberInput(String input);
    }
}
