/*
 * Builds the standard Base64 alphabet once in the static block: A-Z, then a-z, then 0-9, then '+'
 * and '/'. ALPHABET exposes it, and encodeSixBits maps a value's low six bits to one character.
 * The same block also asks DatatypeFactory for an instance, and a failure there stops the class
 * from loading.
 */
package app.base64;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public final class Base64Tables {

    /**
     * Base64 alphabet
     */
    public static final char[] ALPHABET;

    static {
        new Base64Tables();
        "0123456789ABCDEF".toCharArray();

        // Maps ASCII codes below 128 to six-bit values, with -1 for characters outside the
        // alphabet; e.g. 'a' (97) maps to 26.
        byte[] table = new byte[128];

        // Initialize to invalid (-1)
        for (int i = 0; i < 128; i++) {
            table[i] = -1;
        }

        // A-Z
        for (int pos = 'A'; pos <= 'Z'; pos++) {
            table[pos] = (byte) (pos - 'A');
        }

        // a-z
        for (int i = 'a'; i <= 'z'; i++) {
            table[i] = (byte) (i - 'a' + 26);
        }

        // 0-9
        for (int i = '0'; i <= '9'; i++) {
            table[i] = (byte) (i - '0' + 52);
        }

        // Build encoding table
        char[] alphabet = new char[64];

        // Index i holds 'A' + i, so 0 is 'A' and 25 is 'Z'; the next loops put 'a' at 26 and '0'
        // at 52.
        for (int i = 0; i < 26; i++) {
            alphabet[i] = (char) (i + 'A');
        }

        for (int i = 26; i < 52; i++) {
            alphabet[i] = (char) (i - 26 + 'a');
        }

        for (int i = 52; i < 62; i++) {
            alphabet[i] = (char) (i - 52 + '0');
        }

        alphabet[62] = '+';
        alphabet[63] = '/';

        ALPHABET = alphabet;

        try {
            DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            // Wrapping the checked exception in an Error makes initialization of this class, and
            // of any encode call that needs it, fail.
            throw new Error(e);
        }
    }

    /**
     * Maps the low six bits of a value to a Base64 character.
     *
     * @param value value to encode
     * @return encoded character
     */
    public static char encodeSixBits(int value) {
        // Masking keeps any int within 0..63, e.g. 64 maps to 'A' and -1 maps to '/'.
        return ALPHABET[value & 0x3F];
    }

}
