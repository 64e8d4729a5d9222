// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): an EGL base; its Context carries the native EGL context handle (0: none, nothing is rendered).
package io.agora.rtc.gl;

public abstract class EglBase {

    public interface Context {
        long getNativeEglContext();
    }
}
