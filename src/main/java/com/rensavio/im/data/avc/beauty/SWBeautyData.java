/*
 * Serializable whiten, beautify and redden levels, stored as numeric strings with defaults "0.5",
 * "0.4" and "0.2", each with a getter that parses it to a float.
 */
package com.rensavio.im.data.avc.beauty;

import java.io.Serializable;

public class SWBeautyData implements Serializable {
    private String whiten = "0.5";
    private String beautify = "0.4";

    private String redden = "0.2";

    public String getBeautify() {
        return beautify;
    }

    /**
     * Returns the parsed beautify string, falling back to the field's own default of 0.4 when it
     * is null or not a number, so "abc" gives 0.4f; Float.parseFloat trims surrounding whitespace,
     * so " 0.3 " gives 0.3f. The redden and whiten getters follow the same pattern with 0.2 and
     * 0.5.
     */
    public float getBeautifyValue() {
        if (beautify == null) {
            return 0.4f;
        } else {
            try {
                return Float.parseFloat(beautify);
            } catch (Exception e) {
                return 0.4f;
            }
        }

    }

    public String getRedden() {
        return redden;
    }

    public float getReddenValue() {
        if (redden == null) {
            return 0.2f;
        } else {
            try {
                return Float.parseFloat(redden);
            } catch (Exception e) {
                return 0.2f;
            }
        }

    }

    public String getWhiten() {
        return whiten;
    }

    public float getWhitenValue() {
        if (whiten == null) {
            return 0.5f;
        } else {
            try {
                return Float.parseFloat(whiten);
            } catch (Exception e) {
                return 0.5f;
            }
        }

    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    @Override
    public String toString() {
        return "SWBeautyData{" +
                "whiten='" + whiten + '\'' +
                ", beautify='" + beautify + '\'' +
                ", redden='" + redden + '\'' +
                '}';
    }
}
