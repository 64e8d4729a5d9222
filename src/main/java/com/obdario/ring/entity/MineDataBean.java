package com.obdario.ring.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's ring box: the ring worn (wear_ring, its rid blank when none is worn), the rings owned
 * and the tip shown when the box is empty.
 */
public class MineDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private RingInfoBean wear_ring;
        private List<RingInfoBean> ring_list;
        private String empty_tips;

        public RingInfoBean getWear_ring() {
            return wear_ring;
        }

        public List<RingInfoBean> getRing_list() {
            return ring_list;
        }

        public String getEmpty_tips() {
            return empty_tips;
        }
    }
}
