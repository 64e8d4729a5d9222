// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the renderer behind a BaseVideoRenderer: keeps the layout aspect ratio and mirroring; draws nothing.
package io.agora.rtc.gl;

public class EglRenderer {
    private final String name;
    private float layoutAspectRatio;
    private boolean mirror;

    public EglRenderer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    public float getLayoutAspectRatio() {
        return layoutAspectRatio;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }
}
