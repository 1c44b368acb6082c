package app.markup;

import ast.Node;
import text.TextSequence;

/**
 * A node for a single character with some flag
 * 单个字符的标记节点
 * <pre>
 * character 字符
 * </pre>
 */
public final class CharNode extends FlagNode {

    public char character;

    @Override
    public final TextSequence[] getSegments() {
        // Reports no text segments; the character and flag are plain fields.
        return Node.EMPTY_SEGMENTS;
    }
}
