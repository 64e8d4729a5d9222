package com.rensavio.obdario.commonlibrary.view.dialog;

/**
 * The kinds of the common dialogs: which buttons a dialog shows, which button the user picked
 * and which icon it carries.
 */
public class DialogEnum {

    /** The buttons a dialog shows; CustomDialog.setDialogTypeWithListener picks them by this order. */
    public enum DialogType {
        ok, cancel, ok_cancel, ok_cancel_retry, None
    }

    /** The button the user picked. */
    public enum DialogPick {
        ok, cancel, retry, set
    }

    /** The icon of a dialog. */
    public enum DialogsIco {
        None, Logo
    }
}
