/*
 * A flow listener that also receives its MyViewFlows and layout bounds.
 */
package com.obdario.chat.view.viewflow;

public interface ViewFlowCallback extends MyViewFlows.ViewFlowListener {
    public void setViewFlows(MyViewFlows viewFlows);
    public void onLayoutChanged(int l, int t, int r, int b);
}
