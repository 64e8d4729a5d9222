/*
 * Turns a list of member groups into one flat list of rows, with a title row for each group
 * followed by a row for each member, and keeps each group's gift picks. refreshData rebuilds the
 * row table and resets each group's MemberGiftSelection and CheckState, both keyed by group index.
 * getView reads both maps. In select mode a tap goes to toggle, which updates that group's pick,
 * sums the counts of all groups, tells the listener and redraws. The getters hand out both maps
 * themselves, so callers see the same objects the adapter changes.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.image.options.ImageOptions2;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room member list by group: a title row per group, then its members. In select mode a
 * member row is picked or dropped by a tap, for a gift; the screen hears the picked count and
 * whether everyone is picked (2000: not everyone, 1000: everyone).
 */
public class ChatRoomMemberAdapter extends BaseAdapter {

    /** Told when picks change. */
    public interface CheckListener {
        /**
         * Called after each tap in select mode with the number of members picked across all groups
         * together.
         */
        void onGiftCountChanged(int totalCount);

        /**
         * Gets 1000 when every member of every group is picked and there is at least one member,
         * otherwise 2000.
         */
        void onCheckAllStateChanged(int checkAllState);
    }

    /** How many members of a group are picked, of how many. */
    public static class CheckState {
        public int selectedCount;
        public int totalCount;
    }

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_MEMBER = 1;

    private final Context context;
    private final List<ChatRoomMembers> members;
    private final SendBean sendBean;
    /**
     * Keyed by group index, so entries are reused when refreshData runs again on a list whose
     * groups keep their positions.
     */
    private final Map<Integer, MemberGiftSelection> selections = new HashMap<>();
    /**
     * Kept by group index in step with selections; after each toggle, selectedCount equals the
     * size of that group's selectedUsers map.
     */
    private final Map<Integer, CheckState> checkStates = new HashMap<>();
    /** Rows: {group index, member position} with -1 as the position of a group's title row. */
    private final List<int[]> rows = new ArrayList<>();
    /**
     * Read in getView to show check icons and attach tap handlers, so a change shows only once the
     * rows are drawn again.
     */
    private boolean selectMode;
    private boolean allChecked;
    private CheckListener checkListener;

    public ChatRoomMemberAdapter(Context context, List<ChatRoomMembers> members, SendBean sendBean) {
        this.context = context;
        this.members = members;
        this.sendBean = sendBean;
        // Builds the row table before the list first asks for getCount.
        refreshData();
    }

