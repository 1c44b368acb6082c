/*
 * A block node for a paragraph's break points. setContent copies the child content's offsets into
 * an int array. Writing emits nothing at the start and a newline at the end only when hardBreak is
 * set. LinkTargetNode.resolve receives this node as the paragraph it tests.
 */
package app.markup;

import ast.Block;
import ast.BlockContent;
import ast.Formattable;
import ast.Formatting;
import ast.Node;
import ast.OutputBuffer;
import text.TextSequence;

import java.util.ArrayList;

/**
 * 段落断句
 */
public final class LineBreakNode extends Block implements Formattable {

    /**
     * One shared zero-length array, so a node without content has empty positions rather than
     * null.
     */
    public static final int[] EMPTY_INTS = new int[0];


    public int[] breakPositions;
    public boolean hardBreak;

    public LineBreakNode() {
        super();
        breakPositions = EMPTY_INTS;
        hardBreak = false;
    }

    @Override
    public final boolean writeText(OutputBuffer output, int tailBlankLines, Formatting.Context nodeRemover) {
        // Returns true without writing anything; the optional newline comes only from
        // writeTextEnd.
        return true;
    }

    @Override
    public final void writeTextEnd(OutputBuffer output) {
        if (hardBreak) {
            output.write("\n");
        }
    }

    @Override
    public final void setContent(BlockContent children) {
        super.setContent(children);

        ArrayList<Integer> offsets = children.offsets;
        // Offsets are copied in list order. For example, offsets [3, 10] become breakPositions {3,
        // 10}.
        breakPositions = new int[offsets.size()];
        int i = 0;
        for (Integer offset : offsets) {
            breakPositions[i] = offset;
            i++;
        }
    }

    @Override
    public final TextSequence[] getSegments() {
        return Node.EMPTY_SEGMENTS;
    }
}
