/*
 * A block list node with no segments of its own. The second constructor passes the leading text
 * and the spacing list to Block.
 */
package app.markup;

import ast.Block;
import ast.Node;
import text.TextSequence;

import java.util.List;

/**
 * 列表节点
 */
public final class ListNode extends Block {

	public ListNode() {
		super();
	}

	public ListNode(TextSequence leading, List<TextSequence> spacesList) {
		super(leading, spacesList);
	}

	@Override
	public final TextSequence[] getSegments() {
		return Node.EMPTY_SEGMENTS;
	}
}
