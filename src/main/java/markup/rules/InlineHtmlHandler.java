/*
 * Handles inline HTML nodes by moving the shared collector's end to the node's end offset. It
 * leaves cursor and spans alone, so a later flushRange can cover the pending stretch.
 */
package markup.rules;

import app.markup.InlineHtmlNode;
import markup.node.Node;
import markup.node.NodeHandler;

public final class InlineHtmlHandler implements NodeHandler {
    public final TextSpanCollector collector;

    public InlineHtmlHandler(TextSpanCollector textSpanCollector) {
        this.collector = textSpanCollector;
    }

    @Override // markup.node.NodeHandler
    public final void handle(Node node) {
        TextSpanCollector textSpanCollector = this.collector;
        InlineHtmlNode htmlNode = (InlineHtmlNode) node;
        // getClass() dereferences the collector, so a null collector throws NullPointerException
        // here rather than at the field write.
        textSpanCollector.getClass();
        textSpanCollector.end = htmlNode.getEndOffset();
    }
}
