/*
 * Decodes standard Base64 text into bytes and returns null instead of throwing on malformed input.
 * A static initializer fills a 128-entry lookup from character code to 6-bit value and marks every
 * other code with -1; isBase64Char uses it to validate characters. decode first squeezes out
 * whitespace and requires a multiple of four characters. It turns each group of four into three
 * bytes, and handles the final group separately because only that group may end in one or two '='
 * pad characters, which shorten the output.
 */
package com.obdario.util.base64;

/**
 * Base64 工具类。
 */
public final class Base64Codec {

    /**
     * 解码表，将相应字符转成0～63的整数。
     */
    private static byte[] decodeTable = new byte[0x80];

    /**
     * 编码表，将0～63的整数转成相应字符。
     */
    private static char[] encodeTable = new char[0x40];

    static {
        // 初始化解码表，出现在静态初始化器中，字段创建后立即初始化。
        for (int i = 0; i < 0x80; i++) {
            // Every code starts as 0xFF, read back as byte -1, so characters not assigned below
            // stay invalid; this loop must run before the alphabet loops.
            decodeTable[i] = (byte) 0xFF;
        }

        // A-Z                  0-25
        for (int i = 0x5A; i >= 0x41; i--) {
            decodeTable[i] = (byte) (i - 0x41);
        }

        // a-z                  26-51
        for (int i = 0x7A; i >= 0x61; i--) {
            decodeTable[i] = (byte) (i - 0x61 + 26);
        }

        // 0-9                  52-61
        for (int i = 0x39; i >= 0x30; i--) {
            decodeTable[i] = (byte) (i - 0x30 + 52);
        }
        decodeTable[0x2B] = 62;  //'+'  62
        decodeTable[0x2F] = 63;  //'/'  63

        // 初始化编码表
        for (int i = 0; i <= 0x19; i++) encodeTable[i] = (char) (i + 0x41);
        // Uppercase A-Z        0-25

        for (int i = 0x1A, j = 0; i <= 0x33; i++, j++) encodeTable[i] = (char) (j + 0x61);
        // Lowercase a-z        26-51

        for (int i = 0x34, j = 0; i <= 0x3D; i++, j++) encodeTable[i] = (char) (j + 0x30);
        // Numbers 0-9          52-61

        encodeTable[0x3E] = 0x2B;  //'+'       62
        encodeTable[0x3F] = 0x2F;  //'/'       63
    }

    /**
     * 判断字符是否是 Base64 的有效字符。
     *
     * @param octect 需要判断的字符
     * @return 合法返回 true
     */
    private static boolean isBase64Char(char octect) {
        // Checking the range first stops a char of 0x80 or above from indexing past the 128-entry
        // table.
        return ((octect < 0x80) && (decodeTable[octect] != -1));
    }

