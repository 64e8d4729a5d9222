// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): told when a wheel settles on an item.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
