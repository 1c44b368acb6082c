/*
 * A link target node that adds nothing to LinkTargetNode's defaults.
 */
package app.markup;

/**
 * 参考引用节点
 */
public final class ReferenceNode extends LinkTargetNode {

    public ReferenceNode() {
    }

}
