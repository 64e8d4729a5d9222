/*
 * Describes one condition of the advanced search, in one of two forms: a chosen string value, or
 * an integer range with server limits, default bounds and a unit. Each constructor fills one form,
 * and fields it skips keep their initial values. So -1 in a bound or default means it was never
 * given, and value stays null in the range form. The accessors read and write fields with no
 * checks.
 */
package com.obdario.nearby.model;

import java.io.Serializable;

/**
 *  高级搜索数据
 */
public class SearchConditionListData implements Serializable {

    /** age 年龄 */
    public static final String  KEY_AGE         = "age";
    /** income 月收入 */
    public static final String  KEY_INCOME      = "income";
    /** height 身高 */
    public static final String  KEY_HEIGHT      = "height";
    /** education 教育 */
    public static final String  KEY_EDUCATION   = "education";
    /** location 地区*/
    public static final String  KEY_LOCATION   = "location";

    /** 跟服务端定义好的key */
    private String key;
    /** 显示的title */
    private String title;
    /** 显示的名字 */
    private String name;
    /** 当前选中的Value */
    private String value;
    /** 最大能选择范围  服务端值 */
    private int    maxValue  = -1;
    /** 最小能选择范围  服务端值 */
    private int    minValue  = -1;
    /** 默认最大值 */
    private int    defMax    = -1;
    /** 默认最小值 */
    private int    defMin    = -1;
    /** 单位 统一年龄 收入 身高 */
    private String unit      = "";

    /**
     * Value form: the four range ints stay -1 and unit stays the empty string.
     */
    public SearchConditionListData(String key, String title, String name, String value) {
        this.key = key;
        this.title = title;
        this.name = name;
        this.value = value;
    }

    /**
     * Range form, with max before min in both pairs: arguments 60, 18, 30, 20 give maxValue 60,
     * minValue 18, defMax 30 and defMin 20, while value stays null.
     */
    public SearchConditionListData(String key, String title, String name, int maxValue, int minValue, int defMax, int defMin, String unit) {
        this.key = key;
        this.title = title;
        this.name = name;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.defMax = defMax;
        this.defMin = defMin;
        this.unit = unit;
    }

    public int getDefMax() {
        return defMax;
    }

    public void setDefMax(int defMax) {
        this.defMax = defMax;
    }

    public int getDefMin() {
        return defMin;
    }

    public void setDefMin(int defMin) {
        this.defMin = defMin;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Neither this nor setMinValue checks that the minimum stays at or below the maximum, or that
     * the defaults lie inside the range.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
