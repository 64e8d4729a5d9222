package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/** What a verification brings, shown before the user starts it: a title and its lines. */
public class VerifyIntroduceDialogBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private List<String> introduce;

        public String getTitle() {
            return title;
        }

        public List<String> getIntroduce() {
            return introduce;
        }
    }
}
