/*
 * Tracks chat room members grouped by key. members holds the groups, each named by type.key with
 * its entries in boyGirl; memberMap indexes members by userid, and pendingMap holds members
 * waiting to be merged into the groups. Entries are placed in a group by their key field, which
 * addMembers sets, and movePendingToList and removeMember keep the groups and the pending map in
 * step.
 */
package com.obdario.chatroom.state;

import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMemberList {
    public List<ChatRoomMembers> members = new ArrayList<ChatRoomMembers>();
    public HashMap<String,ChatRoomMember> memberMap = new HashMap();
    public HashMap<String,ChatRoomMember> pendingMap = new HashMap();
    public HashMap<String, UserInfo> userMap = new HashMap<String, UserInfo>();

    /**
     * Tags each member with the group key, then indexes it by userid. A repeated userid overwrites
     * the earlier entry, so the last one wins.
     */
    public void addMembers(String key,ArrayList<ChatRoomMember> list) {
        for(int i=0;i<list.size();i++){
            ChatRoomMember user = list.get(i);
            user.key = key;
            memberMap.put(user.userid,user);
        }
    }

    /**
     * Only the group whose key equals user.key is searched, so the same userid under another key
     * does not count.
     */
    public boolean containsMember(ChatRoomMember user) {
        for(int i=0;i<members.size();i++){
            ChatRoomMembers member = members.get(i);
            if(member.type.key.equals(user.key)){
                for(int j=0;j<member.boyGirl.size();j++){
                    ChatRoomMember item = member.boyGirl.get(j);
                    if(user.userid.equals(item.userid)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the user from pending and every copy from all groups regardless of key. j-- keeps
     * the index on the element that shifted into the removed slot, so adjacent duplicates are not
     * skipped.
     */
    public void removeMember(ChatRoomMember user) {

        if(pendingMap.containsKey(user.userid)){
            pendingMap.remove(user.userid);
        }
        for(int i=0;i<members.size();i++){
            ChatRoomMembers member = members.get(i);
            for(int j=0;j<member.boyGirl.size();j++){
                ChatRoomMember item = member.boyGirl.get(j);
                if(user.userid.equals(item.userid)){
                    member.boyGirl.remove(j);
                    j--;
                }
            }
        }
    }

    /**
     * Appends each pending member to every group with a matching key unless containsMember already
     * finds it there. Returns nRow plus the number added, e.g. 5 with two new members gives 7.
     * pendingMap itself is left unchanged.
     */
    public int movePendingToList(int nRow) {
        for(Map.Entry<String, ChatRoomMember> m :pendingMap.entrySet()){
            ChatRoomMember user = m.getValue();
            for(int i=0; i<members.size();i++){
                ChatRoomMembers member = members.get(i);
                if(member.type.key.equals(user.key)){
                    if(!containsMember(user)){
                        member.boyGirl.add(user);
                        nRow++;
                    }
                }
            }
        }
        return nRow;
    }

    /**
     * Adds to the first group with a matching key only, without a duplicate check. If no group
     * matches, the member is dropped.
     */
    public void addMemberToList(ChatRoomMember member) {
        for(int i=0; i<members.size();i++) {
            if(members.get(i).type.key.equals(member.key)) {
                members.get(i).boyGirl.add(member);
                break;
            }
        }
    }
}
