/*
 * Base for nodes built from leading text, a middle span and trailing text. The node's own chars
 * run from the start of leading to the end of trailing. writeText hands off to
 * InfiniteStyleRunnable.appendNode, getText and setText reach only the middle span, and the three
 * parts are reported as segments.
 */
package app.markup;

import ast.Formatting;
import ast.Node;
import ast.OutputBuffer;
import ast.TextHolder;
import callbacks.InfiniteStyleRunnable;
import text.TextSequence;

/**
 * A single node with a prefix, some span of text and a suffix<p>
 */
public abstract class SpannedNode extends Node implements TextHolder {

    /**
     * 文本
     */
    public TextSequence text;

    /**
     * 前缀文本
     */
    public TextSequence leading;

    /**
     * 后缀文本
     */
    public TextSequence trailing;


    @Override
	public final void writeTextEnd(OutputBuffer output) {
		// NOP
	}

    @Override
    public final TextSequence getText() {
        return text;
    }

    @Override
    public final void setText(TextSequence node) {
        // Replaces only the middle span; leading, trailing and the node's chars are left
        // unchanged.
        text = node;
    }

	public SpannedNode() {
		super();
		leading = TextSequence.EMPTY;
		text = TextSequence.EMPTY;
		trailing = TextSequence.EMPTY;
	}

	public SpannedNode(TextSequence leading, TextSequence text, TextSequence trailing) {
		// The node text is a slice of leading's base text from leading's start offset to
		// trailing's end offset, so both parts are expected to come from the same base. For
		// example, leading at 5..6 and trailing at 12..13 give chars over 5..13.
		super(leading.baseSlice(leading.getStartOffset(),trailing.getEndOffset()));
		this.leading = leading;
        this.text = text;
        this.trailing = trailing;
	}

	@Override
	public boolean writeText(OutputBuffer output, int tailBlankLines, Formatting.Context nodeRemover) {
		return InfiniteStyleRunnable.appendNode(this,output,tailBlankLines);
	}

	@Override
	public final TextSequence[] getSegments() {
		return new TextSequence[] {leading, text, trailing};
	}
}
