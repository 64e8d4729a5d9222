// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): the drawer type a renderer draws textures with.
package io.agora.rtc.gl;

public class RendererCommon {

    public interface GlDrawer {
        void release();
    }
}
