package com.obdario.chat.entity;

/** One intimacy level of the progress view: the range (min, max), its icon, animation type and index. */
public class QinmiduViewConfig {
    private String min;
    private String max;
    private String icon;
    private String animation_type;
    private int index;

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getIcon() {
        return icon;
    }

    public String getAnimation_type() {
        return animation_type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
