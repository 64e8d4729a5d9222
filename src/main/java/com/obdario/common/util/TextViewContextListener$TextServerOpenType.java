/*
 * Click modes for ClickableTagSpan: only tag makes a click open the content.
 */
package com.obdario.common.util;

public enum TextViewContextListener$TextServerOpenType {

    NONE,
    tag

}
