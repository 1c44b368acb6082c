package app.markup;

import ast.Node;
import text.TextSequence;

/**
 * A node for a single character with some number
 * 编号节点
 * <pre>
 * marker 标记
 * count 数量
 * </pre>
 */
public final class NumberedCharNode extends FlagNode {

	public char marker;
	public int count;


	@Override
	public final TextSequence[] getSegments() {
		return Node.EMPTY_SEGMENTS;
	}
}
