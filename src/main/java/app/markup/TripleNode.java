package app.markup;

import text.TextSequence;

/**
 * A tiny piece of text with three named portions<p>
 * 三个段文本
 * <pre>
 *     leading 前缀文本
 *     middle 中间文本
 *     trailing 段尾文本
 * </pre>
 */
public class TripleNode extends MarkupNode {

    /**
     * 前缀文本
     */
    public TextSequence leading;
    /**
     * 中间文本
     */
    public TextSequence middle;
    /**
     * 段尾文本
     */
    public TextSequence trailing;

    public TripleNode() {
        super();
        leading = TextSequence.EMPTY;
        middle = TextSequence.EMPTY;
        trailing = TextSequence.EMPTY;
    }

    public TripleNode(TextSequence leading, TextSequence middle, TextSequence trailing) {
        // The node's chars span from the start of leading to the end of trailing, so both must lie
        // in the same base text, with leading first.
        super(leading.baseSlice(leading.getStartOffset(), trailing.getEndOffset()));
        this.leading = leading;
        this.middle = middle;
        this.trailing = trailing;
    }

    @Override
    public TextSequence[] getSegments() {
        return new TextSequence[]{leading, middle, trailing};
    }
}
