// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): a custom video renderer the engine drives; it is handed the frames to show.
package io.agora.rtc.mediaio;

public interface IVideoSink extends IVideoFrameConsumer {
    boolean onInitialize();

    boolean onStart();

    void onStop();

    void onDispose();

    long getEGLContextHandle();

    int getBufferType();

    int getPixelFormat();
}
