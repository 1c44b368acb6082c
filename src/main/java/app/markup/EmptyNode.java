package app.markup;

/**
 * A link target node without additions<p>
 */
public final class EmptyNode extends LinkTargetNode {
}
