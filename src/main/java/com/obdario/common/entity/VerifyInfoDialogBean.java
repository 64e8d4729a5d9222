/*
 * Models a verification dialog response as a BaseBean subclass. Its data holds the dialog's texts,
 * picture, status, an info block and a list of form rows. Each nested type is a static
 * Serializable holder with one-line accessors and no logic. LogoInfoBean and FormListBean share
 * the ciphertext, clicktext, plaintext and toast fields, so the same set of texts appears once for
 * the info block and once per form row.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VerifyInfoDialogBean extends BaseBean implements Serializable {

    private DataBean data;

    public DataBean getData() { return data;}

    public void setData(DataBean data) { this.data = data;}

    public static class DataBean implements Serializable {

        private String button_text;
        private LogoInfoBean info;
        private String pic;
        /**
         * status, tag and verify_tag are free text; the bean defines no allowed values and never
         * compares them.
         */
        private String status;
        private String tag;
        private String title;
        private String verify_tag;
        /**
         * Null unless set, and an empty list stays empty. The setter stores the given list itself,
         * neither copying nor filtering the rows.
         */
        private List<FormListBean> form_list;

        public String getButton_text() { return button_text;}

        public void setButton_text(String button_text) { this.button_text = button_text;}

        public LogoInfoBean getInfo() { return info;}

        public void setInfo(LogoInfoBean info) { this.info = info;}

        public String getPic() { return pic;}

        public void setPic(String pic) { this.pic = pic;}

        public String getStatus() { return status;}

        public void setStatus(String status) { this.status = status;}

        public String getTag() { return tag;}

        public void setTag(String tag) { this.tag = tag;}

        public String getTitle() { return title;}

        public void setTitle(String title) { this.title = title;}

        public String getVerify_tag() { return verify_tag;}

        public void setVerify_tag(String verify_tag) { this.verify_tag = verify_tag;}

        public List<FormListBean> getForm_list() { return form_list;}

        public void setForm_list(List<FormListBean> form_list) { this.form_list = form_list;}

        /**
         * Besides the fields it shares with FormListBean, it adds background, logo and title, and
         * it has no click flag.
         */
        public static class LogoInfoBean implements Serializable {

            private String background;
            private String ciphertext;
            private String clicktext;
            private String logo;
            private String plaintext;
            private String title;
            private String toast;

            public String getBackground() { return background;}

            public void setBackground(String background) { this.background = background;}

            public String getCiphertext() { return ciphertext;}

            public void setCiphertext(String ciphertext) { this.ciphertext = ciphertext;}

            public String getClicktext() { return clicktext;}

            public void setClicktext(String clicktext) { this.clicktext = clicktext;}

            public String getLogo() { return logo;}

            public void setLogo(String logo) { this.logo = logo;}

            public String getPlaintext() { return plaintext;}

            public void setPlaintext(String plaintext) { this.plaintext = plaintext;}

            public String getTitle() { return title;}

            public void setTitle(String title) { this.title = title;}

            public String getToast() { return toast;}

            public void setToast(String toast) { this.toast = toast;}
        }

        public static class FormListBean implements Serializable {

            private String ciphertext;
            /**
             * Primitive boolean, so a row never given a value reads false from isClick, while
             * every String field here reads null.
             */
            private boolean click;
            private String clicktext;
            private String plaintext;
            private String toast;

            public String getCiphertext() { return ciphertext;}

            public void setCiphertext(String ciphertext) { this.ciphertext = ciphertext;}

            /**
             * Named isClick as JavaBeans expects for a boolean, so introspection reports the
             * property as click.
             */
            public boolean isClick() { return click;}

            public void setClick(boolean click) { this.click = click;}

            public String getClicktext() { return clicktext;}

            public void setClicktext(String clicktext) { this.clicktext = clicktext;}

            public String getPlaintext() { return plaintext;}

            public void setPlaintext(String plaintext) { this.plaintext = plaintext;}

            public String getToast() { return toast;}

            public void setToast(String toast) { this.toast = toast;}
        }
    }

}
