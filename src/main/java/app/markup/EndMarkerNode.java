/*
 * A node for an end marker. When written, it emits only the last character of its text, writes
 * nothing at the end and reports no segments.
 */
package app.markup;

import ast.EndMarker;
import ast.Formattable;
import ast.Formatting;
import ast.Node;
import ast.OutputBuffer;
import text.TextSequence;

/**
 * 尾标，输出时只写出最后一个字符
 */
public final class EndMarkerNode extends Node implements EndMarker, Formattable {

    public EndMarkerNode(TextSequence keyword) {
        super(keyword);
    }

    public EndMarkerNode() {
        super();
    }

    @Override
    public final boolean writeText(OutputBuffer output, int tailBlankLines, Formatting.Context nodeRemover) {

        // Writes only the last character, so chars must hold at least one character.
        output.write(chars.subSequence(chars.length() - 1, chars.length()));

        // Returns false, like the other writeText methods here that write output themselves; those
        // that write nothing return true.
        return false;
    }

    @Override
    public final void writeTextEnd(OutputBuffer output) {
        // NOP
    }

    @Override
    public final TextSequence[] getSegments() {
        return Node.EMPTY_SEGMENTS;
    }
}
