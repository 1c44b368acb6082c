/*
 * A link node whose middle text is parsed into bracket and hash parts when it is built. Its
 * segments list those parts instead of the raw middle.
 */
package app.markup;

import text.TextSequence;

/**
 * A link node<p>
 */
public final class LinkNode extends TripleNode {

	public LinkNode() {
		super();
	}

	public LinkNode(TextSequence leading, TextSequence text, TextSequence trailing) {
		super(leading, text, trailing);

		// Only this constructor parses. The no-argument form keeps the EMPTY parts that TextNode
		// sets.
		parseContent(text);
	}

	@Override
	public final TextSequence[] getSegments() {
		// The angle brackets are left out. For "<a#b>", the segments are leading, "a", "#", "b"
		// and trailing.
		return new TextSequence[]{
				leading,
				beforeHash,hashPart,afterHash,
				trailing};
	}
}
