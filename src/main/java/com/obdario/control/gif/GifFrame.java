package com.obdario.control.gif;

/**
 * GifFrame represent a frame in GIF image.
 */
public class GifFrame {
	/**
	 * Stays -1 unless set through the four-argument constructor.
	 */
	public int index = -1;
	public String path = "";
	/**
	 * delay between frames in GIF image
	 */
	public int delay = 0;
	/**
	 * true, the frame need repeat; otherwise, false.
	 */
	public boolean repeat = false;

	public GifFrame() {
	}

	public GifFrame(int index, String path, int delay, boolean repeat) {
		this.index = index;
		this.path = path;
		this.delay = delay;
		this.repeat = repeat;
	}
}
