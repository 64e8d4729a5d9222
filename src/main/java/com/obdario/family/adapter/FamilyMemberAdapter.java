/*
 * One adapter object serves both an ExpandableListView and a plain ListView. It fills two sets of
 * adapter methods from two separate data sources, and the constructor that is called decides which
 * source is set. Both paths draw rows through bindMember, which reuses the row view, loads the
 * avatar and labels the contribution after sortType. Clicks go to the optional ChatActionListener
 * with an action code. The setters and addMembers only store values, so the caller must notify the
 * view for a change to show.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Family members, in one of two forms:
 * <ul>
 * <li>grouped by role (the member page's expandable list): the groups are the role keys of
 * titleList in their order, each with the members dataMap holds under that key and the title the
 * titles map gives for it. A tap on a member sends action 100 with the member, its group and its
 * position; a tap on the avatar sends 101 with the member.</li>
 * <li>a flat list (the liver list): the given list, grown by addMembers. A tap on a member sends
 * action 100 with the member.</li>
 * </ul>
 * Each member row shows avatar, nickname and what the member contributed (the day's or the total,
 * after the sort type).
 */
public class FamilyMemberAdapter extends BaseExpandableListAdapter implements ListAdapter {

    private final LayoutInflater inflater;
    private final ChatActionListener listener;

    /**
     * Grouped form only; it stays null in the flat form, where groupMembers then returns null.
     */
    private Map<String, List<FamilyMember>> membersByRole;
    /**
     * Sets the order of the groups; a key with no entry in membersByRole gives an empty group.
     */
    private List<String> roleKeys;
    /**
     * Raw map from role key to title; a missing map or missing entry falls back to the key itself.
     */
    private Map titles;

    /**
     * Flat form only; when non-null it alone decides isEmpty.
     */
    private List<FamilyMember> members;

    /**
     * "day" or "sum"
     */
    private String sortType = "day";
    /**
     * The viewer's role level.
     */
    private String role;
    private String familyId;

    /**
     * members stays null here, so getCount is 0 and isEmpty looks at the groups.
     */
    public FamilyMemberAdapter(Context context, Map<String, List<FamilyMember>> membersByRole, List<String> roleKeys,
                               Map titles, ChatActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.membersByRole = membersByRole;
        this.roleKeys = roleKeys;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * roleKeys stays null here, so getGroupCount is 0.
     */
    public FamilyMemberAdapter(Context context, List<FamilyMember> members, ChatActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
        this.listener = listener;
    }

    /**
     * Appends a page to the flat list; null adds nothing.
     */
    public void addMembers(List<FamilyMember> list) {
        if (list == null) {
            return;
        }
        // Created on the first page when the constructor got null; otherwise pages are added to
        // the list object the caller passed in.
        if (members == null) {
            members = new ArrayList<>();
        }
        // Nothing is redrawn here; for example 20 members plus a page of 20 show as 40 only after
        // the caller calls notifyDataSetChanged.
        members.addAll(list);
    }

    public Map<String, List<FamilyMember>> getMembersByRole() {
        return membersByRole;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    // ---- grouped by role ----

    private List<FamilyMember> groupMembers(int groupPosition) {
        // Only positions at or past the end are caught; a negative position still throws in
        // roleKeys.get.
        if (membersByRole == null || roleKeys == null || groupPosition >= roleKeys.size()) {
            return null;
        }
        // A key with no members in the map gives null, which getChildrenCount counts as zero.
        return membersByRole.get(roleKeys.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return roleKeys == null ? 0 : roleKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<FamilyMember> list = groupMembers(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the raw key, not the display title.
        return roleKeys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Relies on the list asking only for children that getChildrenCount counted, since a group
        // without a list gives null here.
        return groupMembers(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, unique only within a group; hasStableIds false tells the list not to
        // rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_family_member_group, parent, false);
        }
        String key = roleKeys.get(groupPosition);
        // Example: key "owner" with titles {"owner": "Leader"} shows Leader, and with no titles
        // map or no entry it shows "owner".
        Object title = titles == null ? null : titles.get(key);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(title == null ? key : String.valueOf(title));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final FamilyMember member = (FamilyMember) getChild(groupPosition, childPosition);
        // A recycled row gets fresh listeners on each bind, so a tap reports the member now shown
        // and not an earlier one.
        convertView = bindMember(member, convertView, parent);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(100, member, groupPosition, childPosition);
                }
            }
        });
        // The avatar's own click listener takes the tap, so an avatar tap sends 101 and not the
        // row's 100.
        convertView.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(101, member);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // ---- flat list ----

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on getCount returning 0 for a null list, so the list never asks for an item then.
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FamilyMember member = members.get(position);
        convertView = bindMember(member, convertView, parent);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(100, member);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // One row type, so any convertView handed back was built by bindMember's layout.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Otherwise empty means no role groups; a group with zero members still counts as a group.
        return members != null ? members.isEmpty() : getGroupCount() == 0;
    }

    private View bindMember(FamilyMember member, View convertView, ViewGroup parent) {
        // Inflates only when no view is passed in; a reused view keeps its old content until the
        // setters below overwrite it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_family_member, parent, false);
        }
        ImageView avatar = convertView.findViewById(R.id.iv_avatar);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(avatar.getContext(), (Object) member.getAvatar(), avatar, RensaVioImageLoader.placeholderRes);
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(member.getNickname());
        // A null contribution shows as "0"; for example sortType "sum" with null gives "总贡献 0",
        // and any other sortType gets the day label.
        String dedicate = member.getDedicate() == null ? "0" : member.getDedicate();
        ((TextView) convertView.findViewById(R.id.tv_dedicate)).setText(("sum".equals(sortType) ? "总贡献 " : "今日贡献 ") + dedicate);
        return convertView;
    }
}
