/*
 * Base adapter for a friend list that is already sorted by first letter; it answers, by position,
 * the group questions that the title decoration and the letter bar ask. Every lookup goes through
 * getGroupTitle. It maps a null list, a null item, an out-of-range position or an empty letter to
 * "#", so all of these count as one group.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

/**
 * 按首字母分组的用户列表适配器：列表已按首字母排好（LetterComparator），同一首字母为一组，
 * 组标题为首字母（AZTitleDecoration 画出）
 */
public abstract class AZBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<UserBaseInfo> dataList;

    public AZBaseAdapter(List<UserBaseInfo> dataList) {
        this.dataList = dataList;
    }

    public List<UserBaseInfo> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /** position 所在组的标题：该项的首字母，没有首字母时为 "#" */
    public String getGroupTitle(int position) {
        if (dataList == null || position < 0 || position >= dataList.size() || dataList.get(position) == null) {
            return "#";
        }
        String letter = dataList.get(position).getFirstLetter();
        return TextUtils.isEmpty(letter) ? "#" : letter;
    }

    /** position 之后下一组的第一项的位置；已是最后一组时为 -1 */
    public int getNextGroupFirstPosition(int position) {
        if (dataList == null) {
            return -1;
        }
        // Groups are found by scanning forward until the title changes. With titles A, A, B,
        // position 0 gives 2 and position 2 gives -1. This works only because equal letters sit
        // next to each other.
        String title = getGroupTitle(position);
        for (int i = position + 1; i < dataList.size(); i++) {
            if (!title.equals(getGroupTitle(i))) {
                return i;
            }
        }
        return -1;
    }

    /** 首字母为 letter 的第一项的位置；没有时为 -1 */
    public int getPositionForLetter(String letter) {
        if (dataList == null || letter == null) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (letter.equals(getGroupTitle(i))) {
                return i;
            }
        }
        return -1;
    }
}
