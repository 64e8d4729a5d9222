// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): an item that gives its own text on a wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
