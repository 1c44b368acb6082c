package com.prilabex.libaippt.ui;

/**
 * Switch table of the saved-file check: TABLE[status - 1] is the case the status is handled by
 * (statuses 1 to 5 map to cases 1 to 5).
 */
public final class PowerPointStatusCases {
    public static final int[] TABLE = {1, 2, 3, 4, 5};

    private PowerPointStatusCases() {
    }
}
