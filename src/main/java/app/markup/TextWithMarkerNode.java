/*
 * A spanned node whose text, marker and value fill SpannedNode's leading, middle and trailing
 * slots.
 */
package app.markup;

import text.TextSequence;

/**
 * 拥有标记值的文本节点
 */
public final class TextWithMarkerNode extends SpannedNode {

	public TextWithMarkerNode() {
		super();
	}

	public TextWithMarkerNode(TextSequence text, TextSequence.EmptyText marker, TextSequence value) {
		// Argument order maps text to leading, marker to the middle span and value to trailing.
		super(text,marker,value);
	}
}
