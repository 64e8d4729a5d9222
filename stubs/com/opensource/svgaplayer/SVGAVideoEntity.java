// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): a loaded animation; holds only the movie's frame rate and frame count (no images, no sprites).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int fps;
    private final int frames;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
