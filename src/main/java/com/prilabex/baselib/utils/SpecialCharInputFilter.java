package com.prilabex.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops invisible control and format characters (zero-width spaces, direction marks, control
 * codes other than line breaks and tabs) from typed or pasted text, so a script reads as it
 * shows. Punctuation, Chinese or not, is kept: scripts are prose. The applier is the one that
 * set this filter on its box, kept for the filters that come after it.
 */
public final class SpecialCharInputFilter implements InputFilter {
    public final TextFilterApplier applier;

    public SpecialCharInputFilter(TextFilterApplier applier) {
        this.applier = applier;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isHidden(c)) {
                if (kept == null) {
                    kept = new StringBuilder(end - start);
                    kept.append(source, start, i);
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }

    static boolean isHidden(char c) {
        if (c == '\n' || c == '\t') {
            return false;
        }
        int type = Character.getType(c);
        // Surrogates are left to the emoji filter; FORMAT covers zero-width and direction marks.
        return type == Character.CONTROL || (type == Character.FORMAT && c != '\u200D');
    }
}
