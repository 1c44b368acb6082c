/*
 * An Entry holding text and a kind code. getText returns the stored text for every kind, so kind
 * never changes what it returns.
 */
package app.model;

import base.Entry;

public class TaggedText extends Entry {
    public final int kind;
    public String text;

    public TaggedText(int kind, String text, boolean flag) {
        super(flag);
        this.kind = kind;
        this.text = text;
    }

    public final String getText() {
        switch (kind) {
            case 1: {
                return this.text;
            }
            case 0:
            default: {
                return this.text;
            }
        }
    }
}
