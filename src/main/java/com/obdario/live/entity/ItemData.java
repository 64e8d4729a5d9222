package com.obdario.live.entity;

/**
 * One filter of the beauty panel's filter row: its name as shown, its type (the key the beauty
 * kit knows it by) and its place in the row.
 */
public class ItemData {
    public String filterName;
    public String filterType;
    public int position;
}
