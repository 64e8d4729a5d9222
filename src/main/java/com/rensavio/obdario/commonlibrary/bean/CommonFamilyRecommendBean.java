package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The families the server recommends joining, shown in the recommendation dialog: a title, a
 * message, the families, and the apply button's text and tag (a link the button carries).
 */
public class CommonFamilyRecommendBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String message;
    private String button_text;
    private String button_tag;
    private List<CommonFamilyRecommendDataBean> family_list;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getButton_tag() {
        return button_tag;
    }

    public List<CommonFamilyRecommendDataBean> getFamily_list() {
        return family_list;
    }

    /**
     * One recommended family.
     */
    public static class CommonFamilyRecommendDataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String logo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
