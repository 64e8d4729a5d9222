/*
 * Runnable that fires a gift view's long press. If the view is neither released nor cancelled and
 * has a trigger, it sets longPressed and then calls trigger.
 */
package com.obdario.chat.view;

/**
 * <p>
 * 礼物长按触发任务
 *
 */

class LongPressRunnable implements Runnable {
    final GiftLongPressView view;


    LongPressRunnable(GiftLongPressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // 长按状态: 长按时间到; 视图没取消; 视图没松开。
        if (!view.released && !view.cancelled) {
            if (null != view.longPressTrigger) {
                view.longPressed = true;
                view.longPressTrigger.trigger();
            }
        }
    }
}
