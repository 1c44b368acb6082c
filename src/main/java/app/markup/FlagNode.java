/*
 * Base for block nodes that carry a boolean flag. LinkTargetNode.flagAllowed reads that flag from
 * a link's parent.
 */
package app.markup;

import ast.Block;
import ast.ChildContainer;
import ast.Node;

/**
 * 带标记节点
 * <pre>
 * flag 标志
 * </pre>
 */
public abstract class FlagNode extends Block implements ChildContainer {

   public boolean flag;

    @Override
    public final Node getTrailingChild() {
        return lastChild;
    }

}
