package com.obdario.chat.entity;

/** One item of the media menu below the chat input (photo, camera): its icon, name, media id and whether it is marked new. */
public class MediaMenuInfo {
    public int m_IconResId;
    public String m_Name;
    public int m_MidiaId;
    public boolean m_IsNew;
    public MediaMenuInfo(int iconResId, String name, int mediaId, boolean isNew) {
        this.m_IconResId = iconResId;
        this.m_Name = name;
        this.m_MidiaId = mediaId;
        this.m_IsNew = isNew;
    }
}
