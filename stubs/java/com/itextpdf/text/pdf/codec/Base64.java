// Stand-in for iText's com.itextpdf.text.pdf.codec.Base64 (the served iText is AGPL): encode and decode over java.util.Base64.
package com.itextpdf.text.pdf.codec;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static final int NO_OPTIONS = 0;
    // 不换行；不带此位时每 76 个字符换一行（"\n"）
    public static final int DONT_BREAK_LINES = 8;

    private static final int MAX_LINE_LENGTH = 76;

    public static String encodeBytes(byte[] source) {
        return encodeBytes(source, NO_OPTIONS);
    }

    public static String encodeBytes(byte[] source, int options) {
        java.util.Base64.Encoder encoder = (options & DONT_BREAK_LINES) != 0
                ? java.util.Base64.getEncoder()
                : java.util.Base64.getMimeEncoder(MAX_LINE_LENGTH, "\n".getBytes(StandardCharsets.US_ASCII));
        return encoder.encodeToString(source);
    }

    // 忽略换行等非 Base64 字符
    public static byte[] decode(String s, int options) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
