package com.obdario.live.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdario.live.entity.LiveWarnEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;

import java.util.List;

/**
 * The warnings a room manager can send to a user: one row per warning text and, for an entry of
 * type 1, a row to write one's own. A tap hands the entry to the result listener (request code 0)
 * and closes the list; cancelling tells the listener so.
 */
public class WarnListDialog extends BaseDialog {
    private final List<LiveWarnEntity> warnings;

    public WarnListDialog(Context context, List<LiveWarnEntity> warnings) {
        super(context);
        this.warnings = warnings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        if (warnings != null) {
            for (final LiveWarnEntity warning : warnings) {
                TextView row = new TextView(getContext());
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding, padding, padding, padding);
                row.setTextColor(Color.BLACK);
                row.setText(warning.getType() == 1 ? "\u81ea\u5b9a\u4e49" : warning.getText());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (resultListener != null) {
                            resultListener.onResult(0, warning);
                        }
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        setContentView(scroll);
        setOnCancelListener(dialog -> {
            if (resultListener != null) {
                resultListener.onCancel(0);
            }
        });
    }
}
