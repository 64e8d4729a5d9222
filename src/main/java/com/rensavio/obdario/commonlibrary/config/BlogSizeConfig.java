package com.rensavio.obdario.commonlibrary.config;

/**
 * The display sizes a blog video is estimated at in the list (DynamicListFragmentNew works out the
 * midpoint of a playing item from them): wide videos take landscapeWidth, tall ones portraitHeight,
 * square ones squareSize; the other side follows the source's aspect ratio.
 */
public class BlogSizeConfig {
    /** The width of a wide video (the list's own example: 300, so 1280x720 shows 300x168). */
    public static int landscapeWidth = 300;
    /** The height of a tall video; with the 360x480 fallback of the list, 480. */
    public static int portraitHeight = 480;
    /** The side of a square video. */
    public static int squareSize = 360;
}
