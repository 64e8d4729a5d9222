/*
 * Builds a plain white list of options inside a borderless, title-less dialog. The caller passes
 * the options and a listener to the constructor; nothing is drawn until onCreate, which hands the
 * list to a CenterItemAdapter and gives the adapter an OptionSelectListener that holds this
 * dialog. Callers can also park two untyped values on the dialog through extra and tag2.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.adapter.CenterItemAdapter;

import java.util.List;

/**
 * A dialog in the middle of the screen listing options (icon and text); picking one tells the
 * listener and closes the dialog. It can carry two values for the listener (extra, tag2).
 */
public class CenterOptionDialog extends Dialog {

    /**
     * Read only in onCreate, where it goes to the adapter; there is no setter, so the options must
     * be known when the dialog is constructed.
     */
    private final List<Option> options;
    /**
     * Public and not final, so a caller can swap the listener after construction.
     */
    public OnOptionSelectListener onOptionSelectListener;
    private Object extra;
    private Object tag2;

    public CenterOptionDialog(Context context, List<Option> options, OnOptionSelectListener listener) {
        super(context);
        this.options = options;
        this.onOptionSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes before setContentView because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView list = new RecyclerView(getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        CenterItemAdapter adapter = new CenterItemAdapter(getContext(), options);
        adapter.setOnOptionSelectedListener(new OptionSelectListener(this));
        list.setAdapter(adapter);
        // The width fills the window and the height wraps the rows, so the dialog grows with the
        // number of options.
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getWindow() can return null, hence the check. The transparent background drops the
        // default dialog frame, so only the white list shows.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }

    /**
     * Immutable value passed to the adapter; id is a caller-chosen key for telling options apart.
     */
    public static class Option {
        private final int id;
        private final int icon;
        private final String text;

        public Option(int id, int icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Gets the Option that was picked.
     */
    public interface OnOptionSelectListener {
        void onOptionSelect(Option option);
    }
}
