/*
 * Value key for a decoded emoji picture. Two keys are equal when the drawable id and the code
 * point match, where a null code point equals only null. hashCode mixes the same two fields, so
 * the key works in hash maps.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

/** Key of a decoded emoji picture: its drawable and its code point. */
public final class EmojiBitmapKey {
    private final int resId;
    private final String codePoint;

    public EmojiBitmapKey(int resId, String codePoint) {
        this.resId = resId;
        this.codePoint = codePoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmojiBitmapKey)) {
            return false;
        }
        EmojiBitmapKey other = (EmojiBitmapKey) o;
        return resId == other.resId
                && (codePoint == null ? other.codePoint == null : codePoint.equals(other.codePoint));
    }

    @Override
    public int hashCode() {
        return 31 * resId + (codePoint == null ? 0 : codePoint.hashCode());
    }
}
