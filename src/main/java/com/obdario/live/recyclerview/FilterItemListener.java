/*
 * Lets a FilterItem report a tapped filter type and read which type is currently selected.
 */
package com.obdario.live.recyclerview;

public interface FilterItemListener {

    public void onItemClick(String filterType);

    public String getFilterType();
}