    /**
     * 将 Base64 编码的字符串解码成二进制数据。
     *
     * @param encoded Base64 字符串。
     * @return 返回字节数组，失败则返回 null。
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        // 移除所有空白字符，将符合要求的字符放在前面
        char[] in0 = encoded.toCharArray();
        // Compacts in place: kept characters slide to the front and len becomes their count, so
        // the rest of in0 is ignored. Only space, CR, LF and tab are removed; any other stray
        // character fails validation later.
        int len = 0;
        if (in0 != null) {
            len = in0.length;
            int index = 0;
            for (int j = 0; j < len; j++) {
                if (in0[j] != ' ' && in0[j] != '\r' && in0[j] != '\n' && in0[j] != '\t') {
                    in0[index] = in0[j];
                    index++;
                }
            }
            len = index;
        }

        if (len % 4 != 0) {
            // 长度不为4的倍数，非法字符串
            return null;
        }
        int numberQuadruple = (len / 4);
        // Empty or all-whitespace input decodes to an empty array rather than null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        // Sized for full groups; when padding is found, the last group builds a shorter copy. For
        // example, 8 characters ending in '==' give 3*(2-1)+1 = 4 bytes.
        byte[] result = new byte[3 * numberQuadruple];
        char b1, b2, b3, b4;
        int dataIndex = 0;
        int resultIndex = 0;
        // Stops one group early because only the last group may hold padding; '=' fails
        // isBase64Char, so padding in any earlier group returns null.
        for (int i = 0; i < numberQuadruple - 1; i++) {
            b1 = in0[dataIndex++];
            b2 = in0[dataIndex++];
            b3 = in0[dataIndex++];
            b4 = in0[dataIndex++];

            if (!isBase64Char(b1) || !isBase64Char(b2) || !isBase64Char(b3) || !isBase64Char(b4)) {
                return null;
            }
            byte t1 = decodeTable[b1];
            byte t2 = decodeTable[b2];
            byte t3 = decodeTable[b3];
            byte t4 = decodeTable[b4];

            // The four 6-bit values form 24 bits that are split into three bytes. Because >> binds
            // tighter than &, the middle byte takes t3's upper four bits. Example: t1=19, t2=16
            // gives (19<<2)|(16>>4) = 76|1 = 77.
            result[resultIndex++] = (byte) (t1 << 0x2 | t2 >> 0x4);
            result[resultIndex++] = (byte) ((t2 & 0xF) << 0x4 | 0xF & t3 >> 0x2);
            result[resultIndex++] = (byte) (t3 << 0x6 | t4);
        }
        b1 = in0[dataIndex++];
        b2 = in0[dataIndex++];
        if (isBase64Char(b1) && isBase64Char(b2)) {

            byte t1 = decodeTable[b1];
            byte t2 = decodeTable[b2];

            b1 = in0[dataIndex++];
            b2 = in0[dataIndex++];

            if (isBase64Char(b1) && isBase64Char(b2)) {
                byte t3 = decodeTable[b1];
                byte t4 = decodeTable[b2];

                result[resultIndex++] = (byte) (t1 << 0x2 | t2 >> 0x4);
                result[resultIndex++] = (byte) ((t2 & 0xF) << 0x4 | 0xF & t3 >> 0x2);
                result[resultIndex++] = (byte) (t3 << 0x6 | t4);
            } else if (isPadChar(b1) && isPadChar(b2)) {
                if ((t2 & 0xF) != 0) {
                    // 最后一个字节为00（2个等号），后4位必须为0
                    // 出现非0的话返回 null
                    return null;
                }
                // tmp[resultIndex] works because resultIndex equals 3*(numberQuadruple-1) here,
                // the first byte after the full groups.
                byte[] tmp = new byte[3 * (numberQuadruple - 1) + 1];
                System.arraycopy(result, 0, tmp, 0, 3 * (numberQuadruple - 1));
                tmp[resultIndex] = (byte) (t1 << 0x2 | t2 >> 0x4);
                result = tmp;
            } else if (isBase64Char(b1) && isPadChar(b2)) {   // 第二个参数为等号
                byte t3 = decodeTable[b1];
                if ((t3 & 0x3) != 0) {
                    // 最后两个字节为0（一个等号），后2位必须为0
                    // 出现非0的话返回 null
                    return null;
                }
                byte[] tmp = new byte[3 * (numberQuadruple - 1) + 2];
                System.arraycopy(result, 0, tmp, 0, 3 * (numberQuadruple - 1));
                tmp[resultIndex++] = (byte) (t1 << 0x2 | t2 >> 0x4);
                tmp[resultIndex] = (byte) ((t2 & 0xF) << 0x4 | 0xF & t3 >> 0x2);
                result = tmp;
            } else {
                // Any other mix, such as '=' followed by a data character, is rejected.
                return null;
            }
        } else { // 最后一组的前两个字符非法，非法字符串
            return null;
        }

        return result;
    }

    /**
     * 判断是否是等号
     *
     * @param c 待判断的字符
     * @return 是等号返回 true
     */
    private static boolean isPadChar(char c) {
        return (c == 0x3D); // '='
    }
}
