// Stand-in for the Agora video capture framework (io.agora.capture): a video channel; its ChannelContext is handed with each frame to preprocessors and consumers.
package io.agora.capture.framework.modules.channels;

import android.content.Context;

public class VideoChannel {

    public static class ChannelContext {
        private final Context context;

        public ChannelContext(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