    /** Builds the rows and the groups' picks again from the member list (all picks cleared). */
    public void refreshData() {
        rows.clear();
        for (int i = 0; i < members.size(); i++) {
            ChatRoomMembers group = members.get(i);
            // A group with a null member list gets an empty one, so it shows only its title row.
            List<ChatRoomMember> boyGirl = group.boyGirl == null ? new ArrayList<ChatRoomMember>() : group.boyGirl;
            MemberGiftSelection selection = selections.get(i);
            String key = group.type == null ? "" : group.type.key;
            // An existing selection is reused, but setMembers clears its picks, which is why
            // selectedCount is reset to zero below.
            if (selection == null) {
                selections.put(i, new MemberGiftSelection(key, boyGirl));
            } else {
                selection.groupKey = key;
                selection.setMembers(boyGirl);
            }
            CheckState state = checkStates.get(i);
            if (state == null) {
                state = new CheckState();
                checkStates.put(i, state);
            }
            state.totalCount = boyGirl.size();
            state.selectedCount = 0;
            // Example: groups of 2 and 1 members give the rows {0,-1},{0,0},{0,1},{1,-1},{1,0}, so
            // getCount is 5 and position 3 is the second group's title.
            rows.add(new int[]{i, -1});
            for (int j = 0; j < boyGirl.size(); j++) {
                rows.add(new int[]{i, j});
            }
        }
        // Drops states for group indexes past the new group count. States are filled from zero
        // without gaps, so the loop stops at the first missing index.
        for (int i = members.size(); checkStates.containsKey(i); i++) {
            checkStates.remove(i);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public Map<Integer, MemberGiftSelection> getSelections() {
        return selections;
    }

    public Map<Integer, CheckState> getCheckStates() {
        return checkStates;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        int[] row = rows.get(position);
        ChatRoomMembers group = members.get(row[0]);
        // A title row yields the group's type, which may be null; a member row yields the member
        // itself.
        return row[1] < 0 ? group.type : group.boyGirl.get(row[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list hand a recycled TextView only to title rows and a recycled
        // member row only to member rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_GROUP : TYPE_MEMBER;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int[] row = rows.get(position);
        if (row[1] < 0) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = DensityUtil.dip2px(context, 10.0f);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            ChatRoomMembers.Type type = members.get(row[0]).type;
            CheckState state = checkStates.get(row[0]);
            // The title shows the group name and its member count in full-width parentheses, so a
            // group of 3 reads as the name followed by （3）. A null type gives an empty name.
            title.setText((type == null ? "" : type.name) + "（" + (state == null ? 0 : state.totalCount) + "）");
            return title;
        }
        MemberRow holder;
        // A recycled view is reused only if it carries a MemberRow tag; otherwise a new row is
        // built and tagged.
        if (convertView != null && convertView.getTag() instanceof MemberRow) {
            holder = (MemberRow) convertView.getTag();
        } else {
            holder = new MemberRow(context);
            holder.root.setTag(holder);
        }
        final MemberGiftSelection selection = selections.get(row[0]);
        // Takes the member from the selection's list, which refreshData set to the same list the
        // row table was built from, so row[1] is in range.
        ChatRoomMember member = selection.getMembers().get(row[1]);
        holder.nameText.setText(member.nickname);
        ImageLoader.getInstance().displayImage(member.avatar, holder.avatarImage, ImageOptions2.avatarCircleOptions);
        holder.checkImage.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.checkImage.setImageResource(selection.isChecked(row[1]) ? R.drawable.ms_round_xz : R.drawable.ms_round_wx);
        // Outside select mode the handler is set to null, so a recycled row can't keep a tap
        // handler from an earlier binding.
        holder.root.setOnClickListener(selectMode ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(row[0], row[1]);
            }
        } : null);
        return holder.root;
    }

    /**
     * Flips one member's pick, then recounts all groups instead of adjusting a running total.
     */
    private void toggle(int groupIndex, int memberPosition) {
        MemberGiftSelection selection = selections.get(groupIndex);
        boolean checked = !selection.isChecked(memberPosition);
        selection.setChecked(memberPosition, checked);
        CheckState state = checkStates.get(groupIndex);
        state.selectedCount = selection.getSelectedUsers().size();
        int picked = 0;
        int total = 0;
        for (CheckState s : checkStates.values()) {
            picked += s.selectedCount;
            total += s.totalCount;
        }
        // Example: with groups of 2 and 1, picking all three makes picked 3 equal total 3, and the
        // listener gets 3 and 1000; dropping one gives 2 and 2000. With no members at all, total
        // is 0 and this stays false.
        allChecked = total > 0 && picked == total;
        if (checkListener != null) {
            checkListener.onGiftCountChanged(picked);
            checkListener.onCheckAllStateChanged(allChecked ? 1000 : 2000);
        }
        // Redraws the list so the tapped row's check icon changes.
        notifyDataSetChanged();
    }

    /**
     * A member row laid out in code: 10dp padding, a 40dp avatar, a name that takes the remaining
     * width through weight 1, and a 20dp check icon at the end.
     */
    private static class MemberRow {
        final LinearLayout root;
        final ImageView avatarImage;
        final TextView nameText;
        final ImageView checkImage;

        MemberRow(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dip2px(context, 10.0f);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            int size = DensityUtil.dip2px(context, 40.0f);
            avatarImage = new ImageView(context);
            root.addView(avatarImage, new LinearLayout.LayoutParams(size, size));
            nameText = new TextView(context);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            nameParams.leftMargin = padding;
            root.addView(nameText, nameParams);
            checkImage = new ImageView(context);
            int checkSize = DensityUtil.dip2px(context, 20.0f);
            root.addView(checkImage, new LinearLayout.LayoutParams(checkSize, checkSize));
        }
    }
}
