/*
 * Scores how alike two strings are as one minus their Levenshtein distance divided by the longer
 * length, with null read as empty.
 */
package com.prilabex.baselib.utils;

/**
 * 两段文本的相似度：1 - 编辑距离 / 较长文本的长度，取值 0 到 1，两段都为空时为 1。
 */
public final class TextSimilarity {

    public static double similarity(String a, String b) {
        String s = a == null ? "" : a;
        String t = b == null ? "" : b;
        int longer = Math.max(s.length(), t.length());
        if (longer == 0) {
            return 1.0;
        }
        // E.g. "kitten" and "sitting": distance 3, longer length 7, so 1 - 3/7 ≈ 0.571.
        return 1.0 - (double) distance(s, t) / longer;
    }

    /** Levenshtein distance, two rows. */
    private static int distance(String s, String t) {
        int[] previous = new int[t.length() + 1];
        int[] current = new int[t.length() + 1];
        for (int j = 0; j <= t.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= s.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= t.length(); j++) {
                int cost = s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            // Swapping the rows reuses the two arrays, so after the loop the last computed row
            // sits in previous.
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[t.length()];
    }
}
