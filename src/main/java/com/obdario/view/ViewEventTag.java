package com.obdario.view;

/**
 * Container_Activity 承载的页面：以名字作为 EventChildTag 传过去
 */
public enum ViewEventTag {
    /** 用户相册 */
    View_UserPhoto
}
