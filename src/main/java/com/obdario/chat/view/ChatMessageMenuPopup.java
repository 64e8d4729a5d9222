/*
 * Shows a horizontal row of message actions in a popup above or below a chat item, with an arrow
 * under the item's centre. setMenuItems must run before showAnchoredTo, because it fixes
 * menuWidth, which the placement math uses to centre the row on the arrow and clamp it inside the
 * anchor's horizontal bounds. Tapping an entry dismisses the popup before the outside listener is
 * told.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.adapter.ChatMessageMenuAdapter;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.decoration.CommItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageMenuPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private List<ChatMessageMenuAdapter.MenuItem> menuItems = new ArrayList<>();
    private RecyclerView menuRecycler;
    private ChatMessageMenuAdapter menuAdapter;
    private ChatMessageMenuAdapter.OnItemClickListener itemClickListener;
    private ImageView arrowTop, arrowBottom;
    private int arrowWidth;
    private int arrowOffset;
    private int menuWidth;
    private int menuHeight;
    private int gapSize;
    private int edgePadding;

    public ChatMessageMenuPopup(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_chat_message_menu, null);
        setContentView(contentView);
        // A transparent background with outside-touchable and focusable set lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);

        menuRecycler = contentView.findViewById(R.id.menu_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecycler.setLayoutManager(manager);
        menuRecycler.addItemDecoration(CommItemDecoration.create(context,
                Color.parseColor("#1AFFFFFF"), 1, false));
        menuAdapter = new ChatMessageMenuAdapter(context, menuItems);
        menuAdapter.setOnItemClickListener((item) -> {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        menuRecycler.setAdapter(menuAdapter);

        arrowTop = contentView.findViewById(R.id.menu_arrow_top);
        arrowBottom = contentView.findViewById(R.id.menu_arrow_bottom);
        // Sizes are converted from dp once; menuHeight, arrowOffset and gapSize are used only for
        // vertical placement.
        menuHeight = DensityUtil.dip2px(context, 60);
        arrowOffset = DensityUtil.dip2px(context, 9);
        arrowWidth = DensityUtil.dip2px(context, 18);
        gapSize = DensityUtil.dip2px(context, 6);
        edgePadding = DensityUtil.dip2px(context, 16);
    }

    public void setMenuItems(List<ChatMessageMenuAdapter.MenuItem> items) {
        menuItems.clear();
        menuItems.addAll(items);
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        // Each entry is 60 dp wide plus 1 px per divider between entries: three entries at density
        // 2 give 120 * 3 + 2 = 362 px. An empty list gives -1, which layout params read as
        // MATCH_PARENT.
        menuWidth = DensityUtil.dip2px(context, 60) * menuItems.size()
                + (menuItems.size() - 1);
        ViewGroup.LayoutParams params = menuRecycler.getLayoutParams();
        params.width = menuWidth;
        menuRecycler.setLayoutParams(params);
    }

    public void setOnItemClickListener(ChatMessageMenuAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showAnchoredTo(View anchor, View itemView) {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorLeft = anchorLoc[0];
        int anchorTop = anchorLoc[1];
        int anchorRight = anchorLeft + anchor.getWidth();
        // anchorLoc is reused: from here on it holds the item view's screen position, not the
        // anchor's.
        itemView.getLocationOnScreen(anchorLoc);
        // First tries above the item, leaving room for the menu row, the arrow and the gap.
        int y = anchorLoc[1] - menuHeight - arrowOffset - gapSize;

        boolean showTop = false;
        // Flips below the item when that top, less the status bar, would start above the anchor:
        // anchor top 200, status bar 50, item top 300, menuHeight 120, arrowOffset 18 and gap 12
        // give y = 150, and 100 < 200 sends the menu below.
        if (y - DensityUtil.getStatusBarHeight() < anchorTop) {
            showTop = true;
            y = anchorLoc[1] + itemView.getHeight() + gapSize;
        }

        ImageView arrow = null;
        if (!showTop) {
            arrowBottom.setVisibility(View.VISIBLE);
            arrowTop.setVisibility(View.GONE);
            arrow = arrowBottom;
        } else {
            arrowBottom.setVisibility(View.GONE);
            arrowTop.setVisibility(View.VISIBLE);
            arrow = arrowTop;
        }

        // Centres the arrow on the item in screen x and uses that directly as the arrow's left
        // margin.
        int arrowLeft = anchorLoc[0] + (itemView.getWidth() - arrowWidth) / 2;
        if (arrow != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
            params.leftMargin = arrowLeft;
            arrow.setLayoutParams(params);
        }

        int menuLeft = arrowLeft - (menuWidth - arrowWidth) / 2;

        // Keeps the row edgePadding inside the anchor; if the row is wider than the padded anchor,
        // the left clamp wins.
        if (menuLeft < anchorLeft + edgePadding) {
            menuLeft = anchorLeft + edgePadding;
        } else if (menuLeft + menuWidth > anchorRight - edgePadding){
            menuLeft = anchorRight - edgePadding - menuWidth;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuRecycler.getLayoutParams();
        params.leftMargin = menuLeft;
        menuRecycler.setLayoutParams(params);

        // x is 0 because horizontal placement is carried entirely by the left margins, which are
        // in screen coordinates.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
    }

}
