/*
 * A process-wide singleton that holds one ScrollEventListener and relays scroll position and
 * scroll state events to it. Dispatch calls do nothing while no listener is set. setListener
 * replaces any earlier listener, so only the latest one gets events until clearListener is called.
 */
package com.obdario.common.view.scroll;

import android.view.View;

/**
 * @类名: ScrollManager
 * @功能描述: 滚动监听代理类
 */
public class ScrollManager {

    private static ScrollManager instance;

    private ScrollManager() {
    }

    /**
     * Created lazily on first call, and the same instance is returned afterwards.
     */
    public static ScrollManager getInstance() {
        if (instance == null) {
            instance = new ScrollManager();
        }
        return instance;
    }

    private ScrollEventListener listener;

    public void setListener(ScrollEventListener l) {
        this.listener = l;
    }

    public void dispatchScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (listener != null) {
            listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void dispatchScrollState(int state) {
        if (listener != null) {
            listener.onScrollStateChanged(state);
        }
    }


    public void clearListener(){
        listener = null;
    }
    public interface ScrollEventListener {
        void onScrollStateChanged(int newState);

        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
