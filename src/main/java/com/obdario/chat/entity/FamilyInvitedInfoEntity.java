package com.obdario.chat.entity;

import java.io.Serializable;

/** A family invitation card in a chat message: the family's id (id, as the family requests name it), logo, title, sub-title and the text of its join button. */
public class FamilyInvitedInfoEntity implements Serializable {
    private String id;
    private String logo;
    private String title;
    private String title_sub;
    private String button;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public String getButton() {
        return button;
    }

}
