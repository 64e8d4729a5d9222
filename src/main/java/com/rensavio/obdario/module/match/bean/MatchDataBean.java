package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;

import java.io.Serializable;

/**
 * Reply of the match state request.
 */
public class MatchDataBean extends BaseObjectDataBean<MatchDataBean.MatchData> {

    /** The state of the user's matching. */
    public static class MatchData implements Serializable {

        private String msg_match;

        public String getMsg_match() {
            return msg_match;
        }
    }
}
