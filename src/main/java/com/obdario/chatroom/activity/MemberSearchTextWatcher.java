package com.obdario.chatroom.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obdario.family.entity.FamilyMember;

class MemberSearchTextWatcher implements TextWatcher
{
    final MemberUserListActivity memberList;

    MemberSearchTextWatcher(MemberUserListActivity memberuserlistactivity)
    {
        memberList = memberuserlistactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (editable.length() == 0)
        {
            memberList.searchResultList.clear();
            memberList.memberAdapter.notifyDataSetChanged();
            memberList.clearButton.setVisibility(8);
            memberList.searchRecyclerView.setVisibility(8);
            memberList.titleView.getIv_right().setEnabled(true);
        } else
        {
            memberList.clearButton.setVisibility(0);
            memberList.searchRecyclerView.setVisibility(0);
            memberList.titleView.getIv_right().setEnabled(false);
            memberList.searchResultList.clear();
            for (FamilyMember familymember : memberList.memberList)
                if (!TextUtils.isEmpty(familymember.getNickname()) && familymember.getNickname().contains(editable))
                    memberList.searchResultList.add(familymember);

            memberList.memberAdapter.setContributeType(memberList.contributeType);
            memberList.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
