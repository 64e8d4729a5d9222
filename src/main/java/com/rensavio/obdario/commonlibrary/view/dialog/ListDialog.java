/*
 * Shows a list dialog at the bottom of the screen, at full screen width, whose rows are
 * ListDialogBean items drawn by a ListDialogBinder through a MultiTypeAdapter. The item list is
 * owned here and shared with the adapter, so setItems, updateItem and replaceItemByName change it
 * in place and then ask the adapter to redraw. Views, the adapter and the title are wired only in
 * onCreate, so the title must be set before the dialog is first shown. A row tap goes through
 * ListItemClickListener to the stored itemClickListener and then dismisses the dialog; the clear
 * view also dismisses it.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.recyclerview.CommonDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@SuppressLint("NewApi")
public class ListDialog extends BaseDialog {

    private RecyclerView listView;
    private MultiTypeAdapter adapter;
    /**
     * Copied into by setItems and handed to the adapter itself, so it must stay the same list
     * instance.
     */
    private ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
    private TextView titleView;
    private String title;
    private View divider;
    private View contentView6 = null;
    /**
     * Package-visible so that ListItemClickListener can read it at tap time; null means a tap only
     * dismisses.
     */
    BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener;

    private Context context5;

    public ListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        context5 = context;
        // The inherited window may be null, so gravity and background are set only when it exists.
        // The content view is inflated now but searched for views only in onCreate.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView6 = LayoutInflater.from(context).inflate(R.layout.common_list_dialog, null);

    }

    public void setItems(List<ListDialogBinder.ListDialogBean> items) {
        // Copies the given list into items, so later changes to the caller's list are not seen;
        // the list must not be null. Before onCreate the adapter is null, and the new items appear
        // once it is built.
        this.items.clear();
        this.items.addAll(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base setContentView gets the full screen width with wrap-content height.
        super.setContentView(contentView6, new ViewGroup.LayoutParams(getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = (TextView)findViewById(R.id.tv_title);
        divider = findViewById(R.id.layout_divider);
        listView = (RecyclerView)findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        View navigationView = findViewById(R.id.navigationView);
        ListDialogBinder listDialogBinder = new ListDialogBinder();
        listDialogBinder.setBottomLayout(true);
        // Binder clicks go to ListItemClickListener, which forwards them and then dismisses the
        // dialog.
        listDialogBinder.setOnItemClickListener(new ListItemClickListener(this));
        findViewById(R.id.clear_tv).setOnClickListener(new DismissClickListener2(this));

        CommonDividerItemDecoration linearItemDecoration = new CommonDividerItemDecoration(context5, 1);
        Drawable dividerDrawable = ContextCompat.getDrawable(context5, R.drawable.common_divider);
        // The divider decoration is added only when the drawable resolves.
        if (dividerDrawable != null) {
            linearItemDecoration.setDrawable(dividerDrawable);
            listView.addItemDecoration(linearItemDecoration);
        }

        adapter.register(ListDialogBinder.ListDialogBean.class, listDialogBinder);
        listView.setAdapter(adapter);
        // A blank title hides both the title and the divider. The title is read only here, so
        // setTitleText after onCreate does not change what shows.
        if (CommonUtils.isBlank(title)) {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        titleView.setText(DisplayUtils.nullToEmpty(title));
    }


    public void setTitleText(String title) {
        this.title = title;
    }

    public void setItemClickListener(BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** A listener told only the menu id of the picked item. */
    public interface ItemClickListener {
        void itemClick(int type);
    }

    public void setItemClickListener(final ItemClickListener listener) {
        // Adapts a menu-id listener: the stored listener forwards only bean.getMenuId(), and null
        // clears the stored listener.
        this.itemClickListener = listener == null ? null : new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                listener.itemClick(bean.getMenuId());
            }
        };
    }

    /** See {@link #setItemClickListener}. */
    public void setOnItemClickListener(BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    /** See {@link #setItems}. */
    public void setMenuList(List<ListDialogBinder.ListDialogBean> items) {
        setItems(items);
    }

    public void setItemList(List<ListDialogBinder.ListDialogBean> items) {
        setItems(items);
    }

    /** See {@link #setTitleText}. */
    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    public void updateItem(int index, ListDialogBinder.ListDialogBean item){
        // A null item is ignored. items.set runs before the adapter call, so the change is kept
        // even when the adapter is still null before onCreate and that failure is swallowed. An
        // out-of-range index is swallowed too.
        if (item != null) {
            try {
                items.set(index, item);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    public void replaceItemByName(String name, ListDialogBinder.ListDialogBean item){
        // Replaces every item whose name equals name, not just the first. A blank name or a null
        // item does nothing, and exceptions are swallowed as in updateItem.
        if (item != null && CommonUtils.isNotBlank(name)) {
            try {
                for (int i = 0; i < items.size(); i++) {
                    if (name.equals(items.get(i).getName())) {
                        items.set(i, item);
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }
}
