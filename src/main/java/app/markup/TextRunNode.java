/*
 * A plain text run that writes only its middle text and ignores leading, trailing and the format
 * bits.
 */
package app.markup;

import ast.Formatting;
import ast.InlineContent;
import ast.OutputBuffer;
import text.TextSequence;

/**
 * 正文文本
 */
public final class TextRunNode extends SpannedNode implements InlineContent {

    @Override
    public final boolean writeText(OutputBuffer output, int tailBlankLines, Formatting.Context nodeRemover) {
        // Unlike SpannedNode's version, this does not delegate; it appends the span directly and
        // then returns false.
        output.append(text);

		return false;
	}

	public TextRunNode() {
		super();
	}

	public TextRunNode(TextSequence leading, TextSequence text, TextSequence trailing) {
		super(leading, text, trailing);
	}
}
