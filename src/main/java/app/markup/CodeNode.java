/*
 * A block node whose single segment is its code text.
 */
package app.markup;

import ast.Block;
import ast.CodeContent;
import text.TextSequence;

/**
 * 代码节点
 */
public final class CodeNode extends Block implements CodeContent {
    public TextSequence code;

    public CodeNode() {
        super();
        // Starting at EMPTY means a fresh node reports one empty segment rather than a null one.
        code = TextSequence.EMPTY;
    }

    @Override
    public final TextSequence[] getSegments() {
        // Each call builds a new array, so a caller can change it without touching the node.
        return new TextSequence[]{code};
    }
}
