package com.obdario.ring.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The ring mall listing (ring_mall): the looping notices at the top and the rings, with title rows
 * (RingInfoBean.isTitle) between the groups.
 */
public class RingStoreDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<LoopItemBean> loop_list;
        private List<RingInfoBean> ring_list;

        public List<LoopItemBean> getLoop_list() {
            return loop_list;
        }

        public void setLoop_list(List<LoopItemBean> loop_list) {
            this.loop_list = loop_list;
        }

        public List<RingInfoBean> getRing_list() {
            return ring_list;
        }

        public void setRing_list(List<RingInfoBean> ring_list) {
            this.ring_list = ring_list;
        }
    }
}
