// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): a custom video source the engine drives (initialize, start, stop, dispose).
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();

    int getCaptureType();

    int getContentHint();
}
