/*
 * Reverses a byte-shift text encoding: it drops a fixed 32-character prefix, Base64-decodes the
 * rest, subtracts a repeating key byte by byte and reads the result as UTF-8; null or empty input
 * yields null.
 */
package com.quavirio.xframe.net;

public class Decrypt {

    private final static String KEY = "YOUR_DECRYPT_KEY";

    public static String DESDecrypt(String source) throws Exception {
        if (source != null && !"".equals(source)) {
            // ---------- decode base64 ----------
            source = source.trim();
            // Input shorter than 32 characters makes substring throw.
            String dataStr = source.substring(32, source.length());
            char[] base64ByteSource = dataStr.toCharArray();
            byte[] sourceByteSource = Base64.decode(base64ByteSource);
            // ---------- subtract the repeating key ----------
            byte[] keyList = KEY.getBytes();
            byte[] byteList = new byte[sourceByteSource.length];
            int keyLength = keyList.length;
            int byteListLength = sourceByteSource.length;
            int j = 0;
            int m = 0;
            while (j < byteListLength && m < keyLength) {
                int s = sourceByteSource[j] & 0xFF;
                int k = keyList[m++] & 0xFF;
                // Each byte, taken as 0–255, minus its key byte; a negative difference gets 0xFF
                // added, e.g. 3 − 10 = −7 becomes 248.
                byteList[j++] = (byte) ((s - k < 0) ? s - k + 0xFF : s - k);
                if (m == keyLength)
                    m = 0;
            }

            return new String(byteList, "UTF-8");
        } else
            return null;
    }
}
