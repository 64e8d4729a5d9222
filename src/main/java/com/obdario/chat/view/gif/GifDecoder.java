/*
 * Parses a GIF stream in this order: the header and global colour table, then a loop over blocks.
 * A graphic control extension sets disposal, transparency and delay for the next image. Each image
 * block is LZW-decoded into colour indices and composed onto a full-size ARGB bitmap, starting
 * from the previous frame's pixels as its disposal requires. resetFrame remembers that disposal
 * after every image. All frames stay in memory with their delays; the getters only hand out the
 * stored bitmaps, and each read clears the list first.
 */
package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a/89a) from a stream into full-size frames with their delays: read the stream,
 * then take frame 0 from getImage and the following ones from nextBitmap. Frames are composed with
 * the disposal methods of the format; recycle frees their bitmaps.
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * LZW codes are at most 12 bits wide, so the code tables hold 4096 entries.
     */
    private static final int MAX_STACK_SIZE = 4096;

    private InputStream in;
    private int status;

    private int width;
    private int height;
    private boolean gctFlag;
    private int gctSize;

    /**
     * Colour tables as ARGB ints. act points at the table the current image uses, and its
     * transparent entry is zeroed while that image is composed.
     */
    private int[] gct;
    private int[] lct;
    private int[] act;

    private int bgIndex;
    private int bgColor;
    private int lastBgColor;

    private boolean lctFlag;
    private boolean interlace;
    private int lctSize;

    /**
     * The current image's rectangle on the screen. The lr fields keep the previous image's
     * rectangle for disposal 2.
     */
    private int ix, iy, iw, ih;
    private int lrx, lry, lrw, lrh;
    private Bitmap image;
    private Bitmap lastBitmap;

    private final byte[] block = new byte[256];
    private int blockSize;

    private int dispose;
    private int lastDispose;
    private boolean transparency;
    private int delay;
    private int transIndex;

    /**
     * LZW string table: the prefix code and last byte of each code, plus a stack that emits a
     * string's bytes in reverse. All are reused across frames.
     */
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    private byte[] pixels;

    private final List<GifFrame> frames = new ArrayList<>();
    private int frameCount;
    private int current;

    /**
     * Reads the whole GIF and closes the stream.
     *
     * @return STATUS_OK, or STATUS_FORMAT_ERROR / STATUS_OPEN_ERROR
     */
    public int read(InputStream is) {
        init();
        if (is != null) {
            in = is instanceof BufferedInputStream ? is : new BufferedInputStream(is);
            readHeader();
            if (!err()) {
                readContents();
                if (frameCount < 0) {
                    status = STATUS_FORMAT_ERROR;
                }
            }
            try {
                is.close();
            } catch (IOException ignored) {
            }
        } else {
            status = STATUS_OPEN_ERROR;
        }
        return status;
    }

    /** The first frame, or null when nothing was decoded. */
    public Bitmap getImage() {
        return getFrame(0);
    }

    /** The delay of frame n in ms, -1 when there is no such frame. */
    public int getDelay(int n) {
        if (n >= 0 && n < frameCount) {
            return frames.get(n).delay;
        }
        return -1;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * The frame after the one last handed out (the first call gives frame 1); after the last frame
     * it starts again at frame 0.
     */
    public Bitmap nextBitmap() {
        GifFrame frame = nextGifFrame();
        return frame == null ? null : frame.image;
    }

    GifFrame nextGifFrame() {
        if (frameCount <= 0) {
            return null;
        }
        // Wraps around: with 3 frames and current at 2, the next is (2 + 1) % 3 = 0.
        current = (current + 1) % frameCount;
        return frames.get(current);
    }

    /** Frees the bitmaps of all frames. */
    public void recycle() {
        for (GifFrame frame : frames) {
            if (frame.image != null && !frame.image.isRecycled()) {
                frame.image.recycle();
            }
        }
        frames.clear();
        frameCount = 0;
        current = 0;
        image = null;
        lastBitmap = null;
    }

    Bitmap getFrame(int n) {
        if (n >= 0 && n < frameCount) {
            return frames.get(n).image;
        }
        return null;
    }

    private void init() {
        status = STATUS_OK;
        frameCount = 0;
        current = 0;
        frames.clear();
        gct = null;
        lct = null;
        lastBitmap = null;
        image = null;
        dispose = 0;
        lastDispose = 0;
    }

    private boolean err() {
        return status != STATUS_OK;
    }

    /**
     * An IOException marks a format error and returns 0, so the loops stop through err(). At end
     * of stream the -1 passes through, and readContents treats it as an unknown block code.
     */
    private int read() {
        int b = 0;
        try {
            b = in.read();
        } catch (IOException e) {
            status = STATUS_FORMAT_ERROR;
        }
        return b;
    }

    private int readShort() {
        // GIF numbers are little-endian: bytes 0x40 then 0x01 give 0x40 | 0x100 = 320.
        return read() | (read() << 8);
    }

    /**
     * Reads one sub-block: a length byte, then that many bytes into block. It loops because a
     * stream read may return fewer bytes than asked. A zero length ends a sequence of sub-blocks,
     * and a short block marks a format error.
     */
    private int readBlock() {
        blockSize = read();
        int n = 0;
        if (blockSize > 0) {
            try {
                while (n < blockSize) {
                    int count = in.read(block, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (IOException ignored) {
            }
            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * Each entry is three bytes, R, G and B, made into an opaque ARGB int; bytes FF 80 00 give
     * 0xFFFF8000. The table always has 256 slots, so any one-byte index is in range, and unused
     * slots stay 0.
     */
    private int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            n = in.read(c);
        } catch (IOException ignored) {
        }
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
            return null;
        }
        int[] tab = new int[256];
        int i = 0;
        int byteIndex = 0;
        while (i < ncolors) {
            int r = c[byteIndex++] & 0xff;
            int g = c[byteIndex++] & 0xff;
            int b = c[byteIndex++] & 0xff;
            tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return tab;
    }

    private void readHeader() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) read());
        }
        // Only the "GIF" signature is compared; the three version characters are read but not
        // checked.
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = read();
        gctFlag = (packed & 0x80) != 0;
        // The low three bits n give 2 << n entries: n = 7 gives 256 colours, n = 0 gives 2.
        gctSize = 2 << (packed & 7);
        bgIndex = read();
        read(); // pixel aspect ratio
        if (gctFlag && !err()) {
            gct = readColorTable(gctSize);
            bgColor = gct == null ? 0 : gct[bgIndex];
        }
    }

    /**
     * Walks the blocks until the trailer or an error. Each image separator adds one frame, other
     * extensions are skipped sub-block by sub-block, and a 0 byte between blocks is passed over.
     */
    private void readContents() {
        boolean done = false;
        while (!(done || err())) {
            int code = read();
            switch (code) {
                case 0x2C: // image separator
                    readImage();
                    break;
                case 0x21: // extension
                    code = read();
                    if (code == 0xf9) {
                        readGraphicControlExt();
                    } else {
                        skip();
                    }
                    break;
                case 0x3b: // terminator
                    done = true;
                    break;
                case 0x00:
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    private void readGraphicControlExt() {
        read(); // block size
        int packed = read();
        // Disposal is bits 2 to 4 of the packed byte. Unspecified (0) is treated as 1, so the next
        // frame is drawn over this one.
        dispose = (packed & 0x1c) >> 2;
        if (dispose == 0) {
            dispose = 1;
        }
        transparency = (packed & 1) != 0;
        // The delay is stored in hundredths of a second; times 10 gives milliseconds, so 5 becomes
        // 50 ms.
        delay = readShort() * 10;
        transIndex = read();
        read(); // block terminator
    }

    private void readImage() {
        ix = readShort();
        iy = readShort();
        iw = readShort();
        ih = readShort();
        int packed = read();
        lctFlag = (packed & 0x80) != 0;
        lctSize = 2 << (packed & 7);
        interlace = (packed & 0x40) != 0;
        if (lctFlag) {
            lct = readColorTable(lctSize);
            act = lct;
        } else {
            act = gct;
            if (bgIndex == transIndex) {
                bgColor = 0;
            }
        }
        int save = 0;
        if (transparency && act != null) {
            // Only for this image, the transparent entry becomes 0, which setPixels skips so the
            // pixels beneath show through. The saved colour is put back after the frame is built.
            save = act[transIndex];
            act[transIndex] = 0;
        }
        if (act == null) {
            status = STATUS_FORMAT_ERROR;
        }
        if (err()) {
            return;
        }
        decodeImageData();
        // Reads whatever data sub-blocks the decoder left, and their 0-length terminator.
        skip();
        if (err()) {
            return;
        }
        frameCount++;
        // Each frame gets its own screen-size bitmap, so it stays valid while later frames are
        // decoded.
        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        setPixels();
        frames.add(new GifFrame(image, delay));
        if (transparency) {
            act[transIndex] = save;
        }
        resetFrame();
    }

    /**
     * Bits are taken least-significant first from the sub-blocks into datum, and codeSize bits at
     * a time are cut off as a code. Each code's string is pushed onto pixelStack by walking
     * prefixes back to a root code, then popped one pixel per loop pass. Each new code adds one
     * table entry, and the code size grows by a bit when the next code no longer fits.
     */
    private void decodeImageData() {
        final int nullCode = -1;
        int npix = iw * ih;
        if (pixels == null || pixels.length < npix) {
            pixels = new byte[npix];
        }
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
        }
        if (suffix == null) {
            suffix = new byte[MAX_STACK_SIZE];
        }
        if (pixelStack == null) {
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }
        int dataSize = read();
        // For a minimum code size of 8: clear is 256, end of information is 257, the first free
        // code is 258, and codes start 9 bits wide.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = nullCode;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0;
        int bits = 0;
        int count = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        int bi = 0;
        for (int i = 0; i < npix; ) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    // Too few bits for a code, so one more byte is added above the bits held. The
                    // next sub-block is read when the current one runs out.
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code beyond the next free one cannot be decoded, so decoding ends here as at
                // end of information. The rest of the pixels are filled with 0 below.
                if (code > available || code == endOfInformation) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = nullCode;
                    continue;
                }
                if (oldCode == nullCode) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // The code is the one about to be defined: its string is the previous string plus
                // that string's first byte.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // Pushes suffixes back through the prefixes until a root code is left, so the
                // stack pops the string in order.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // Once available reaches codeMask + 1, for example 512 with 9-bit codes, codes
                // become 10 bits and codeMask becomes 511 + 512 = 1023.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        for (int i = pi; i < npix; i++) {
            pixels[i] = 0;
        }
    }

    /**
     * dest starts from the previous frame as lastDispose says: 1 keeps it, 2 clears its rectangle,
     * 3 takes an earlier frame. With no earlier disposal it starts all 0, transparent. The image
     * rows are then drawn in, clipped to the screen, skipping colour 0.
     */
    private void setPixels() {
        int[] dest = new int[width * height];
        if (lastDispose > 0) {
            if (lastDispose == 3) {
                // "restore to previous": compose on the frame before the last one
                int n = frameCount - 2;
                lastBitmap = n > 0 ? getFrame(n - 1) : null;
            }
            if (lastBitmap != null) {
                lastBitmap.getPixels(dest, 0, width, 0, 0, width, height);
                if (lastDispose == 2) {
                    // "restore to background" over the last frame's rectangle
                    int c = transparency ? 0 : lastBgColor;
                    for (int i = 0; i < lrh; i++) {
                        int n1 = (lry + i) * width + lrx;
                        int n2 = n1 + lrw;
                        for (int k = n1; k < n2 && k < dest.length; k++) {
                            dest[k] = c;
                        }
                    }
                }
            }
        }
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every
            // 4th from 2, then every 2nd from 1. For 8 rows the order is 0, 4, 2, 6, 1, 3, 5, 7.
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += iy;
            if (line < height) {
                int k = line * width;
                int dx = k + ix;
                int dlim = dx + iw;
                // Clips the row at the screen's right edge.
                if (k + width < dlim) {
                    dlim = k + width;
                }
                int sx = i * iw;
                while (dx < dlim) {
                    int index = pixels[sx++] & 0xff;
                    int c = act[index];
                    // 0 is either the zeroed transparent entry or an unused table slot, so the
                    // pixel already composed there stays.
                    if (c != 0) {
                        dest[dx] = c;
                    }
                    dx++;
                }
            }
        }
        image.setPixels(dest, 0, width, 0, 0, width, height);
    }

    private void skip() {
        do {
            readBlock();
        } while (blockSize > 0 && !err());
    }

    /**
     * Keeps this frame's disposal, rectangle, bitmap and background for composing the next one. It
     * also resets the extension values, so a frame without its own graphic control extension gets
     * dispose 0, no transparency and 0 delay.
     */
    private void resetFrame() {
        lastDispose = dispose;
        lrx = ix;
        lry = iy;
        lrw = iw;
        lrh = ih;
        lastBitmap = image;
        lastBgColor = bgColor;
        dispose = 0;
        transparency = false;
        delay = 0;
        lct = null;
    }
}
