// Stand-in for the Agora video capture framework (io.agora.capture): the step each captured frame passes before the consumers (a beauty filter).
package io.agora.capture.framework.modules.processors;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.video.camera.VideoCaptureFrame;

public interface IPreprocessor {
    /** Called when capture starts. */
    void initPreprocessor();

    /** Returns the frame the consumers get. */
    VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame frame, VideoChannel.ChannelContext context);

    /** Called when capture stops. */
    void releasePreprocessor(VideoChannel.ChannelContext context);
}
