package com.prilabex.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed or pasted text (the digital-human script box sets it through
 * TextFilterApplier): code points outside the Basic Multilingual Plane (the emoji planes),
 * the miscellaneous symbols and dingbats blocks (U+2600 to U+27BF), and the variation selector
 * and joiner that glue emoji sequences. Everything else is kept as typed.
 */
public final class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                if (kept == null) {
                    kept = new StringBuilder(end - start);
                    kept.append(source, start, i);
                }
            } else if (kept != null) {
                kept.appendCodePoint(cp);
            }
            i += len;
        }
        // null keeps the source unchanged; a builder replaces it with what is left.
        return kept;
    }

    static boolean isEmoji(int cp) {
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)
                || cp == 0xFE0F || cp == 0x200D;
    }
}
