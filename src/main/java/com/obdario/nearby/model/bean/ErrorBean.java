/*
 * Holds the icon, tag, message and button text shown when the nearby list fails to load; two
 * factories build the load-failure and network-failure versions.
 */
package com.obdario.nearby.model.bean;

import com.seldalia.jinzuan.R;

import java.io.Serializable;

/**
 * Function:附近人列表加载失败页面的文案
 */
public class ErrorBean implements Serializable {

    private int icon;
    private String tag, message, button;

    /**
     * Each call returns a new instance, so changing one returned bean leaves later ones untouched;
     * the tag string tells this case apart from the network one.
     */
    public static ErrorBean createFailLoad() {
        ErrorBean bean = new ErrorBean();
        bean.setTag("ERROR_TAG_LOAD_FAIL");
        bean.setIcon(R.drawable.error_load_fail_img);
        bean.setMessage("加载失败，请重试");
        bean.setButton("重新加载");
        return bean;
    }

    public static ErrorBean createNetwork() {
        ErrorBean bean = new ErrorBean();
        bean.setTag("ERROR_TAG_NETWORK");
        bean.setIcon(R.drawable.error_network_img);
        // The \n splits the message onto two lines.
        bean.setMessage("网络连接失败\n请检查网络后再试");
        bean.setButton("重试");
        return bean;
    }

    public String getButton() {
        return button;
    }

    public int getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
