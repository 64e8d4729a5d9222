package com.rensavio.video.videocompress.builder;

/**
 * Hears how a compression of {@link VideoCompressBuilder} ended; called on the thread that ran it.
 */
public interface OnVideoCompressListener {

    /** The smaller copy stands at outputPath. */
    void onSuccess(String outputPath);

    /** No copy could be made; the input is left as it was. */
    void onFailure(String inputPath);
}
