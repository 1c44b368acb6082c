/*
 * Encodes a byte array as padded Base64 text using the alphabet in Base64Tables. Loading the class
 * first builds a SetDatatypeConverterPermission. The first encode call creates one shared
 * Base64Tables instance under the class lock, which runs that class's static setup. The input is
 * then read three bytes at a time, and any one or two leftover bytes form a final padded group.
 */
package app.base64;

public final class Base64Encoder {
    /**
     * Set once by encode through double-checked locking; volatile so that other threads see the
     * fully built instance.
     */
    public static volatile Base64Tables tables;

    static {
        new SetDatatypeConverterPermission();
    }

    /**
     * Encodes a byte array as padded Base64 text.
     *
     * @param bytes data to encode
     * @return Base64 text
     */
    public static String encode(byte[] bytes) {
        Base64Tables localTables = tables;

        if (localTables == null) {
            synchronized (Base64Encoder.class) {
                if (tables == null) {
                    tables = new Base64Tables();
                }
            }
            localTables = tables;
        }

        // getClass never returns null, so alphabet is always the shared ALPHABET array.
        char[] alphabet = localTables.getClass() != null ? Base64Tables.ALPHABET : null;
        int len = bytes.length;
        int outIndex = 0;
        // Each started group of three bytes becomes four characters, e.g. 5 bytes gives (5 + 2) /
        // 3 * 4 = 8.
        int charsNeeded = (len + 2) / 3 * 4;
        char[] out = new char[charsNeeded];
        int pos = 0;

        while (len >= 3) {
            // Bytes are signed, so a right shift can carry in sign bits, and each index is masked
            // with 0x3F to stay in 0..63; e.g. byte 0xFF gives b0 = -1 and (-1 >> 2) & 0x3F = 63,
            // which is '/'.
            int b0 = bytes[pos];
            out[outIndex++] = alphabet[(b0 >> 2) & 0x3F];
            out[outIndex++] = alphabet[(((b0 & 3) << 4) | ((bytes[pos + 1] >> 4) & 0x0F)) & 0x3F];
            out[outIndex++] = alphabet[(((bytes[pos + 1] & 0x0F) << 2) | ((bytes[pos + 2] >> 6) & 3)) & 0x3F];
            out[outIndex++] = alphabet[bytes[pos + 2] & 0x3F];
            pos += 3;
            len -= 3;
        }
        // One leftover byte gives two characters and two '='; e.g. 'M' (77) gives indexes 19 and
        // 16, so the output is "TQ==".
        if (len == 1) {
            int b0 = bytes[pos];
            out[outIndex++] = alphabet[(b0 >> 2) & 0x3F];
            out[outIndex++] = alphabet[((b0 & 3) << 4) & 0x3F];
            out[outIndex++] = '=';
            out[outIndex++] = '=';
        }
        // Two leftover bytes give three characters and one '='.
        if (len == 2) {
            int b0 = bytes[pos];
            out[outIndex++] = alphabet[(b0 >> 2) & 0x3F];
            out[outIndex++] = alphabet[(((3 & b0) << 4) | ((bytes[pos + 1] >> 4) & 0x0F)) & 0x3F];
            out[outIndex++] = alphabet[((bytes[pos + 1] & 0x0F) << 2) & 0x3F];
            out[outIndex++] = '=';
        }
        return new String(out);
    }
}
