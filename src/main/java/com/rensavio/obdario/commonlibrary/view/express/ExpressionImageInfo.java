package com.rensavio.obdario.commonlibrary.view.express;

import java.io.Serializable;

/**
 * One expression of the expression panel: its code (the text it is sent as) and the drawable
 * shown for it.
 */
public class ExpressionImageInfo implements Serializable {

    public String faceId;

    public Integer faceResId;

    public ExpressionImageInfo(String faceId, Integer faceResId) {
        this.faceId = faceId;
        this.faceResId = faceResId;
    }
}
