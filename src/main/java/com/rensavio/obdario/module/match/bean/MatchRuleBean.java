package com.rensavio.obdario.module.match.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of the match rule (description) request.
 */
public class MatchRuleBean extends BaseBean {
}
