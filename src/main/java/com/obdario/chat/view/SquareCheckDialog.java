/*
 * Shows a prompt that the back key cannot cancel, whose text and up to two action buttons come
 * from a DialogButton. The constructor inflates the layout 74 dp narrower than the screen, wires
 * the close icon to dismiss and wires both action views to report their tags to the result
 * listener. setDialogButton fills the title and content, hides both buttons and then shows the
 * first two child buttons in order.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;

public class SquareCheckDialog extends BaseDialog {
    private DialogButton dialogButton;
    private TextView contentTv;
    private TextView applyTv;
    private TextView otherRoomTv;
    private ImageView closeIv;
    private TextView titleTv;

    public SquareCheckDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog);
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Neither an outside touch nor the back key closes it, so only the close icon or a handled
        // button closes it from inside.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_square_check_create, null);
        // Width is the screen width minus 74 dp in pixels; height wraps the content.
        setContentView(this.contentView, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(74), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentTv = (TextView) contentView.findViewById(R.id.tv_tips);
        this.otherRoomTv = (TextView) contentView.findViewById(R.id.tv_other_room);
        this.titleTv = (TextView) contentView.findViewById(R.id.tv_title);
        this.closeIv = (ImageView) contentView.findViewById(R.id.iv_close);

        // The close icon is found through the dialog rather than contentView, which works because
        // setContentView has already run.
        findViewById(R.id.iv_close).setOnClickListener(new SquareCheckDismissListener(this));
        this.applyTv = (TextView) contentView.findViewById(R.id.tv_apply);
        this.applyTv.setOnClickListener(new SquareCheckApplyListener(this));
        this.otherRoomTv.setOnClickListener(new SquareCheckOtherRoomListener(this));
    }

    /**
     * A null argument leaves every view unchanged. Otherwise both buttons are hidden first, so a
     * shorter button list leaves no stale button visible.
     */
    public void setDialogButton(DialogButton dialogButton) {
        this.dialogButton = dialogButton;
        if (this.dialogButton != null) {
            if (this.contentTv != null) {
                this.contentTv.setText(this.dialogButton.getContent());
            }
            if (this.applyTv != null) {
                this.applyTv.setVisibility(View.GONE);
            }
            if (this.otherRoomTv != null) {
                this.otherRoomTv.setVisibility(View.GONE);
            }
            if (titleTv != null) {
                // A blank text keeps whatever title the layout already shows.
                if (CommonUtils.isNotBlank(this.dialogButton.getText())) {
                    titleTv.setText(this.dialogButton.getText());
                }
            }
            if (CommonUtils.isNotEmpty(this.dialogButton.getButton())) {
                // Only indexes 0 and 1 are used: the first child fills the apply view and the
                // second fills the other-room view. Any further children are ignored, and the tags
                // set here are what the listeners pass on.
                for (int i = 0; i < this.dialogButton.getButton().size(); i++) {
                    DialogButton childDialogButton = this.dialogButton.getButton().get(i);
                    if (i == 0 && this.applyTv != null) {
                        this.applyTv.setText(childDialogButton.getText());
                        this.applyTv.setTag(childDialogButton.getTag());
                        this.applyTv.setVisibility(View.VISIBLE);
                    } else if (i == 1 && this.otherRoomTv != null) {
                        this.otherRoomTv.setText(childDialogButton.getText());
                        this.otherRoomTv.setTag(childDialogButton.getTag());
                        this.otherRoomTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Uses gone rather than invisible, so a hidden close icon takes no space.
     */
    public void setCloseVisible(boolean visible) {
        if (closeIv != null) {
            closeIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
