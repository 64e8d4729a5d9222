/*
 * Builds a centred menu dialog: a title, a list of `DialogMenuItem` rows and an optional bar of up
 * to two buttons. The layout is inflated in the constructor, attached in `onCreate`, and the
 * button bar is bound lazily on each `show()`. List rows and buttons both report through one
 * `OnMenuItemClickListener`, and both then cancel the dialog unless the chosen item is disabled or
 * `cancelOnButton` is false. `setItems` and `setItemSelectedListener` rely on the views that exist
 * only when the context was non-null.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends BaseDialog {
    private LinearLayout contentView;
    public String title = null;
    public String subtitle = null;
    private TextView titleView;
    private ListView listView;
    private DialogMenuAdapter menuAdapter = null;
    /**
     * Package-visible so `MenuItemClickListener` can look up the tapped row by adapter position.
     */
    List<DialogMenuItem> menuItems = null;
    /**
     * Index 0 feeds the left button and index 1 the right one; entries past the second are not
     * read.
     */
    private List<DialogMenuItem> buttonItems = null;

    private LinearLayout buttonBar;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    private TextView leftButtonText;
    private TextView rightButtonText;

    /**
     * When true, a button or row click cancels the dialog after the listener has run, unless that
     * item has `enabled` false.
     */
    public boolean cancelOnButton = true;


    /**
     * Gates all button-bar work in `show()`; while false the bar is neither looked up nor changed.
     */
    private boolean buttonsShown = false;


    OnMenuItemClickListener itemSelectedListener = null;

    /**
     * Only a non-null context gets the layout inflated; with a null context every view field stays
     * null and the title, list and button methods must not be used.
     */
    public MenuDialog(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
        if (this.context != null) {
            contentView = (LinearLayout) LayoutInflater.from(this.context)
                    .inflate(R.layout.control_dialogmenu, null);
            titleView = (TextView) contentView.findViewById(R.id.control_dialogmenu_title);
            RelativeLayout listMenuLayout = (RelativeLayout) contentView
                    .findViewById(R.id.control_dialog_menu_title);
            TextView tv = (TextView) contentView.findViewById(R.id.control_dialogmenu_list_center_text);

            listView = (ListView) contentView.findViewById(R.id.control_dialogmenu_list);

            titleView = (TextView) contentView.findViewById(R.id.control_dialogmenu_title);
            titleView.setText(R.string.dial_menu_list_title);
        }
        window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.CENTER;
        // This window width is later overridden in effect by the content width set in `onCreate`.
        wl.width = dpToPx(250);
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content spans the screen minus 60dp: on a 1080px screen at density 3 that is 1080 - 180
        // = 900px.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(60),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        // `titleView` exists only when the layout was inflated, hence the `contentView` check; a
        // null title shows as empty text.
        if (contentView != null) {
            if (title != null)
                titleView.setText(title.toString());
            else
                titleView.setText("");
        }
    }

    @Override
    public void setTitle(int resource) {
        if (contentView != null) {
            // Resolves the string through `ResourceUtils` rather than this dialog's own context.
            String s = ResourceUtils.getStringRes(resource);
            titleView.setText(s);
        }
    }

    @Override
    public void show() {
        boolean bindButtons = false;
        if ((buttonsShown) && (contentView != null)) {
            if (buttonBar == null) {
                buttonBar = (LinearLayout) contentView.findViewById(R.id.control_dialogsList_button);
                leftButton = (LinearLayout) buttonBar.findViewById(R.id.control_dialogsList_button_left);
                rightButton = (LinearLayout) buttonBar.findViewById(R.id.control_dialogsList_button_right);

                leftButtonText = (TextView) buttonBar.findViewById(R.id.control_dialogsList_button_left_text);
                rightButtonText = (TextView) buttonBar.findViewById(R.id.control_dialogsList_button_right_text);
            }
            bindButtons = true;
        }
        // 设置button
        if ((bindButtons) && (buttonItems != null) && (buttonItems.size() > 0)) {
            buttonBar.setVisibility(View.VISIBLE);
            if (buttonItems.size() == 1) {
                leftButtonText.setText(buttonItems.get(0).text);
                leftButton.setOnClickListener(buttonClickListener);

                rightButton.setVisibility(View.GONE);
            } else if (buttonItems.size() == 2) {
                leftButtonText.setText(buttonItems.get(0).text);
                // Only the exact label "去充值" (after trimming) turns the right label bold.
                if (!TextUtils.isEmpty(buttonItems.get(1).text) && "去充值".equals(buttonItems.get(1).text.trim())) {
                    rightButtonText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                rightButtonText.setText(buttonItems.get(1).text);
                rightButton.setVisibility(View.VISIBLE);

                leftButton.setOnClickListener(buttonClickListener);
                rightButton.setOnClickListener(buttonClickListener);
            }
        } else {
            if (bindButtons) {
                // Reached only when buttons are enabled but there is no item to show, so the bar
                // would otherwise be empty.
                buttonBar.setVisibility(View.GONE);
            }
        }
        super.show();
    }

    public void setItemSelectedListener(OnMenuItemClickListener listener) {
        itemSelectedListener = listener;
        if ((context != null) && (itemSelectedListener != null)) {
            // Rows are wired only when both a context and a listener exist, because `listView` is
            // null without a context.
            listView.setOnItemClickListener(new MenuItemClickListener(this));
        }
    }


    /**
     * The left button maps to `buttonItems[0]` and the right to `[1]`. The listener fires even for
     * a disabled item, and that item then keeps the dialog open. Any exception, such as null
     * `buttonItems`, is swallowed and still falls through to the cancel step.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if ((id == R.id.control_dialogsList_button_left)
                    || (id == R.id.control_dialogsList_button_right)) {
                try {
                    DialogMenuItem selectItem = buttonItems.get(v.getId() == R.id.control_dialogsList_button_left ? 0 : 1);
                    if (itemSelectedListener != null)
                        itemSelectedListener.onMenuItemSelected(selectItem.itemId, MenuDialog.this, selectItem, null);
                    if ((selectItem != null) && (!selectItem.enabled)) {
                        return;
                    }
                } catch (Exception e) {
                }
                if (cancelOnButton) {
                    cancel();
                }
            }
        }
    };

    /**
     * Replaces the rows. A previous list that is a different object is cleared in place, which
     * also empties the caller's list. Passing null leaves `menuItems` null. The adapter is made
     * once and updated on later calls.
     */
    public void setItems(ArrayList<DialogMenuItem> itemsContent) {
        if ((menuItems != null) && (menuItems != itemsContent))
            menuItems.clear();
        menuItems = null;
        if (itemsContent != null) {
            menuItems = itemsContent;
        }
        if (menuAdapter == null) {
            menuAdapter = new DialogMenuAdapter(context, menuItems);
            listView.setAdapter(menuAdapter);
        } else
            menuAdapter.setItems(menuItems);
        // Every `setItems` call also makes a touch outside the dialog close it.
        setCanceledOnTouchOutside(true);
    }


    /**
     * Both call sites pass the item's `itemId`, this dialog, the `DialogMenuItem` itself and null
     * for `data`.
     */
    public interface OnMenuItemClickListener {
        public abstract void onMenuItemSelected(int paramInt, MenuDialog paramDialog,
                                                Object paramObject, Object data);
    }
}
