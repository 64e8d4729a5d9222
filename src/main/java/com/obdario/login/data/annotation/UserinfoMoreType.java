package com.obdario.login.data.annotation;

/**
 * String step keys for the extra user-info flow, one each for figure, job, education level and
 * ideal love.
 */
public interface UserinfoMoreType {
    /**
     * 我的体态
     */
    String STEP_MY_FIGURE = "my_figure";
    /**
     * 我的工作
     */
    String STEP_JOB = "job";
    /**
     * 我的教育程度
     */
    String STEP_EDUCATE = "educate";
    /**
     * 我理想的爱情
     */
    String STEP_ABOUT_LOVE = "about_love";

}
