/*
 * Passes its flag straight to the Entry constructor; FlaggedCopy and FlaggedPair extend it.
 */
package app.model;

import base.Entry;

public class FlaggedBase extends Entry {
    public FlaggedBase(boolean flag) {
        super(flag);
    }
}
