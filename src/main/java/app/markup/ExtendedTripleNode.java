/*
 * A TripleNode subtype that adds no fields or behaviour; both constructors pass straight to
 * TripleNode.
 */
package app.markup;

import text.TextSequence;

/**
 * 扩展三段文本节点
 */
public final class ExtendedTripleNode extends TripleNode {

	public ExtendedTripleNode() {
		super();
	}

	public ExtendedTripleNode(TextSequence prefix, TextSequence split, TextSequence suffix) {
		super(prefix, split, suffix);
    }
}
