/*
 * Card dialog showing a title, an optional comment line and an optional complaints line, sized to
 * the screen width minus 60 dp. The three texts are captured in the constructor and applied only
 * in onCreate, where a blank comment or complaints view is hidden. Every wired view routes its
 * clicks to onClick. onClick swallows taps on the content area and the icon, and forwards the rest
 * to the single item listener with a null item.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

/**
 * @Description: 评论弹窗
 */
@SuppressLint("NewApi")
public class CommentDialog extends BaseDialog {

    private ConstraintLayout contentLayout;

    private TextView titleView;

    private TextView commentView;

    private ConstraintLayout clickLayout;

    private ImageView iconView;

    private ImageView closeView;

    private TextView complaintsView;

    private View rootView;

    private String titleText ;

    private String commentText;

    private String complaintsText;

    public CommentDialog(@NonNull Context context, String title, String commentText, String complaintsText) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.common_comment_dialog, null);
        this.titleText = title;
        this.commentText = commentText;
        this.complaintsText = complaintsText;
    }

    /**
     * Raw listener that receives the clicked view and a null item, so callers tell actions apart
     * by the view's id.
     */
    private BaseItemBinder.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(BaseItemBinder.OnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    /**
     * Screen width less dpToPx(60). For example, on a 1080-pixel screen where dpToPx(60) gives
     * 180, the dialog is 900 pixels wide.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps on the content layout and the icon are consumed without notifying the listener.
        // Only the close, root, comment and complaints views reach it.
        if (v.getId() == R.id.cl_content || v.getId() == R.id.iv_icon) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.OnItemClick(v, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView = (ImageView) findViewById(R.id.iv_icon);
        iconView.setOnClickListener(this);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        clickLayout = (ConstraintLayout) findViewById(R.id.cl_content);
        clickLayout.setOnClickListener(this);
        // The root layout is clickable too, so a tap on empty card space also reaches the
        // listener.
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        contentLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        commentView = (TextView) findViewById(R.id.tv_comment);
        commentView.setOnClickListener(this);
        complaintsView = (TextView) findViewById(R.id.tv_complaints);
        complaintsView.setOnClickListener(this);
        final String title = titleText;
        // A blank title leaves the layout's own title text in place rather than clearing it.
        if (CommonUtils.isNotBlank(title)) {
            titleView.setText(title);
        }
        final String comment = commentText ;
        if (CommonUtils.isNotBlank(comment)) {
            commentView.setText(comment);
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
        final String complaints = complaintsText;
        if (CommonUtils.isNotBlank(complaints)) {
            complaintsView.setText(complaints);
            complaintsView.setVisibility(View.VISIBLE);
        } else {
            complaintsView.setVisibility(View.GONE);
        }
    }
}
