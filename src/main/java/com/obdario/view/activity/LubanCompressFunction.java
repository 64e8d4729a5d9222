/*
 * Turns an image path into a single compressed file written to the shared compression directory,
 * using the host's activity as the Context.
 */
package com.obdario.view.activity;

import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.luck.picture.lib.compress.Luban;

import io.reactivex.functions.Function;

import java.io.File;

/**
 * Compresses the image at the given path and returns the compressed file.
 */
class LubanCompressFunction implements Function {
    final SavePhotoTask host;

    LubanCompressFunction(SavePhotoTask host) {
        this.host = host;
    }

    @Override
    public Object apply(Object imagePath) throws Exception {
        // get() compresses the loaded path on the calling thread and returns a list of results.
        // get(0) takes the only entry for the one path loaded; files under the ignoreBy threshold
        // of 100 are left uncompressed.
        return Luban.with(this.host.activity).setTargetDir(PathConstant.compressDir).ignoreBy(100).load((String) imagePath).get().get(0);
    }
}
