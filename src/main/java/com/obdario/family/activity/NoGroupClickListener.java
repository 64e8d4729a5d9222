/*
 * Consumes every group click by returning true, so the ExpandableListView never expands or
 * collapses a group on tap. The constructor argument is ignored.
 */
package com.obdario.family.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 所有组件不允许点击
 */
class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    NoGroupClickListener(FamilyMemberActivity familyMemberActivity) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        return true;
    }
}
