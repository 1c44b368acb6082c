/*
 * Handles inline text nodes by extending the shared collector's end to the node's end offset. It
 * records no span itself, which leaves the text pending for flushRange.
 */
package markup.rules;

import app.markup.InlineTextNode;
import markup.node.Node;
import markup.node.NodeHandler;

public final class InlineTextHandler implements NodeHandler {
    public final TextSpanCollector collector;

    public InlineTextHandler(TextSpanCollector textSpanCollector) {
        this.collector = textSpanCollector;
    }

    @Override // markup.node.NodeHandler
    public final void handle(Node node) {
        TextSpanCollector textSpanCollector = this.collector;
        InlineTextNode textNode = (InlineTextNode) node;
        // getClass() acts only as a null check on the collector.
        textSpanCollector.getClass();
        textSpanCollector.end = textNode.getEndOffset();
    }
}
