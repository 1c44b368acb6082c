package app.markup;

import text.TextSequence;

/**
 * A tiny piece of text with a couple of named parts<p>
 */
public final class TextSplitNode extends VideoProcessor {

    /**
     * 拆分为首字符、中间文本和尾字符
     */
    @Override
    public final void splitText(TextSequence text) {
        // With exactly two characters the middle is empty. The first and last characters are taken
        // separately.
        int length = text.length();

        leading = text.subSequence(0,1);
        middle = text.subSequence(1, length - 1).normalized();
        trailing = text.subSequence(length-1, length);
    }

}
