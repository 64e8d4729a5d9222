/*
 * Renders text as a QR code into a BitMatrix that is at least the requested size, with each dark
 * module drawn as a square block. It checks the arguments and reads the error-correction level and
 * margin from the hints. Encoder then supplies the module matrix. The scale is the largest whole
 * number at which the modules plus a margin on each side fit the output, and each dark module is
 * painted at its offset.
 */
package com.google.zxing.i;

import app.log.AppUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.i.b.ByteMatrix;
import com.google.zxing.i.b.Encoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

public final class a_2 implements Writer {
    @Override
    public BitMatrix encode(String text, BarcodeFormat barcodeFormat, int requestedWidth, int requestedHeight, Map<EncodeHintType, ?> map) throws WriterException {
        if (text.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (barcodeFormat != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + barcodeFormat);
        } else if (requestedWidth < 0 || requestedHeight < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + requestedWidth + "x" + requestedHeight);
        } else {
            // Without hints the level is L and the margin is four modules on each side.
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            int margin = 4;
            if (map != null) {
                if (map.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    // The hint is turned into a string and matched by enum name, so a value whose
                    // text is not a level name throws IllegalArgumentException.
                    errorCorrectionLevel = ErrorCorrectionLevel.valueOf(map.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
                if (map.containsKey(EncodeHintType.MARGIN)) {
                    margin = Integer.parseInt(map.get(EncodeHintType.MARGIN).toString());
                }
            }
            ByteMatrix matrix = Encoder.encode(text, errorCorrectionLevel, map).getMatrix();
            if (matrix != null) {
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                int paddedWidth = (margin << 1) + width;
                int paddedHeight = (margin << 1) + height;
                // A request smaller than the padded size, including 0, grows to it. Example: a
                // 21-module matrix with margin 4 gives 29; a 200-pixel request keeps 200 and
                // yields a scale of 200 / 29 = 6.
                int outputWidth = Math.max(requestedWidth, paddedWidth);
                int outputHeight = Math.max(requestedHeight, paddedHeight);
                // size of one module in output pixels
                int min = Math.min(outputWidth / paddedWidth, outputHeight / paddedHeight);
                // The offsets into the output come from AppUtils.divideOffset, using the module
                // count, scale and output size.
                int leftPadding = AppUtils.divideOffset(width, min, outputWidth, 2);
                int topPadding = AppUtils.divideOffset(height, min, outputHeight, 2);
                BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
                int outputY = topPadding;
                int inputY = 0;
                while (inputY < height) {
                    int outputX = leftPadding;
                    int inputX = 0;
                    while (inputX < width) {
                        // Only cells equal to 1 are painted; every other value leaves the block
                        // clear.
                        if (matrix.get(inputX, inputY) == 1) {
                            bitMatrix.setRegion(outputX, outputY, min, min);
                        }
                        inputX++;
                        outputX += min;
                    }
                    inputY++;
                    outputY += min;
                }
                return bitMatrix;
            }
            // Reached only when Encoder produced no matrix.
            throw new IllegalStateException();
        }
    }
}
