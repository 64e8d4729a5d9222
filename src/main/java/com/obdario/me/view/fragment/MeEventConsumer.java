/*
 * Updates the "family" entry of the menu in place from bus events, then redraws the list. The
 * fragment's items can hold single MeMenuBean rows or MeMenuListBean groups. Both event types
 * therefore scan each row and, for groups, each inner entry; rows of any other type are skipped.
 */
package com.obdario.me.view.fragment;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuListBean;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

/**
 * Handles bus events for the menu's "family" entry. Type 1001 clears its sub icon; type 1002 sets
 * the icon from the message string and clears the sub text. Other types are ignored. Throws
 * ClassCastException if event is not an EventMsg.
 */
class MeEventConsumer implements Consumer {
    final MeFragment meFragment;

    MeEventConsumer(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void accept(@NonNull Object event) throws Exception {
        EventMsg s =  (EventMsg) event;
        // Logged on every event, before the type is checked.
        Logger.log("MeFragment", "registerRxBus");
        int type = s.getType();
        if (type == 1001) {
            // With a null or empty item list there is no entry to clear, so the event is dropped.
            if (meFragment.items != null && meFragment.items.size() > 0) {
                for (int i = 0; i < meFragment.items.size(); i++) {
                    Object object = meFragment.items.get(i);
                    if (object instanceof MeMenuBean) {
                        MeMenuBean meMenuBean = (MeMenuBean) object;
                        if ("family".equals(meMenuBean.getType())) {
                            meMenuBean.setSubicon("");
                            meFragment.refreshList();
                            // A top-level family row ends the whole handler after a single
                            // refresh.
                            return;
                        }
                    } else if (object instanceof MeMenuListBean) {
                        MeMenuListBean meMenuBeanList = (MeMenuListBean) object;
                        if (meMenuBeanList.getMeMenuBeanList() != null && meMenuBeanList.getMeMenuBeanList().size() > 0) {
                            Iterator<MeMenuBean> it = meMenuBeanList.getMeMenuBeanList().iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    MeMenuBean itemBean = it.next();
                                    if ("family".equals(itemBean.getType())) {
                                        itemBean.setSubicon("");
                                        meFragment.refreshList();
                                        // This break only leaves the iterator loop. The outer for
                                        // keeps going, so later rows are still scanned and
                                        // refreshList runs once for each group holding a family
                                        // entry.
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                return;
            }
            return;
        } else if (type != 1002 || s.getMsg() == null || !(s.getMsg() instanceof String) || meFragment.items == null || meFragment.items.size() <= 0) {
            return;
        }
        int itemIndex = 0;
        while (itemIndex < meFragment.items.size()) {
            Object object2 = meFragment.items.get(itemIndex);
            if (object2 instanceof MeMenuBean) {
                MeMenuBean meMenuBean2 = (MeMenuBean) object2;
                if ("family".equals(meMenuBean2.getType())) {
                    // The message string becomes the sub icon and the sub text is cleared, then
                    // the whole handler ends.
                    meMenuBean2.setSubicon((String) s.getMsg());
                    meMenuBean2.setSubtext("");
                    meFragment.refreshList();
                    return;
                }
                // Each branch advances the index itself. A group row is stepped past even after a
                // match inside it.
                itemIndex++;
            } else {
                if (object2 instanceof MeMenuListBean) {
                    MeMenuListBean meMenuBeanList2 = (MeMenuListBean) object2;
                    if (meMenuBeanList2.getMeMenuBeanList() != null && meMenuBeanList2.getMeMenuBeanList().size() > 0) {
                        Iterator<MeMenuBean> it2 = meMenuBeanList2.getMeMenuBeanList().iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                MeMenuBean itemBean2 = it2.next();
                                if ("family".equals(itemBean2.getType())) {
                                    itemBean2.setSubicon((String) s.getMsg());
                                    itemBean2.setSubtext("");
                                    meFragment.refreshList();
                                    // As in the 1001 branch, only the iterator loop ends here;
                                    // scanning continues with the next row.
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                itemIndex++;
            }
        }
    }
}
