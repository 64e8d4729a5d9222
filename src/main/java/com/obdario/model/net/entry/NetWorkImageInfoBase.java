package com.obdario.model.net.entry;

import java.io.Serializable;

/** An image on the server: its id, the address of the full image and of its thumbnail. */
public class NetWorkImageInfoBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public long m_id = 0L;
    public String m_imageNetWorkUrl = null;
    public String m_icoNetWorkUrl = null;
}
