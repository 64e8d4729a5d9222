/*
 * Shows options at the bottom of the screen on a transparent window, using the dialog_pay_mode
 * layout and PLPayModeAdapter. The constructor copies the options, lays out the list and wires the
 * row clicks. A click passes the row's position and option to the listener, if one is set, and
 * then dismisses the dialog.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.BottomOption;
import com.obdario.pay.adapter.PLPayModeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the screen's bottom listing options (pay modes). A row click passes its position and
 * option to the listener, then dismisses.
 */
public class BottomOptionDialog extends BaseDialog {

    /**
     * Holds its own copy, so later changes to the caller's list do not reach the adapter.
     */
    private final List<BottomOption> options = new ArrayList<>();
    private OnOptionClickListener optionListener;

    public BottomOptionDialog(@NonNull Context context, List<BottomOption> options) {
        super(context, R.style.commonMyDialog2);
        // A null list gives an empty sheet.
        if (options != null) {
            this.options.addAll(options);
        }
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and bottom gravity puts
            // the sheet at the screen's foot.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
        }
        // Inflated without a parent; the match-parent width is passed to setContentView instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_mode, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_pay);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares this list, so the positions it reports index straight into options.
        PLPayModeAdapter adapter = new PLPayModeAdapter(R.layout.adapter_pl_pay_mode, this.options);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (optionListener != null) {
                optionListener.onOptionClick(position, this.options.get(position));
            }
            // Dismisses after the listener, and also when no listener is set.
            dismiss();
        });
    }

    /**
     * Can be set at any time before a row is clicked; the click reads the field at that moment.
     */
    public void setOptionListener(OnOptionClickListener optionListener) {
        this.optionListener = optionListener;
    }

    public interface OnOptionClickListener {
        void onOptionClick(int position, BottomOption option);
    }
}
