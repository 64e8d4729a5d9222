/*
 * Filters MemberUserListActivity's members as the search field changes, using only
 * afterTextChanged. Non-empty text fills searchResultList with the members whose nickname contains
 * the text, shows the clear button and the search list, and disables the title bar's right icon.
 * Empty text empties the results, hides both views and re-enables the icon.
 */
package com.obdario.chatroom.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.View;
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
            memberList.clearButton.setVisibility(View.GONE);
            memberList.searchRecyclerView.setVisibility(View.GONE);
            memberList.titleView.getIv_right().setEnabled(true);
        } else
        {
            memberList.clearButton.setVisibility(View.VISIBLE);
            memberList.searchRecyclerView.setVisibility(View.VISIBLE);
            memberList.titleView.getIv_right().setEnabled(false);
            memberList.searchResultList.clear();
            // Matching is a case-sensitive substring test, and a member with a null or empty
            // nickname is never matched; for example, "an" matches "Dana" but not "ANNA". The
            // result list is rebuilt from scratch on every change.
            for (FamilyMember familymember : memberList.memberList)
                if (!TextUtils.isEmpty(familymember.getNickname()) && familymember.getNickname().contains(editable))
                    memberList.searchResultList.add(familymember);

            // contributeType is pushed to the adapter before notifyDataSetChanged, so the rebuilt
            // rows are bound with the current value.
            memberList.memberAdapter.setContributeType(memberList.contributeType);
            memberList.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }
}
