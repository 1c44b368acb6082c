/*
 * A table block whose segments are head, alignment, separator, the content text and caption, in
 * that order.
 */
package app.markup;

import ast.Block;
import ast.TableContent;
import text.TextSequence;

/**
 * 文本(表格)节点
 */
public final class TableNode extends Block implements TableContent {
    public TextSequence head;
    public TextSequence alignment;
    public TextSequence.EmptyText separator;

    public TextSequence caption;

    public TableNode() {
        super();
        head = TextSequence.EMPTY;
        alignment = TextSequence.EMPTY;
        // Every part starts as EMPTY, so getSegments returns no null entries before the parts are
        // assigned.
        separator = TextSequence.EMPTY;
        caption = TextSequence.EMPTY;
    }

    @Override
    public final TextSequence[] getSegments() {
        // The fourth segment is the block's content text from Block, not a field of this class.
        return new TextSequence[]{head, alignment, separator, getContentText(), caption};
    }
}
