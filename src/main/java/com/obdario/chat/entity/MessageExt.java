package com.obdario.chat.entity;

import java.io.Serializable;

/** Extra fields of a picture message: picture type (1: webp), the webp and its name. */
public class MessageExt implements Serializable {
    private int image_type;
    private String webp;
    private String webp_name;

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public void setWebp_name(String webp_name) {
        this.webp_name = webp_name;
    }
}
