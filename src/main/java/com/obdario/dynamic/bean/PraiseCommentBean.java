/*
 * BaseBean subclass holding five praise-related values as plain strings, each with a getter and a
 * setter.
 */
package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class PraiseCommentBean extends BaseBean {

    /**
     * Every field starts null and nothing is parsed or checked here. Numeric values such as
     * praises_num must be converted by the caller, which has to handle null and non-numeric text.
     */
    private String ope_type;
    private String bloger_praises;
    private String praises;
    private String my_praises;
    private String praises_num;

    public String getBloger_praises() {
        return bloger_praises;
    }

    public String getMy_praises() {
        return my_praises;
    }

    public String getOpe_type() {
        return ope_type;
    }

    public String getPraises() {
        return praises;
    }

    public String getPraises_num() {
        return praises_num;
    }

    public void setBloger_praises(String bloger_praises) {
        this.bloger_praises = bloger_praises;
    }

    public void setMy_praises(String my_praises) {
        this.my_praises = my_praises;
    }

    public void setOpe_type(String ope_type) {
        this.ope_type = ope_type;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public void setPraises_num(String praises_num) {
        this.praises_num = praises_num;
    }
}
