package com.obdario.chatroom.adapter;

import com.obdario.chatroom.entity.ChatRoomMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of one group of the chat room member list picked to receive a gift: by position in
 * the group, the picked user ids and a flag (1 picked, 0 not).
 */
public class MemberGiftSelection {
    /** The key of the group (ChatRoomMembers.Type.key). */
    public String groupKey;
    private List<ChatRoomMember> members = new ArrayList<>();
    private final Map<Integer, String> selectedUsers = new LinkedHashMap<>();
    private final Map<Integer, Integer> checkedFlags = new LinkedHashMap<>();

    public MemberGiftSelection(String groupKey, List<ChatRoomMember> members) {
        this.groupKey = groupKey;
        setMembers(members);
    }

    /** The group's members now; every pick is cleared. */
    public void setMembers(List<ChatRoomMember> members) {
        this.members = members == null ? new ArrayList<ChatRoomMember>() : members;
        selectedUsers.clear();
        checkedFlags.clear();
        for (int i = 0; i < this.members.size(); i++) {
            checkedFlags.put(i, 0);
        }
    }

    public List<ChatRoomMember> getMembers() {
        return members;
    }

    /** Picks or drops the member at position. */
    public void setChecked(int position, boolean checked) {
        if (position < 0 || position >= members.size()) {
            return;
        }
        if (checked) {
            selectedUsers.put(position, members.get(position).userid);
            checkedFlags.put(position, 1);
        } else {
            selectedUsers.remove(position);
            checkedFlags.put(position, 0);
        }
    }

    public boolean isChecked(int position) {
        Integer flag = checkedFlags.get(position);
        return flag != null && flag == 1;
    }

    /** Picks or drops every member of the group. */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < members.size(); i++) {
            setChecked(i, checked);
        }
    }

    public Map<Integer, String> getSelectedUsers() {
        return selectedUsers;
    }

    public Map<Integer, Integer> getCheckedFlags() {
        return checkedFlags;
    }
}
