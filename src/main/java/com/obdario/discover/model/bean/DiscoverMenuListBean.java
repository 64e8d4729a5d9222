package com.obdario.discover.model.bean;

import java.util.List;

/**
 * The menu rows of the discover screen, as one item of its list.
 */
public class DiscoverMenuListBean {
    private List<DiscoverBean.DiscoverDataBean> meMenuBeanList;

    public List<DiscoverBean.DiscoverDataBean> getMeMenuBeanList() {
        return meMenuBeanList;
    }

    public void setMeMenuBeanList(List<DiscoverBean.DiscoverDataBean> meMenuBeanList) {
        this.meMenuBeanList = meMenuBeanList;
    }
}
