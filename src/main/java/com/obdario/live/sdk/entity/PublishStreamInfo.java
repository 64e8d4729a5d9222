/*
 * Holds the id of a pushed or played stream. It is built either directly or through the Builder.
 * The constructor also receives extra and mode but keeps only the stream id, which getStreamId
 * returns.
 */
package com.obdario.live.sdk.entity;

/**
 * 推拉流信息
 */
public class PublishStreamInfo {
    private String streamId;

    public PublishStreamInfo(String streamId, String extra, StreamMode mode) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }


    /**
     * The setters chain by returning the builder. extra has no setter, so build always passes null
     * for it.
     */
    public static class Builder{
        private String streamId;
        private String extra;
        private StreamMode mode;

        public Builder setStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder setMode(StreamMode mode) {
            this.mode = mode;
            return this;
        }

        public PublishStreamInfo build(){
            return new PublishStreamInfo(streamId,extra,mode);
        }
    }
}
